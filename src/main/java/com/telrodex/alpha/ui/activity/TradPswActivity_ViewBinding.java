/*
 * Binds the password-setting screen's views to fields on the target activity, looking each one up
 * by its layout ID. Four clickable views (send, confirm, code-again and voice-code) all route to
 * the activity's single onViewClicked method through debouncing listeners. The binding also keeps
 * each of those four views in a field of its own, so that unbind can detach their listeners later.
 * The constructor must run once on the UI thread after the layout exists, and unbind may be called
 * only once after that.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.zhy.autolayout.AutoLinearLayout;

public class TradPswActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  private TradPswActivity target;

  /**
   * The four view fields below keep the clickable views so unbind can remove their listeners
   * without looking the views up again.
   */
  private View viewTvSend;

  private View viewBtConfirm;

  private View viewTvCodeAgain;

  private View viewTvVoiceCode;

  @UiThread
  public TradPswActivity_ViewBinding(final TradPswActivity target, View source) {
    this.target = target;

    View view;
    // If the ID is missing from the layout or the view has the wrong type, the lookup fails with
    // an exception, and the quoted description is used in its message.
    target.mEtTradPsw = Utils.findRequiredViewAsType(source, R.id.et_trad_psw, "field 'mEtTradPsw'", EditText.class);
    target.mEtConfirmPsw = Utils.findRequiredViewAsType(source, R.id.et_confirm_psw, "field 'mEtConfirmPsw'", EditText.class);
    // Views that need a click handler are looked up once and then cast, so the same instance is
    // stored in the field, kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onViewClicked'");
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
    viewTvSend = view;
    // Clicks come through doClick, which the debouncing base class calls only for a click not
    // suppressed as a rapid repeat; the activity then tells the four views apart by the View
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mTvHintAgain = Utils.findRequiredViewAsType(source, R.id.tv_hint_again, "field 'mTvHintAgain'", TextView.class);
    target.mEtYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'mEtYzm'", EditText.class);
    target.mTvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'mTvNote'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'mBtConfirm' and method 'onViewClicked'");
    target.mBtConfirm = Utils.castView(view, R.id.bt_confirm, "field 'mBtConfirm'", Button.class);
    viewBtConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTrade = Utils.findRequiredViewAsType(source, R.id.ll_trade, "field 'llTrade'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_code_again, "field 'tvCodeAgain' and method 'onViewClicked'");
    target.tvCodeAgain = Utils.castView(view, R.id.tv_code_again, "field 'tvCodeAgain'", TextView.class);
    viewTvCodeAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice_code, "field 'tvVoiceCode' and method 'onViewClicked'");
    target.tvVoiceCode = Utils.castView(view, R.id.tv_voice_code, "field 'tvVoiceCode'", TextView.class);
    viewTvVoiceCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlVoiceCode = Utils.findRequiredViewAsType(source, R.id.rl_voice_code, "field 'rlVoiceCode'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradPswActivity target = this.target;
    // A second unbind is rejected with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so even if a later step throws, the binding is already marked
    // as unbound.
    this.target = null;

    target.mEtTradPsw = null;
    target.mEtConfirmPsw = null;
    target.mTvSend = null;
    target.mTvHint = null;
    target.mTvHintAgain = null;
    target.mEtYzm = null;
    target.mTvNote = null;
    target.mBtConfirm = null;
    target.llTrade = null;
    target.tvCodeAgain = null;
    target.tvVoiceCode = null;
    target.rlVoiceCode = null;

    // Removing the listeners drops the anonymous listeners, which capture the activity, from the
    // views.
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    viewBtConfirm.setOnClickListener(null);
    viewBtConfirm = null;
    viewTvCodeAgain.setOnClickListener(null);
    viewTvCodeAgain = null;
    viewTvVoiceCode.setOnClickListener(null);
    viewTvVoiceCode = null;
  }
}
