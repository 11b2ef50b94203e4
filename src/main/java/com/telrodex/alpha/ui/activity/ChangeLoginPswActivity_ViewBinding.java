/*
 * Binds ChangeLoginPswActivity's three password fields and hint text by id, and sends clicks on
 * the update button to onViewClick through a debouncing listener. The constructor fails if any
 * required view is missing or of the wrong type. unbind nulls the fields and removes the listener,
 * and it throws if called a second time.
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

public class ChangeLoginPswActivity_ViewBinding implements Unbinder {
  private ChangeLoginPswActivity target;

  /**
   * The update button has no field in the activity; it is kept so unbind can detach its listener.
   */
  private View viewUpdate;

  @UiThread
  public ChangeLoginPswActivity_ViewBinding(final ChangeLoginPswActivity target, View source) {
    this.target = target;

    View view;
    target.mEtOldPsw = Utils.findRequiredViewAsType(source, R.id.et_old_psw, "field 'mEtOldPsw'", EditText.class);
    target.mEtNewPsw = Utils.findRequiredViewAsType(source, R.id.et_new_psw, "field 'mEtNewPsw'", EditText.class);
    target.mEtRepeatPsw = Utils.findRequiredViewAsType(source, R.id.et_repeat_psw, "field 'mEtRepeatPsw'", EditText.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_psw_remind, "field 'tvRemind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_update, "method 'onViewClick'");
    viewUpdate = view;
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
    ChangeLoginPswActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtOldPsw = null;
    target.mEtNewPsw = null;
    target.mEtRepeatPsw = null;
    target.tvRemind = null;

    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
  }
}
