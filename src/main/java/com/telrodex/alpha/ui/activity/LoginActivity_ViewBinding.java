/*
 * Connects LoginActivity to its layout. The constructor fetches four required views into the
 * activity's fields, and routes taps on the forgot-password, login and sign-up views to
 * onViewClicked through debouncing listeners. References to those three views are kept so unbind
 * can clear their listeners and null every bound field.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.zhy.autolayout.AutoLinearLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Held only so unbind can remove the click listener from each of the three views.
   */
  private View viewForgotPsw;

  private View viewLogin;

  private View viewSignUp;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field or
    // method in the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_login_back, "field 'ivBack'", ImageView.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_login_account, "field 'mEtEmail'", EditText.class);
    target.mEtPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'mEtPsw'", EditText.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_login_root, "field 'llRoot'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forgot_psw, "method 'onViewClicked'");
    viewForgotPsw = view;
    // The debouncing listener ignores taps that arrive before the previous tap's reset has run,
    // which damps rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'onViewClicked'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "method 'onViewClicked'");
    viewSignUp = view;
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
    LoginActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mEtEmail = null;
    target.mEtPsw = null;
    target.llRoot = null;

    // Listeners are detached so the views no longer hold a path back to the activity.
    viewForgotPsw.setOnClickListener(null);
    viewForgotPsw = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewSignUp.setOnClickListener(null);
    viewSignUp = null;
  }
}
