/*
 * Looks up RegisterNextActivity's five view fields in the inflated layout and sends clicks on the
 * eye icon, sign-in text and set-up button to the activity's onViewClicked through debouncing
 * listeners. unbind nulls the fields, detaches all three listeners, and throws if it is called a
 * second time.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;

public class RegisterNextActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private RegisterNextActivity target;

  private View ivEyeView;

  private View tvSignInView;

  private View btSetUpView;

  @UiThread
  public RegisterNextActivity_ViewBinding(RegisterNextActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_register_next_back, "field 'ivBack'", ImageView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPassword'", EditText.class);
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    ivEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_psw_remind, "field 'tvRemind'", TextView.class);
    // The sign-in view has no field on the activity, so only its listener is bound, and the
    // reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_sign_in, "method 'onViewClicked'");
    tvSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_set_up, "method 'onViewClicked'");
    btSetUpView = view;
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
    RegisterNextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any further unbind call fails at the check above.
    this.target = null;

    target.ivBack = null;
    target.etPassword = null;
    target.etInviteCode = null;
    target.ivEye = null;
    target.tvRemind = null;

    // Detaching the listeners removes the last references these views hold to the activity.
    ivEyeView.setOnClickListener(null);
    ivEyeView = null;
    tvSignInView.setOnClickListener(null);
    tvSignInView = null;
    btSetUpView.setOnClickListener(null);
    btSetUpView = null;
  }
}
