/*
 * Connects GoogleBindingActivity's annotated fields to the views in its layout and routes clicks
 * on five views to onViewClicked. The constructor looks up each required view, stores it in the
 * activity, and keeps references to the clickable views; unbind clears the activity's fields and
 * detaches those listeners, and works only once.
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

public class GoogleBindingActivity_ViewBinding implements Unbinder {
  private GoogleBindingActivity target;

  /**
   * Kept only so unbind can remove the click listeners from the same views.
   */
  private View sendView;
  private View voiceCodeView;
  private View switchView;
  private View bindButtonView;
  private View copyKeyView;

  @UiThread
  public GoogleBindingActivity_ViewBinding(GoogleBindingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the description names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_google_binding_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_google_binding_send, "field 'tvSend'", TextView.class);
    sendView = view;
    // Debouncing drops a second click arriving right after the first, so a double tap does not
    // send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_google_binding_voice_code, "field 'tvVoiceCode' and method 'onViewClicked'");
    target.tvVoiceCode = Utils.castView(view, R.id.tv_google_binding_voice_code, "field 'tvVoiceCode'", TextView.class);
    voiceCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The voice row and the input fields get no listener, only a field assignment.
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.rl_google_binding_voice, "field 'llVoice'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_google_binding_switch, "field 'tvSwitch' and method 'onViewClicked'");
    target.tvSwitch = Utils.castView(view, R.id.tv_google_binding_switch, "field 'tvSwitch'", TextView.class);
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_google_binding_code, "field 'etCode'", EditText.class);
    target.tvKey = Utils.findRequiredViewAsType(source, R.id.tv_google_key, "field 'tvKey'", TextView.class);
    target.ivTwoDCode = Utils.findRequiredViewAsType(source, R.id.iv_google_2_d_code, "field 'ivTwoDCode'", ImageView.class);
    target.etGoogleCode = Utils.findRequiredViewAsType(source, R.id.et_google_code, "field 'etGoogleCode'", EditText.class);
    target.pbBind = Utils.findRequiredViewAsType(source, R.id.pb_google_bind, "field 'pbBind'", ProgressBar.class);
    // The bind button and the key-copy row have no field in the activity, only a click listener.
    view = Utils.findRequiredView(source, R.id.btn_google_binding, "method 'onViewClicked'");
    bindButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_google_key_copy, "method 'onViewClicked'");
    copyKeyView = view;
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
    GoogleBindingActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing the activity's fields.
    this.target = null;

    target.tvSend = null;
    target.tvVoiceCode = null;
    target.llVoice = null;
    target.tvSwitch = null;
    target.etCode = null;
    target.tvKey = null;
    target.ivTwoDCode = null;
    target.etGoogleCode = null;
    target.pbBind = null;

    // Removing the listeners stops the views from holding the target activity through the click
    // callbacks.
    sendView.setOnClickListener(null);
    sendView = null;
    voiceCodeView.setOnClickListener(null);
    voiceCodeView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    bindButtonView.setOnClickListener(null);
    bindButtonView = null;
    copyKeyView.setOnClickListener(null);
    copyKeyView = null;
  }
}
