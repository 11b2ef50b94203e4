/*
 * Runs the first step of changing the bound email. The user proves control of the current account
 * by requesting a code and submitting it, and on success the sign returned by the server is handed
 * to EmailBindingNextActivity. The text of tvSwitch acts as the mode flag: when it shows
 * switch_phone_identify, the code goes to the old email, otherwise to the mobile. requestCode
 * stores the chosen channel in accountType and in prefs, and verifyOldAccount later sends that
 * stored type. Two countdown timers lock and unlock the send, voice and switch controls between
 * requests.
 */
package com.telrodex.alpha.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.telrodex.alpha.widget.CountdownTimer;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.zhy.autolayout.AutoLinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮箱验证码绑定
 * 先验证旧账号，验证通过后进入新邮箱绑定页面
 */

public class EmailBindingActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_email_binding_send)
    TextView tvSend;
    @BindView(R.id.rl_email_binding_voice)
    AutoLinearLayout llVoice;
    @BindView(R.id.tv_email_binding_voice_code)
    TextView tvVoiceCode;
    @BindView(R.id.et_email_binding)
    EditText etEmail;
    @BindView(R.id.tv_email_binding_switch)
    TextView tvSwitch;
    @BindView(R.id.et_email_binding_code)
    EditText etCode;
    @BindView(R.id.pb_email_bind)
    ProgressBar pbEmail;
    /**
     * True until the first successful code request; it makes that request use sendTimer, and every
     * later successful request uses voiceTimer.
     */
    private boolean firstSend = true;
    PrefsHelper prefs;
    private String email = "";
    private String code = "";
    private String sign = "";
    /**
     * Channel sent as the type when verifying; EMAIL is only the starting value, and requestCode
     * rewrites it on every call.
     */
    private String accountType = "EMAIL";
    /**
     * Read from the mobileAuth extra; while it is false the switch refuses to enter phone mode.
     */
    boolean mobileBound = false;
    boolean mailBound = false;
    /**
     * Runs only after the first successful send: 60 s with 1 s ticks, shown as whole seconds, e.g.
     * 42500 ms left prints 42 S.
     */
    private CountdownTimer sendTimer = new CountdownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvSend.setText(millisUntilFinished / 1000 + " S");
        }

        // Unlocks send, voice and switch in yellow and makes the voice row visible, so the voice
        // option appears once this first countdown ends.
        @Override
        public void onFinish() {
            tvSend.setText(getResources().getString(R.string.send_again));
            tvSend.setTextColor(getResources().getColor(R.color.whole_yellow));
            tvVoiceCode.setTextColor(getResources().getColor(R.color.whole_yellow));
            tvSwitch.setEnabled(true);
            tvSwitch.setTextColor(getResources().getColor(R.color.whole_yellow));
            tvSend.setEnabled(true);
            tvVoiceCode.setEnabled(true);
            llVoice.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Runs for every successful request after the first, whether it came from the send button or
     * the voice button, and its ticks always write into the voice label.
     */
    private CountdownTimer voiceTimer = new CountdownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvVoiceCode.setText(millisUntilFinished / 1000 + " S");
        }

        // Restores the voice label text and puts all three controls back in blue and enabled;
        // unlike sendTimer it does not change the voice row's visibility.
        @Override
        public void onFinish() {
            tvVoiceCode.setText(getResources().getString(R.string.voice_identifying_code));
            tvVoiceCode.setTextColor(getResources().getColor(R.color.fix_blue));
            tvSend.setTextColor(getResources().getColor(R.color.fix_blue));
            tvSwitch.setEnabled(true);
            tvSwitch.setTextColor(getResources().getColor(R.color.fix_blue));
            tvSend.setEnabled(true);
            tvVoiceCode.setEnabled(true);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_email_binding;
    }

    @Override
    protected void initView() {
        setTitleBar(this, getResources().getString(R.string.change_email_number));
        // Store that requestCode writes binding_account_email into and initView reads it back
        // from.
        prefs = new PrefsHelper(this, "user");
        // Prefills the current email from the email extra; the send and next taps read the field
        // again, so any edit the user makes is what gets sent.
        etEmail.setText(getIntent().getStringExtra("email"));
        //查看是否绑定手机邮箱
        mobileBound = getIntent().getBooleanExtra("mobileAuth", false);
        mailBound = getIntent().getBooleanExtra("mailAuth", false);
        // The back icon closes with the same slide animation that onBackPressed uses.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
            }
        });
        // A value saved by an earlier requestCode call overrides the EMAIL default, so a channel
        // chosen on a past visit is used until a new code is requested.
        if (prefs.getString("binding_account_email") != null)
            accountType = prefs.getString("binding_account_email");
    }

    /**
     * 验证旧邮箱
     */
    private void verifyOldAccount(String oldAccount, String type, final String code) {
        // oldAccount is posted exactly as typed, while type and code go through ParamEncoder.
        try {
            OkGo.<String>post(ApiUrls.checkUserAccountUrl)
                    .params("oldAccount", oldAccount, new boolean[0])
                    .params("type", ParamEncoder.encode(type), new boolean[0])
                    .params("code", ParamEncoder.encode(code), new boolean[0])
                    .execute(new ProgressDialogCallback<String>(this) {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            // Shown here and hidden in both onError and onFinish, so the bar
                            // clears whether the request fails or completes.
                            pbEmail.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject obj = new JSONObject(response.body());
                                // State 0 means the account is verified: data.sign is the token
                                // the next screen must send with the new email, and this screen
                                // stays open beneath it.
                                if ("0".equals(obj.getString("state"))) {
                                    JSONObject json = obj.getJSONObject("data");
                                    sign = json.getString("sign");
                                    Intent intent = new Intent(EmailBindingActivity.this, EmailBindingNextActivity.class);
                                    intent.putExtra("sign", sign);
                                    startActivity(intent);
                                } else {
                                    // A wrong-code message is replaced by one chosen from the
                                    // switch label: email mode names the email code, phone mode
                                    // names the SMS code; every other message is shown as
                                    // received.
                                    if (obj.getString("message").contains("验证码有误")) {
                                        if (tvSwitch.getText().equals(getResources().getString(R.string.switch_phone_identify))) {
                                            showToast("邮箱验证码有误");
                                        } else {
                                            showToast("短信验证码有误");
                                        }
                                    } else {
                                        showToast(obj.getString("message"));
                                    }
                                }
                            } catch (JSONException e) {
                                // A body lacking state, message or data ends here with only a
                                // stack trace, so the user sees no toast.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // The null check covers the case where the view binding's unbind
                            // cleared the field before the response arrived.
                            if (pbEmail != null)
                                pbEmail.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (pbEmail != null)
                                pbEmail.setVisibility(View.GONE);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取邮箱或手机验证码
     *
     * @param voice    1:表示voice语音验证码并拨打，0表示邮件或短信验证码
     */
    private void requestCode(final String account, String sendType, String voice) {
        //保存邮箱类型
        if (sendType.contains("EMAIL"))
            accountType = "EMAIL";
        else
            accountType = "MOBILE";
        // Saved before the request is sent, so the channel changes even if the request then fails;
        // e.g. OLD_EMAIL contains EMAIL and stores EMAIL, while MOBILE stores MOBILE.
        PrefsHelper.KeyValue keyValue = new PrefsHelper.KeyValue("binding_account_email", accountType);
        prefs.saveAll(keyValue);

        try {
            // The account is the email field's text even when the code goes to the mobile.
            OkGo.<String>post(ApiUrls.sendCodeUrl)
                    .params("account", ParamEncoder.encode(account), new boolean[0])
                    .params("sendType", ParamEncoder.encode(sendType), new boolean[0])
                    .params("voice", ParamEncoder.encode(voice), new boolean[0])
                    .execute(new ProgressDialogCallback<String>(this) {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject obj = new JSONObject(response.body());
                                // Only state 0 locks the controls; any other state shows the
                                // server message and leaves the controls enabled for a retry.
                                if ("0".equals(obj.getString("state"))) {
                                    // Both branches disable and grey out send, voice and switch;
                                    // they differ only in which timer unlocks them later.
                                    if (firstSend) {
                                        firstSend = false;
                                        sendTimer.start();
                                        tvSend.setEnabled(false);
                                        tvSwitch.setEnabled(false);
                                        tvSwitch.setTextColor(getResources().getColor(R.color.colorGrey9));
                                        tvVoiceCode.setEnabled(false);
                                        tvVoiceCode.setTextColor(getResources().getColor(R.color.colorGrey9));
                                        tvSend.setTextColor(getResources().getColor(R.color.colorGrey9));
                                    } else {
                                        tvSend.setEnabled(false);
                                        tvVoiceCode.setEnabled(false);
                                        tvSwitch.setEnabled(false);
                                        tvSwitch.setTextColor(getResources().getColor(R.color.colorGrey9));
                                        tvVoiceCode.setTextColor(getResources().getColor(R.color.colorGrey9));
                                        tvSend.setTextColor(getResources().getColor(R.color.colorGrey9));
                                        voiceTimer.start();
                                    }
                                } else {
                                    showToast(obj.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_email_binding_send, R.id.tv_email_binding_voice_code, R.id.btn_email_binding_next, R.id.tv_email_binding_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_email_binding_send:
                //获取邮箱手机验证码
                email = etEmail.getText().toString().trim();
                // The switch label picks the channel: switch_phone_identify means email mode, so
                // the code is requested as OLD_EMAIL.
                if (tvSwitch.getText().toString().equals(getResources().getString(R.string.switch_phone_identify))) {
                    requestCode(email, "OLD_EMAIL", "0");
                } else {
                    requestCode(email, "MOBILE", "0");
                }
                break;
            case R.id.tv_email_binding_voice_code:
                // Always a mobile voice call, and it uses the email captured by the last send or
                // next tap instead of reading the field again.
                requestCode(email, "MOBILE", "1");
                break;
            case R.id.tv_email_binding_switch:
                // Switching to phone mode is refused with a toast when mobileAuth was false, while
                // switching back to email mode is always allowed; the switch stays disabled while
                // a countdown runs.
                if (tvSwitch.getText().equals(getResources().getString(R.string.switch_phone_identify))) {
                    if (!mobileBound) {
                        showToast("您还未绑定手机");
                        return;
                    }
                    tvSwitch.setText(getResources().getString(R.string.switch_email_identify));
                    etCode.setHint(getResources().getString(R.string.input_phone_identify_code));
                } else {
                    tvSwitch.setText(getResources().getString(R.string.switch_phone_identify));
                    etCode.setHint(getResources().getString(R.string.input_email_identify_code));
                }
                break;
            case R.id.btn_email_binding_next:
                //验证旧邮箱
                email = etEmail.getText().toString().trim();
                code = etCode.getText().toString().trim();
                // Checks run in order (empty account, email format, empty code), and the first
                // failure shows its toast and stops.
                if (TextUtils.isEmpty(email)) {
                    showToast(getString(R.string.account_empty));
                    return;
                }
                String regex = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$";
                if (!email.matches(regex)) {
                    showToast(getString(R.string.email_error));
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast(getString(R.string.enter_ver_code));
                    return;
                }
                // Sends accountType, which is the channel of the last requested code or the saved
                // one, not whatever the switch label currently shows.
                verifyOldAccount(email, accountType, code);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same slide-out animation as the back icon.
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
    }

    @Override
    protected void onDestroy() {
        // Stops both countdowns together with the screen, so no later tick writes to its views.
        super.onDestroy();
        if (sendTimer != null) {
            sendTimer.cancel();
        }
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }
    }
}
