/*
 * Lets the user switch Google authentication on or off and unbind it, which needs a Google code
 * plus an email or phone code. initView reads from the intent which channels are bound and whether
 * the switch is on, then picks EMAIL or MOBILE as the starting channel. The text of tvSwitch names
 * the other channel, and onViewClicked reads that text to know which channel is active.
 * sendIdentifyCode posts a send request and, on success, greys out the buttons for a 60 s
 * countdown. unbindGoogle posts both codes and returns to MainActivity on state "0". pbUnbind
 * being visible marks a request in flight and blocks the switch.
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
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.CountdownTimer;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.zhy.autolayout.AutoLinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleUnbindActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_switch_google_validate)
    ImageView ivSwitch;
    @BindView(R.id.tv_google_unbind_send)
    TextView tvSend;
    @BindView(R.id.tv_google_unbind_voice_code)
    TextView tvVoiceCode;
    @BindView(R.id.rl_google_unbind_voice)
    AutoLinearLayout llVoice;
    @BindView(R.id.tv_google_unbind_switch)
    TextView tvSwitch;
    @BindView(R.id.et_unbind_code)
    EditText etCode;
    @BindView(R.id.et_unbind_google_code)
    EditText etGoogleCode;
    @BindView(R.id.pb_google_unbind)
    ProgressBar pbUnbind;

    /**
     * Stays true until the first successful send; it decides whether sendCountDown or
     * voiceCountDown runs after a send succeeds.
     */
    private boolean firstSend = true;
    /**
     * Holds "EMAIL" or "MOBILE". It is set in initView and again by each sendIdentifyCode call,
     * and unbindGoogle sends it as the channel of the typed code.
     */
    private String sendType = "";
    PrefsHelper userPrefs;
    String googleCode = "";
    String verificationCode = "";
    String mobile = "";
    String email = "";
    /**
     * These three flags come from intent extras and default to false when the extra is absent.
     */
    boolean mobileAuth = false;
    boolean mailAuth = false;
    boolean googleAuthOpen = false;

    /**
     * Runs 60000 ms in 1000 ms ticks. onTick shows whole seconds left, so l = 45300 gives "45 S".
     */
    private CountdownTimer sendCountDown = new CountdownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            tvSend.setText(l / 1000 + " S");
        }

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
     * Runs after every successful send except the first, so its seconds appear on tvVoiceCode even
     * when the send was a text or email code.
     */
    private CountdownTimer voiceCountDown = new CountdownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            tvVoiceCode.setText(l / 1000 + " S");
        }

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
        return R.layout.activity_google_unbind;
    }

    @Override
    protected void initView() {
        setTitleBar(this, getResources().getString(R.string.google_validate));
        userPrefs = new PrefsHelper(this, "user");
        mobileAuth = getIntent().getBooleanExtra("mobileAuth", false);
        mailAuth = getIntent().getBooleanExtra("mailAuth", false);
        // getStringExtra gives null when the extra is missing, so mobile or email can be null
        // here; they are used only after the matching auth flag is checked.
        mobile = getIntent().getStringExtra("mobile");
        email = getIntent().getStringExtra("email");
        googleAuthOpen = getIntent().getBooleanExtra("googleAuthIsOpen", false);
        if (googleAuthOpen) {
            ivSwitch.setImageResource(R.mipmap.icon_switch_open);
        } else {
            ivSwitch.setImageResource(R.mipmap.icon_switch_close);
        }
        // An address containing "@" makes email the starting channel, and the switch label then
        // offers phone; otherwise phone is the start and the label offers email.
        if (CommonUtil.getEmail(this).contains("@")) {
            etCode.setHint(getResources().getString(R.string.input_email_identify_code));
            tvSwitch.setText(getResources().getString(R.string.switch_phone_identify));
            sendType = "EMAIL";
        } else {
            etCode.setHint(getResources().getString(R.string.input_phone_identify_code));
            tvSwitch.setText(getResources().getString(R.string.switch_email_identify));
            sendType = "MOBILE";
        }
        // Goes through onBackPressed so the arrow also opens MainActivity, not just closes this
        // screen.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Each value passes through ParamEncoder.encode before it is posted. Any exception thrown
     * while the request is built is caught and only printed, with no toast.
     */
    private void unbindGoogle(String googleCode, String code, String sendType) {
        try {
            OkGo.<String>post(ApiUrls.closeGoogleAuthUrl)
                    .params("googleCode", ParamEncoder.encode(googleCode), new boolean[0])
                    .params("code", ParamEncoder.encode(code), new boolean[0])
                    .params("sendType", ParamEncoder.encode(sendType), new boolean[0])
                    .execute(new ProgressDialogCallback<String>(this) {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            // Showing the bar marks the request as busy, and onViewClicked then
                            // ignores taps on the auth switch.
                            pbUnbind.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // Only state "0" leaves the screen. The server message is shown as
                                // a toast in every case, including after finish().
                                if ("0".equals(jsonObject.getString("state"))) {
                                    Intent intent = new Intent(GoogleUnbindActivity.this,MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                                showToast(jsonObject.getString("message"));
                            } catch (JSONException e) {
                                // A body that is not JSON, or lacks "state" or "message", is only
                                // logged, and the user sees nothing.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // The null check covers a callback that arrives after unbind has
                            // cleared the bound views.
                            if (pbUnbind != null)
                            pbUnbind.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // onFinish hides the bar as well, so it is hidden whether the request
                            // succeeded or failed.
                            if (pbUnbind != null)
                            pbUnbind.setVisibility(View.GONE);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * voice is "0" for a text or email code and "1" for a voice call; account is the email or the
     * mobile number, matching sendType.
     */
    private void sendIdentifyCode(String account, final String sendType, final String voice) {
        // Recording the channel here is what makes a later unbindGoogle send the same type.
        // Flipping tvSwitch alone does not change sendType.
        this.sendType = sendType;
        try {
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
                                JSONObject jsonObject = new JSONObject(response.body());
                                // Any state other than "0" leaves the buttons enabled and only
                                // shows the message.
                                if ("0".equals(jsonObject.getString("state"))) {
                                    // The first success starts sendCountDown; every later success,
                                    // text or voice, starts voiceCountDown. Both branches disable
                                    // send, voice and switch until that countdown's onFinish.
                                    if (firstSend) {
                                        firstSend = false;
                                        sendCountDown.start();
                                        tvSend.setTextColor(getResources().getColor(R.color.colorGrey9));
                                        tvVoiceCode.setEnabled(false);
                                        tvVoiceCode.setTextColor(getResources().getColor(R.color.colorGrey9));
                                        tvSwitch.setEnabled(false);
                                        tvSwitch.setTextColor(getResources().getColor(R.color.colorGrey9));
                                        tvSend.setEnabled(false);
                                    } else {
                                        tvSend.setEnabled(false);
                                        tvVoiceCode.setEnabled(false);
                                        tvVoiceCode.setTextColor(getResources().getColor(R.color.colorGrey9));
                                        tvSwitch.setEnabled(false);
                                        tvSwitch.setTextColor(getResources().getColor(R.color.colorGrey9));
                                        tvSend.setTextColor(getResources().getColor(R.color.colorGrey9));
                                        voiceCountDown.start();
                                    }
                                }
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
     * isopen is "1" to turn the switch on and "0" to turn it off; the caller picks the value from
     * googleAuthOpen.
     */
    private void toggleGoogleAuth(final String isopen) {
        try {
            OkGo.<String>post(ApiUrls.updateGoogleIsOpenUrl)
                    .params("googleAuthIsOpen", ParamEncoder.encode(isopen), new boolean[0])
                    .execute(new ProgressDialogCallback<String>(this) {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            pbUnbind.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                if ("0".equals(jsonObject.getString("state"))) {
                                    // The flag is inverted only after the server accepts. With
                                    // googleAuthOpen false, toggleGoogleAuth("1") succeeds, the
                                    // flag becomes true and the icon shows open.
                                    googleAuthOpen = !googleAuthOpen;
                                    if (googleAuthOpen) {
                                        ivSwitch.setImageResource(R.mipmap.icon_switch_open);
                                    } else {
                                        ivSwitch.setImageResource(R.mipmap.icon_switch_close);
                                    }
                                }
                                showToast(jsonObject.getString("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            if (pbUnbind != null)
                            pbUnbind.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (pbUnbind != null)
                            pbUnbind.setVisibility(View.GONE);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_switch_google_validate, R.id.tv_google_unbind_send, R.id.tv_google_unbind_voice_code, R.id.tv_google_unbind_switch, R.id.btn_google_unbind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_switch_google_validate:
                // 谷歌验证开关
                if (pbUnbind.getVisibility() != View.VISIBLE) {
                    if (googleAuthOpen) {
                        toggleGoogleAuth("0");
                    } else {
                        toggleGoogleAuth("1");
                    }
                }
                break;
            case R.id.tv_google_unbind_send:
                // 发送验证码
                if (tvSwitch.getText().toString().equals(getResources().getString(R.string.switch_phone_identify))) {
                    if (!mailAuth) {
                        showToast("您还未绑定邮箱");
                    } else {
                        sendIdentifyCode(email, "EMAIL", "0");
                    }
                } else {
                    if (!mobileAuth) {
                        showToast("您还未绑定手机");
                    } else {
                        sendIdentifyCode(mobile, "MOBILE", "0");
                    }
                }
                break;
            case R.id.tv_google_unbind_voice_code:
                // 发送语音验证码
                if (!mobileAuth) {
                    showToast("您还未绑定手机");
                } else {
                    sendIdentifyCode(mobile, "MOBILE", "1");
                }
                break;
            case R.id.tv_google_unbind_switch:
                // 切换验证方式
                if (tvSwitch.getText().equals(getResources().getString(R.string.switch_email_identify))) {
                    if (!mailAuth) {
                        showToast("您还未绑定邮箱");
                    } else {
                        tvSwitch.setText(getResources().getString(R.string.switch_phone_identify));
                        etCode.setHint(getResources().getString(R.string.input_email_identify_code));
                    }
                } else {
                    if (!mobileAuth) {
                        showToast("您还未绑定手机");
                    } else {
                        tvSwitch.setText(getResources().getString(R.string.switch_email_identify));
                        etCode.setHint(getResources().getString(R.string.input_phone_identify_code));
                    }
                }
                break;
            case R.id.btn_google_unbind:
                // 确认解绑
                googleCode = etGoogleCode.getText().toString().trim();
                verificationCode = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(googleCode)) {
                    showToast("请输入谷歌验证码");
                } else if (TextUtils.isEmpty(verificationCode)) {
                    showToast("请输入验证码");
                } else {
                    unbindGoogle(googleCode, verificationCode, sendType);
                }
                break;
        }
    }

    /**
     * super.onBackPressed finishes this screen, and MainActivity is then started in its place.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(GoogleUnbindActivity.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both timers stops their callbacks from writing to views after the screen is
        // gone.
        if (sendCountDown != null) {
            sendCountDown.cancel();
        }
        if (voiceCountDown != null) {
            voiceCountDown.cancel();
        }
    }
}
