/*
 * Connects ForgotPswActivity's annotated fields to views found in a source view and sends clicks
 * from five controls to its onViewClicked. The constructor looks up each view by id, casts it to
 * the field's type and stores it on the target. Each clickable view is also kept in a field here
 * so unbind can remove its listener. unbind then clears the target's fields and listeners and can
 * run only once.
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

public class ForgotPswActivity_ViewBinding implements Unbinder {
    private ForgotPswActivity target;

    private View viewBtSend;

    private View viewCodeAgain;

    private View viewVoiceCode;

    private View viewNext;

    private View viewSignIn;

    @UiThread
    public ForgotPswActivity_ViewBinding(final ForgotPswActivity target, View source) {
        this.target = target;

        View view;
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_forget_psw_back, "field 'ivBack'", ImageView.class);
        target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_forget_account, "field 'mEtEmail'", EditText.class);
        target.mEtVerCode = Utils.findRequiredViewAsType(source, R.id.et_ver_code, "field 'mEtVerCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_send, "field 'mBtSend' and method 'onViewClicked'");
        target.mBtSend = Utils.castView(view, R.id.bt_send, "field 'mBtSend'", Button.class);
        viewBtSend = view;
        // DebouncingOnClickListener drops quick repeat clicks, so a double tap on send does not
        // post two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llForget = Utils.findRequiredViewAsType(source, R.id.ll_forget, "field 'llForget'", AutoLinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_code_again, "field 'tvCodeAgain' and method 'onViewClicked'");
        target.tvCodeAgain = Utils.castView(view, R.id.tv_code_again, "field 'tvCodeAgain'", TextView.class);
        viewCodeAgain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_voice_code, "field 'tvVoiceCode' and method 'onViewClicked'");
        target.tvVoiceCode = Utils.castView(view, R.id.tv_voice_code, "field 'tvVoiceCode'", TextView.class);
        viewVoiceCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlVoiceCode = Utils.findRequiredViewAsType(source, R.id.rl_voice_code, "field 'rlVoiceCode'", AutoLinearLayout.class);
        // bt_next and tv_sign_in have no field on the activity and are bound only for clicks, so
        // the listener fields here are the only references to them.
        view = Utils.findRequiredView(source, R.id.bt_next, "method 'onViewClicked'");
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sign_in, "method 'onViewClicked'");
        viewSignIn = view;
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
        ForgotPswActivity target = this.target;
        // A second unbind call throws because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a call that comes back into unbind fails the
        // null check instead of running twice.
        this.target = null;

        target.ivBack = null;
        target.mEtEmail = null;
        target.mEtVerCode = null;
        target.mBtSend = null;
        target.llForget = null;
        target.tvCodeAgain = null;
        target.tvVoiceCode = null;
        target.rlVoiceCode = null;

        // Each stored view has its listener removed, so a click arriving after unbind no longer
        // calls onViewClicked on the activity.
        viewBtSend.setOnClickListener(null);
        viewBtSend = null;
        viewCodeAgain.setOnClickListener(null);
        viewCodeAgain = null;
        viewVoiceCode.setOnClickListener(null);
        viewVoiceCode = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewSignIn.setOnClickListener(null);
        viewSignIn = null;
    }
}
