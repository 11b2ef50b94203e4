/*
 * Connects EmailBindingActivity to its layout. The constructor looks up each view by id into the
 * activity's fields and routes taps on send, voice, switch and the next button to onViewClicked.
 * unbind undoes both steps. Required lookups throw when a view is missing or has the wrong type.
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

public class EmailBindingActivity_ViewBinding implements Unbinder {
  private EmailBindingActivity target;

  /**
   * Clickable views are kept so that unbind can remove their listeners.
   */
  private View viewSend;

  private View viewVoiceCode;

  private View viewSwitch;

  private View viewNext;

  @UiThread
  public EmailBindingActivity_ViewBinding(final EmailBindingActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_email_binding_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_email_binding_send, "field 'tvSend'", TextView.class);
    viewSend = view;
    // DebouncingOnClickListener ignores further taps until the current one has been dispatched, so
    // a quick double tap starts one request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.rl_email_binding_voice, "field 'llVoice'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_email_binding_voice_code, "field 'tvVoiceCode' and method 'onViewClicked'");
    target.tvVoiceCode = Utils.castView(view, R.id.tv_email_binding_voice_code, "field 'tvVoiceCode'", TextView.class);
    viewVoiceCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email_binding, "field 'etEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_email_binding_switch, "field 'tvSwitch' and method 'onViewClicked'");
    target.tvSwitch = Utils.castView(view, R.id.tv_email_binding_switch, "field 'tvSwitch'", TextView.class);
    viewSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_email_binding_code, "field 'etCode'", EditText.class);
    target.pbEmail = Utils.findRequiredViewAsType(source, R.id.pb_email_bind, "field 'pbEmail'", ProgressBar.class);
    // Only a listener is wired for the next button; no activity field holds it, so viewNext is its
    // only reference here.
    view = Utils.findRequiredView(source, R.id.btn_email_binding_next, "method 'onViewClicked'");
    viewNext = view;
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
    EmailBindingActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields is why the activity's request callbacks null-check its progress bar.
    target.ivBack = null;
    target.tvSend = null;
    target.llVoice = null;
    target.tvVoiceCode = null;
    target.etEmail = null;
    target.tvSwitch = null;
    target.etCode = null;
    target.pbEmail = null;

    // Listeners are removed so the views no longer point back to the activity.
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewVoiceCode.setOnClickListener(null);
    viewVoiceCode = null;
    viewSwitch.setOnClickListener(null);
    viewSwitch = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
