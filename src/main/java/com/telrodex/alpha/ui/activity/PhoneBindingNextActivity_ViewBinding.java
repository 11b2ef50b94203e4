/*
 * Connects PhoneBindingNextActivity's annotated fields and click handler to the views of a given
 * root. The constructor looks up each required view, casts it into the activity's field, and
 * routes clicks on the two code links and the confirm button to onViewClicked. unbind reverses all
 * of this: it nulls the activity's view fields and removes the listeners, and it may be called
 * only once.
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

public class PhoneBindingNextActivity_ViewBinding implements Unbinder {
  private PhoneBindingNextActivity target;

  /**
   * Kept so unbind can detach the listeners after the activity's fields are cleared; the confirm
   * button has no field on the activity, so sureView is its only reference.
   */
  private View sendView;

  private View voiceCodeView;

  private View sureView;

  @UiThread
  public PhoneBindingNextActivity_ViewBinding(final PhoneBindingNextActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_phone_binding_next_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_phone_binding_next_send, "field 'tvSend'", TextView.class);
    sendView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap triggers
    // one request instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_binding_next_voice_code, "field 'tvVoiceCode' and method 'onViewClicked'");
    target.tvVoiceCode = Utils.castView(view, R.id.tv_phone_binding_next_voice_code, "field 'tvVoiceCode'", TextView.class);
    voiceCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_next_binding, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_phone_next_code, "field 'etCode'", EditText.class);
    target.pbPhoneNext = Utils.findRequiredViewAsType(source, R.id.pb_phone_next, "field 'pbPhoneNext'", ProgressBar.class);
    // The confirm button is looked up only for its click handler, so nothing is cast or assigned
    // on the activity.
    view = Utils.findRequiredView(source, R.id.btn_phone_binding_sure, "method 'onViewClicked'");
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
    PhoneBindingNextActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSend = null;
    target.tvVoiceCode = null;
    target.etPhone = null;
    target.etCode = null;
    target.pbPhoneNext = null;

    // Removing listeners stops a late click from reaching onViewClicked once the view fields are
    // null.
    sendView.setOnClickListener(null);
    sendView = null;
    voiceCodeView.setOnClickListener(null);
    voiceCodeView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
