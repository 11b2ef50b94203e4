/*
 * Connects FirstBindingActivity's annotated fields to views found in the given source view and
 * routes clicks on four buttons to its onViewClicked. The constructor looks up each required view
 * by id and casts it to the field's type. It stores each clickable view in a view field so unbind
 * can later detach its listener. unbind nulls the target's view fields and removes those
 * listeners; a second call throws IllegalStateException because target is already null.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;

public class FirstBindingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private FirstBindingActivity target;

  private View view2131689925;

  private View view2131689927;

  private View view2131689928;

  private View view2131689929;

  @UiThread
  public FirstBindingActivity_ViewBinding(final FirstBindingActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is not found or the
    // view has another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvBind = Utils.findRequiredViewAsType(source, R.id.tv_first_bind, "field 'tvBind'", TextView.class);
    target.etBind = Utils.findRequiredViewAsType(source, R.id.et_first_bind, "field 'etBind'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_email_first_binding_send, "field 'tvEmailSend' and method 'onViewClicked'");
    target.tvEmailSend = Utils.castView(view, R.id.tv_email_first_binding_send, "field 'tvEmailSend'", TextView.class);
    view2131689925 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not fire
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_first_binding_send, "field 'tvPhoneSend' and method 'onViewClicked'");
    target.tvPhoneSend = Utils.castView(view, R.id.tv_phone_first_binding_send, "field 'tvPhoneSend'", TextView.class);
    view2131689927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_first_binding_voice_code, "field 'tvVoiceSend' and method 'onViewClicked'");
    target.tvVoiceSend = Utils.castView(view, R.id.tv_phone_first_binding_voice_code, "field 'tvVoiceSend'", TextView.class);
    view2131689928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pbBinding = Utils.findRequiredViewAsType(source, R.id.pb_first_bind, "field 'pbBinding'", ProgressBar.class);
    target.etEmailCode = Utils.findRequiredViewAsType(source, R.id.et_first_email_code, "field 'etEmailCode'", EditText.class);
    target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_first_phone_code, "field 'etPhoneCode'", EditText.class);
    // The confirm button has no field on the activity; only its listener is bound, and the view is
    // kept in view2131689929 so it can be removed.
    view = Utils.findRequiredView(source, R.id.btn_email_binding_sure, "method 'onViewClicked'");
    view2131689929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstBindingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvBind = null;
    target.etBind = null;
    target.tvEmailSend = null;
    target.tvPhoneSend = null;
    target.tvVoiceSend = null;
    target.pbBinding = null;
    target.etEmailCode = null;
    target.etPhoneCode = null;

    // Listeners are cleared so these views no longer call back into the released activity.
    view2131689925.setOnClickListener(null);
    view2131689925 = null;
    view2131689927.setOnClickListener(null);
    view2131689927 = null;
    view2131689928.setOnClickListener(null);
    view2131689928 = null;
    view2131689929.setOnClickListener(null);
    view2131689929 = null;
  }
}
