/*
 * Looks up the activity's views by id in the constructor, fills four of the activity's fields and
 * attaches click handlers to two views. unbind undoes all of it and may run only once per
 * instance.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;

/**
 * Binds EmailBindingNextActivity's fields and routes the send and confirm clicks to onViewClicked.
 */
public class EmailBindingNextActivity_ViewBinding implements Unbinder {
  private EmailBindingNextActivity target;

  /**
   * Held only so that unbind can remove the click listener later.
   */
  private View sendView;

  /**
   * The confirm view has no field in the activity, so this reference is the only way unbind can
   * reach it.
   */
  private View sureView;

  @UiThread
  public EmailBindingNextActivity_ViewBinding(final EmailBindingNextActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_email_binding_next_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_email_binding_next_send, "field 'tvSend'", TextView.class);
    sendView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before it is re-enabled, so a
    // quick double tap calls onViewClicked once. Both views share that method, which must tell
    // them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_email_binding_next_code, "field 'etCode'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email_binding_next, "field 'etEmail'", EditText.class);
    target.pbEmailNext = Utils.findRequiredViewAsType(source, R.id.pb_email_next, "field 'pbEmailNext'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_email_next_binding_sure, "method 'onViewClicked'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailBindingNextActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSend = null;
    target.etCode = null;
    target.etEmail = null;
    target.pbEmailNext = null;

    // Removing the listeners drops the handlers' hold on target, so the views no longer keep the
    // activity reachable.
    sendView.setOnClickListener(null);
    sendView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
