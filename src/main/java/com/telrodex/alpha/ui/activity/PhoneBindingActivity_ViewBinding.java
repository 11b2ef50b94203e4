/*
 * Connects PhoneBindingActivity's eight view fields and four click targets to the inflated layout,
 * in the form ButterKnife generates. The constructor finds each view by id and casts it to the
 * field's type. For the send, voice, switch and next ids, it also installs a listener that
 * forwards to onViewClicked and keeps the view so unbind can remove that listener later. unbind
 * clears the fields and listeners and may run only once.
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
import com.zhy.autolayout.AutoLinearLayout;

public class PhoneBindingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private PhoneBindingActivity target;

  private View sendView;
  private View voiceCodeView;
  private View switchView;
  private View nextView;

  @UiThread
  public PhoneBindingActivity_ViewBinding(final PhoneBindingActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    View view;
    // Found once as a plain View so the same instance serves as the field, the listener owner and
    // the reference kept for unbind; castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_phone_binding_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_phone_binding_send, "field 'tvSend'", TextView.class);
    sendView = view;
    // The debouncing listener ignores clicks that arrive while an earlier click is still being
    // dispatched, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.rl_phone_binding_voice, "field 'llVoice'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_phone_binding_voice_code, "field 'tvVoiceCode' and method 'onViewClicked'");
    target.tvVoiceCode = Utils.castView(view, R.id.tv_phone_binding_voice_code, "field 'tvVoiceCode'", TextView.class);
    voiceCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_binding, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_phone_binding_switch, "field 'tvSwitch' and method 'onViewClicked'");
    target.tvSwitch = Utils.castView(view, R.id.tv_phone_binding_switch, "field 'tvSwitch'", TextView.class);
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_phone_binding_code, "field 'etCode'", EditText.class);
    target.pbPhone = Utils.findRequiredViewAsType(source, R.id.pb_phone_bind, "field 'pbPhone'", ProgressBar.class);
    // The next button has a method but no field, so only its view is kept, to remove the listener
    // later.
    view = Utils.findRequiredView(source, R.id.btn_phone_binding_next, "method 'onViewClicked'");
    nextView = view;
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
    PhoneBindingActivity target = this.target;
    // A second unbind call fails here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSend = null;
    target.llVoice = null;
    target.tvVoiceCode = null;
    target.etPhone = null;
    target.tvSwitch = null;
    target.etCode = null;
    target.pbPhone = null;

    // Removing the listeners stops clicks from reaching an activity whose view fields are now
    // null.
    sendView.setOnClickListener(null);
    sendView = null;
    voiceCodeView.setOnClickListener(null);
    voiceCodeView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
