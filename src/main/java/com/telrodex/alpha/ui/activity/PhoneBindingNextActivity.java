/*
 * Binds a new phone number to the current account in two steps: request a verification code for
 * the number, then submit that code with a sign value taken from the launching Intent. Taps on the
 * text-code link, the voice-code link and the confirm button all arrive in onViewClicked, which
 * validates the input and then calls sendVerifyCode or bindPhone. Those methods post form
 * parameters with OkGo and react to the JSON "state" and "message" fields. Two 60-second
 * countdowns lock both code links after a successful send, and onDestroy cancels them.
 */
package com.telrodex.alpha.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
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
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.CountdownTimer;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneBindingNextActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_phone_binding_next_send)
    TextView tvSend;
    @BindView(R.id.tv_phone_binding_next_voice_code)
    TextView tvVoiceCode;
    @BindView(R.id.et_phone_next_binding)
    EditText etPhone;
    @BindView(R.id.et_phone_next_code)
    EditText etCode;
    @BindView(R.id.pb_phone_next)
    ProgressBar pbPhoneNext;

    /**
     * Last trimmed inputs read by onViewClicked; each click re-reads the EditTexts, so these never
     * hold stale text at submit time.
     */
    String phone = "";
    String code = "";
    String sign = "";
    String boundPhone = "";

    /**
     * Decides which countdown a successful send starts: only the first success uses sendTimer, and
     * every later success uses voiceTimer, whichever link was tapped.
     */
    private boolean firstSend = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_binding_next;
    }

    @Override
    protected void initView() {
        setTitleBar(this, getResources().getString(R.string.change_phone_number));
        // Forwarded unchanged as the "sign" parameter of the change-account request.
        sign = getIntent().getStringExtra("sign");

    }


    /**
     * Posts the number, send type and voice flag, each passed through ParamEncoder, to the code
     * endpoint; the UI changes only on a "state" of "0", and a failed send leaves both links
     * enabled.
     */
    private void sendVerifyCode(final String phone, String sendType, String voice) {
        try {
            OkGo.<String>post(ApiUrls.sendCodeUrl)
                    .params("account", ParamEncoder.encode(phone))
                    .params("sendType", ParamEncoder.encode(sendType))
                    .params("voice", ParamEncoder.encode(voice))
                    .execute(new ProgressDialogCallback<String>(this) {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);

                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // The server signals success with the string "0"; any other value
                                // falls through to the message toast alone.
                                if ("0".equals(jsonObject.getString("state"))) {
                                    // Both branches disable and grey out both links, so a second
                                    // request cannot start while either countdown runs.
                                    if (firstSend) {
                                        firstSend = false;
                                        tvSend.setEnabled(false);
                                        tvVoiceCode.setEnabled(false);
                                        tvVoiceCode.setTextColor(getResources().getColor(R.color.colorGrey9));
                                        tvSend.setTextColor(getResources().getColor(R.color.colorGrey9));
                                        sendTimer.start();
                                    } else {
                                        tvSend.setEnabled(false);
                                        tvVoiceCode.setEnabled(false);
                                        tvVoiceCode.setTextColor(getResources().getColor(R.color.colorGrey9));
                                        tvSend.setTextColor(getResources().getColor(R.color.colorGrey9));
                                        voiceTimer.start();
                                    }
                                    boundPhone = phone;
                                }
                                // Shown whether or not the send succeeded, so the server's message
                                // is the only feedback on failure; a body without "message" lands
                                // in the JSONException catch.
                                showToast(jsonObject.getString("message"));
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


    /**
     * Posts the new account, type, sign and code; on success it may record the number locally,
     * then opens MainActivity and closes this screen.
     */
    private void bindPhone(final String phone, String type, String sign, String smsCode) {
        try {
            OkGo.<String>post(ApiUrls.changeUserAccountUrl)
                    .params("newAccount", ParamEncoder.encode(phone))
                    .params("type", ParamEncoder.encode(type))
                    .params("sign", ParamEncoder.encode(sign))
                    .params("code", ParamEncoder.encode(smsCode))
                    .execute(new ProgressDialogCallback<String>(this) {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            // Shown in addition to whatever ProgressDialogCallback displays, and
                            // hidden again in onError and onFinish.
                            pbPhoneNext.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.i("EVER", response.body());
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                if ("0".equals(jsonObject.getString("state"))) {
                                    // Save the new account under "email" when no e-mail address is stored yet
                                    if (!CommonUtil.getEmail(PhoneBindingNextActivity.this).contains("@"))
                                        new PrefsHelper(PhoneBindingNextActivity.this, "user").saveAll(new PrefsHelper.KeyValue("email", phone));
                                    // Leaving for MainActivity and finishing ends the binding
                                    // flow; on a failed state the user stays here to retry.
                                    Intent intent = new Intent(PhoneBindingNextActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                                // Runs after finish() on success as well, so the server message
                                // appears over the next screen.
                                showToast(jsonObject.getString("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // The binding's unbind sets view fields to null, so a callback
                            // arriving after unbind must not touch the progress bar.
                            if (pbPhoneNext != null)
                                pbPhoneNext.setVisibility(View.GONE);

                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (pbPhoneNext != null)
                                pbPhoneNext.setVisibility(View.GONE);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared handler for the three clickable views; the phone checks run in the same order for
     * each, and a code is only checked when confirming.
     */
    @OnClick({R.id.tv_phone_binding_next_send, R.id.tv_phone_binding_next_voice_code, R.id.btn_phone_binding_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_phone_binding_next_send:
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                } else if (!phone.matches("1[3|4|5|6|7|8|9|]\\d{9}$")) {
                    showToast("手机号格式不正确");
                } else {
                    // The last argument selects delivery: "0" here for a text code, "1" in the
                    // voice branch below.
                    sendVerifyCode(phone, "NEW_MOBILE", "0");
                }
                break;
            case R.id.tv_phone_binding_next_voice_code:
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                } else if (!phone.matches("1[3|4|5|6|7|8|9|]\\d{9}$")) {
                    showToast("手机号格式不正确");
                } else {
                    sendVerifyCode(phone, "NEW_MOBILE", "1");
                }
                break;
            case R.id.btn_phone_binding_sure:
                code = etCode.getText().toString().trim();
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                } else if (!phone.matches("1[3|4|5|6|7|8|9|]\\d{9}$")) {
                    showToast("手机号格式不正确");
                } else if (TextUtils.isEmpty(code)) {
                    showToast(getString(R.string.enter_ver_code));
                } else {
                    // Uses the number currently in the field, which can differ from the number the
                    // code was sent to.
                    bindPhone(phone, "MOBILE", sign, code);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timers don't update views of a destroyed activity.
        if (sendTimer != null)
            sendTimer.cancel();
        if (voiceTimer != null)
            voiceTimer.cancel();
    }

    /**
     * Counts 60 seconds in 1-second steps after the first successful send and puts the remaining
     * seconds on the send link.
     */
    private CountdownTimer sendTimer = new CountdownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45,500 ms remaining shows "45 S".
            tvSend.setText(millisUntilFinished / 1000 + " S");
        }

        @Override
        public void onFinish() {
            tvSend.setText(getResources().getString(R.string.send_again));
            tvSend.setTextColor(getResources().getColor(R.color.whole_yellow));
            tvVoiceCode.setTextColor(getResources().getColor(R.color.whole_yellow));
            tvSend.setEnabled(true);
            tvVoiceCode.setEnabled(true);
            // Re-enables both links in yellow and forces the voice link visible, giving the voice
            // option once the first countdown ends.
            tvVoiceCode.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Runs for every send after the first; it counts down on the voice link and restores both
     * links in blue with the voice-code label.
     */
    private CountdownTimer voiceTimer = new CountdownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvVoiceCode.setText(millisUntilFinished / 1000 + " S");
        }

        @Override
        public void onFinish() {
            tvVoiceCode.setText(getResources().getString(R.string.voice_identifying_code));
            tvVoiceCode.setTextColor(getResources().getColor(R.color.fix_blue));
            tvSend.setTextColor(getResources().getColor(R.color.fix_blue));
            tvSend.setEnabled(true);
            tvVoiceCode.setEnabled(true);
        }
    };
}
