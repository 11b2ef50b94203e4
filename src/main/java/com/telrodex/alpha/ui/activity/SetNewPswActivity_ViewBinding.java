/*
 * Performs all the bindings once in the constructor; unbind undoes them and throws if it is called
 * a second time.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;

/**
 * Binds SetNewPswActivity's two password fields and hint, and routes the confirm button to
 * onViewClick.
 */
public class SetNewPswActivity_ViewBinding implements Unbinder {
  private SetNewPswActivity target;

  /**
   * Kept only so unbind can remove the confirm button's listener.
   */
  private View updateView;

  @UiThread
  public SetNewPswActivity_ViewBinding(final SetNewPswActivity target, View source) {
    this.target = target;

    View view;
    target.mEtNewPsw = Utils.findRequiredViewAsType(source, R.id.et_new_psw, "field 'mEtNewPsw'", EditText.class);
    target.mEtRepeatPsw = Utils.findRequiredViewAsType(source, R.id.et_repeat_psw, "field 'mEtRepeatPsw'", EditText.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_psw_remind, "field 'tvRemind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_update, "method 'onViewClick'");
    updateView = view;
    // The debouncing listener ignores clicks until its posted re-enable has run, so a double tap
    // does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetNewPswActivity target = this.target;
    // The null target means bindings were already cleared; going on would dereference the nulled
    // updateView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtNewPsw = null;
    target.mEtRepeatPsw = null;
    target.tvRemind = null;

    // The anonymous listener captures the target, so removing it drops the button's hold on the
    // activity.
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
