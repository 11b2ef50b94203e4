/*
 * Looks up the register screen's views in the inflated layout, stores them in RegisterActivity's
 * fields, and sends clicks on six views to the single target.onViewClicked handler through
 * debouncing listeners. The constructor must run on the UI thread after the layout exists, and
 * unbind undoes it exactly once. A second unbind throws because target has already been cleared.
 * References to every clickable view are kept here so unbind can detach their listeners, including
 * the next-step and sign-in views, which have no field on the activity.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.zhy.autolayout.AutoLinearLayout;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null is the marker that bindings are already cleared.
   */
  private RegisterActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View btSendView;

  private View ivIdentifyCodeView;

  private View tvCodeAgainView;

  private View tvVoiceCodeView;

  private View btnNextStepView;

  private View tvSignInView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The string names the field in the exception thrown when the layout lacks this id or the view
    // has another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_register_back, "field 'ivBack'", ImageView.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_register_account, "field 'mEtEmail'", EditText.class);
    target.mEtVerCode = Utils.findRequiredViewAsType(source, R.id.et_ver_code, "field 'mEtVerCode'", EditText.class);
    // Found as a plain View first so the same instance can be cast into the field and also given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.bt_send, "field 'mBtSend' and method 'onViewClicked'");
    target.mBtSend = Utils.castView(view, R.id.bt_send, "field 'mBtSend'", Button.class);
    btSendView = view;
    // The debouncing listener drops quick repeat clicks, so onViewClicked runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_identify_code, "field 'ivIdentifyCode' and method 'onViewClicked'");
    target.ivIdentifyCode = Utils.castView(view, R.id.iv_identify_code, "field 'ivIdentifyCode'", ImageView.class);
    ivIdentifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etIdentifyCode = Utils.findRequiredViewAsType(source, R.id.et_identify_code, "field 'etIdentifyCode'", EditText.class);
    target.llRegister = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'llRegister'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_code_again, "field 'tvCodeAgain' and method 'onViewClicked'");
    target.tvCodeAgain = Utils.castView(view, R.id.tv_code_again, "field 'tvCodeAgain'", TextView.class);
    tvCodeAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice_code, "field 'tvVoiceCode' and method 'onViewClicked'");
    target.tvVoiceCode = Utils.castView(view, R.id.tv_voice_code, "field 'tvVoiceCode'", TextView.class);
    tvVoiceCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlVoiceCode = Utils.findRequiredViewAsType(source, R.id.rl_voice_code, "field 'rlVoiceCode'", AutoLinearLayout.class);
    // Only a listener is bound here, so the target gets no field for this view and the reference
    // is kept just for unbind.
    view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'onViewClicked'");
    btnNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_in, "method 'onViewClicked'");
    tvSignInView = view;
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
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a later unbind call fails at the null check above.
    this.target = null;

    target.ivBack = null;
    target.mEtEmail = null;
    target.mEtVerCode = null;
    target.mBtSend = null;
    target.ivIdentifyCode = null;
    target.etIdentifyCode = null;
    target.llRegister = null;
    target.tvCodeAgain = null;
    target.tvVoiceCode = null;
    target.rlVoiceCode = null;

    // Removing listeners drops the anonymous classes that still reference the activity; the order
    // among these views does not matter.
    btSendView.setOnClickListener(null);
    btSendView = null;
    ivIdentifyCodeView.setOnClickListener(null);
    ivIdentifyCodeView = null;
    tvCodeAgainView.setOnClickListener(null);
    tvCodeAgainView = null;
    tvVoiceCodeView.setOnClickListener(null);
    tvVoiceCodeView = null;
    btnNextStepView.setOnClickListener(null);
    btnNextStepView = null;
    tvSignInView.setOnClickListener(null);
    tvSignInView = null;
  }
}
