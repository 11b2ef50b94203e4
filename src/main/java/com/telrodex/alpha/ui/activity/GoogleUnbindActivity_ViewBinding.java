/*
 * Looks up each view GoogleUnbindActivity needs by id in the given root view and stores it in the
 * activity's fields. It routes clicks on the switch icon, send, voice, channel switch and unbind
 * button to onViewClicked. unbind reverses all of this and can run only once.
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

public class GoogleUnbindActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and a second unbind call checks this to fail.
   */
  private GoogleUnbindActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners; the unbind button
   * has no field in the activity, so this is its only reference.
   */
  private View viewIvSwitch;

  private View viewTvSend;

  private View viewTvVoiceCode;

  private View viewTvSwitch;

  private View viewBtnUnbind;

  @UiThread
  public GoogleUnbindActivity_ViewBinding(final GoogleUnbindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_switch_google_validate, "field 'ivSwitch' and method 'onViewClicked'");
    target.ivSwitch = Utils.castView(view, R.id.iv_switch_google_validate, "field 'ivSwitch'", ImageView.class);
    viewIvSwitch = view;
    // A debouncing listener drops a repeat click that comes in before it re-enables itself, which
    // guards against a double tap sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_google_unbind_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_google_unbind_send, "field 'tvSend'", TextView.class);
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_google_unbind_voice_code, "field 'tvVoiceCode' and method 'onViewClicked'");
    target.tvVoiceCode = Utils.castView(view, R.id.tv_google_unbind_voice_code, "field 'tvVoiceCode'", TextView.class);
    viewTvVoiceCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The voice row is bound without a click handler; it only has its visibility changed by
    // sendCountDown.
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.rl_google_unbind_voice, "field 'llVoice'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_google_unbind_switch, "field 'tvSwitch' and method 'onViewClicked'");
    target.tvSwitch = Utils.castView(view, R.id.tv_google_unbind_switch, "field 'tvSwitch'", TextView.class);
    viewTvSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_unbind_code, "field 'etCode'", EditText.class);
    target.etGoogleCode = Utils.findRequiredViewAsType(source, R.id.et_unbind_google_code, "field 'etGoogleCode'", EditText.class);
    target.pbUnbind = Utils.findRequiredViewAsType(source, R.id.pb_google_unbind, "field 'pbUnbind'", ProgressBar.class);
    // Only the click is wired here, and onViewClicked reads both inputs when this button fires.
    view = Utils.findRequiredView(source, R.id.btn_google_unbind, "method 'onViewClicked'");
    viewBtnUnbind = view;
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
    GoogleUnbindActivity target = this.target;
    // Calling unbind twice throws instead of failing later on a null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the binding no longer keeps the activity.
    this.target = null;

    target.ivBack = null;
    target.ivSwitch = null;
    target.tvSend = null;
    target.tvVoiceCode = null;
    target.llVoice = null;
    target.tvSwitch = null;
    target.etCode = null;
    target.etGoogleCode = null;
    target.pbUnbind = null;

    // Removing each listener drops the view's reference to the activity through the anonymous
    // listener.
    viewIvSwitch.setOnClickListener(null);
    viewIvSwitch = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    viewTvVoiceCode.setOnClickListener(null);
    viewTvVoiceCode = null;
    viewTvSwitch.setOnClickListener(null);
    viewTvSwitch = null;
    viewBtnUnbind.setOnClickListener(null);
    viewBtnUnbind = null;
  }
}
