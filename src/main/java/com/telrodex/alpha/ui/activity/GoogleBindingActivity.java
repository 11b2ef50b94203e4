/*
 * Runs the screen that binds Google authenticator verification to the account: on start it fetches
 * a secret key and QR content from the server, shows the key as text and renders the QR content as
 * a bitmap on a background task. The user then requests an email or phone code, enters both that
 * code and the authenticator code, and bindGoogle posts them. The switch label doubles as the
 * record of which channel is active, and sendType holds the channel the bind request will report.
 * Two 60-second countdowns lock the send, voice and switch controls after each successful send.
 */
package com.telrodex.alpha.ui.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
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
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.zhy.autolayout.AutoLinearLayout;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 谷歌验证-绑定界面
 */
public class GoogleBindingActivity extends BaseActivity {

    @BindView(R.id.tv_google_binding_send)
    TextView tvSend;
    @BindView(R.id.tv_google_binding_voice_code)
    TextView tvVoiceCode;
    @BindView(R.id.rl_google_binding_voice)
    AutoLinearLayout llVoice;
    @BindView(R.id.tv_google_binding_switch)
    TextView tvSwitch;
    @BindView(R.id.et_google_binding_code)
    EditText etCode;
    @BindView(R.id.et_google_code)
    EditText etGoogleCode;
    @BindView(R.id.tv_google_key)
    TextView tvKey;
    @BindView(R.id.pb_google_bind)
    ProgressBar pbBind;
    @BindView(R.id.iv_google_2_d_code)
    ImageView ivTwoDCode;
    /**
     * Hold the trimmed input read when the bind button is clicked; they are overwritten on every
     * click.
     */
    String googleCode = "";
    String verifyCode = "";
    String mobile = "";
    String email = "";
    /**
     * Read from the launching intent in initView; they gate every send and channel switch, and are
     * passed on to the unbind screen after a successful bind.
     */
    boolean mobileAuth = false;
    boolean mailAuth = false;
    PrefsHelper userCache;
    private ClipboardManager clipboardManager;
    /**
     * Either "EMAIL" or "MOBILE"; set in initView and overwritten at the start of each
     * sendVerifyCode call, but not by the switch button, so bindGoogle reports the channel of the
     * last send attempt.
     */
    private String sendType = "";
    /**
     * Decides which countdown a successful send starts: only the first success uses sendCountdown,
     * every later one uses voiceCountdown.
     */
    private boolean firstSend = true;
    /**
     * 发送验证码倒计时
     **/
    private CountdownTimer sendCountdown = new CountdownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45500 ms remaining shows "45 S".
            tvSend.setText((millisUntilFinished / 1000) + " S");
        }

        @Override
        public void onFinish() {
            // Re-enables all three controls in yellow and makes the voice-code row visible.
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
     * 语音验证码倒计时
     **/
    private CountdownTimer voiceCountdown = new CountdownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvVoiceCode.setText((millisUntilFinished / 1000) + " S");
        }

        @Override
        public void onFinish() {
            // Restores the voice label and re-enables the controls in blue, leaving the voice
            // row's visibility as it is.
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
        return R.layout.activity_google_binding;
    }

    @Override
    protected void initView() {

        setTitleBar(this, getResources().getString(R.string.google_validate));

        // userCache is created here but is not read anywhere in this class.
        userCache = new PrefsHelper(this, "user");

        // Missing extras leave both flags false and both accounts null.
        mobileAuth = getIntent().getBooleanExtra("mobileAuth", false);
        mailAuth = getIntent().getBooleanExtra("mailAuth", false);
        mobile = getIntent().getStringExtra("mobile") ;
        email = getIntent().getStringExtra("email") ;
        // Picks the starting channel: email mode if the stored email contains "@", otherwise phone
        // mode; the switch label is set to offer the other channel.
        if (CommonUtil.getEmail(this).contains("@")) {
            etCode.setHint(getResources().getString(R.string.input_email_identify_code));
            tvSwitch.setText(getResources().getString(R.string.switch_phone_identify));
            sendType = "EMAIL";
        } else {
            etCode.setHint(getResources().getString(R.string.input_phone_identify_code));
            tvSwitch.setText(getResources().getString(R.string.switch_email_identify));
            sendType = "MOBILE";
        }

        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // The key and QR code are requested as soon as the views are ready, with no user action.
        loadSecretKey();
    }

    /**
     * 绑定谷歌验证
     */
    private void bindGoogle(String googleCode, String code, String sendType) {

        try {
            // Each parameter is encoded by ParamEncoder before posting; any exception while
            // building or executing the request is only printed.
            PostRequest<String> request = OkGo.<String>post(ApiUrls.bindGoogleAuthUrl)
                    .params("googleCode", ParamEncoder.encode(googleCode))
                    .params("sendType", ParamEncoder.encode(sendType))
                    .params("code", ParamEncoder.encode(code));

            request.execute(new ProgressDialogCallback<String>(GoogleBindingActivity.this) {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    // The progress bar is shown on start and hidden again in both onError and
                    // onFinish.
                    pbBind.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonResponse = new JSONObject(response.body());
                        // The server message is toasted for every parsed response, success or not.
                        showToast(jsonResponse.getString("message"));
                        String state = jsonResponse.getString("state");
                        // State "0" means bound; the unbind screen is opened with the same
                        // accounts and flags, and this activity is not finished here.
                        if ("0".equals(state)) {
                            // 绑定成功，跳转到解绑界面
                            Intent intent = new Intent(GoogleBindingActivity.this, GoogleUnbindActivity.class);
                            intent.putExtra("email", email);
                            intent.putExtra("mobile", mobile);
                            intent.putExtra("mailAuth", mailAuth);
                            intent.putExtra("mobileAuth", mobileAuth);
                            intent.putExtra("googleAuthIsOpen", false);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // unbind in the view binding sets pbBind to null, so a callback arriving later
                    // could otherwise throw.
                    if (pbBind != null) {
                        pbBind.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (pbBind != null) {
                        pbBind.setVisibility(View.GONE);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode(String account, String sendType, String voice) {
        // Recorded before the request runs, so even a failed send changes the channel the bind
        // request will report.
        this.sendType = sendType;

        try {
            // voice is "1" only when the voice-code button calls this; the other send path always
            // passes "0".
            PostRequest<String> request = OkGo.<String>post(ApiUrls.sendCodeUrl)
                    .params("account", ParamEncoder.encode(account))
                    .params("sendType", ParamEncoder.encode(sendType))
                    .params("voice", ParamEncoder.encode(voice));


            request.execute(new ProgressDialogCallback<String>(GoogleBindingActivity.this) {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);

                }

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonResponse = new JSONObject(response.body());
                        String state = jsonResponse.getString("state");
                        if ("0".equals(state)) {
                            // The first success locks the controls and starts sendCountdown; later
                            // successes apply the same grey lock but start voiceCountdown instead.
                            if (firstSend) {
                                firstSend = false;
                                sendCountdown.start();
                                tvSend.setTextColor(getResources().getColor(R.color.colorGrey9));
                                tvSwitch.setEnabled(false);
                                tvSwitch.setTextColor(getResources().getColor(R.color.colorGrey9));
                                tvVoiceCode.setTextColor(getResources().getColor(R.color.colorGrey9));
                                tvVoiceCode.setEnabled(false);
                                tvSend.setEnabled(false);
                            } else {
                                tvSend.setEnabled(false);
                                tvVoiceCode.setEnabled(false);
                                tvSwitch.setEnabled(false);
                                tvSwitch.setTextColor(getResources().getColor(R.color.colorGrey9));
                                tvVoiceCode.setTextColor(getResources().getColor(R.color.colorGrey9));
                                tvSend.setTextColor(getResources().getColor(R.color.colorGrey9));
                                voiceCountdown.start();
                            }
                        }
                        // The message is toasted whatever the state, after any countdown has
                        // started.
                        showToast(jsonResponse.getString("message"));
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
     * 加载秘钥
     */
    private void loadSecretKey() {

        // Posts with no parameters; on state "0" it reads data.secret into the key view and hands
        // data.qrCode to QrCodeTask.
        OkGo.<String>post(ApiUrls.createGoogleCodeUrl)
                .execute(new ProgressDialogCallback<String>(GoogleBindingActivity.this) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        pbBind.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonResponse = new JSONObject(response.body());
                            String state = jsonResponse.getString("state");
                            if ("0".equals(state)) {
                                JSONObject dataObject = jsonResponse.getJSONObject("data");
                                String secretKey = dataObject.getString("secret");
                                tvKey.setText(secretKey);
                                // Encoding the QR image runs off the main thread; the bitmap is
                                // set in onPostExecute.
                                new QrCodeTask(GoogleBindingActivity.this, dataObject.getString("qrCode")).execute();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (pbBind != null) {
                            pbBind.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (pbBind != null) {
                            pbBind.setVisibility(View.GONE);
                        }

                    }
                });
    }

    @OnClick({R.id.tv_google_binding_send, R.id.tv_google_binding_voice_code,
            R.id.tv_google_binding_switch, R.id.btn_google_binding, R.id.ll_google_key_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_google_key_copy:
                // Copies whatever the key view currently shows, which stays as set in the layout
                // if the key request failed.
                clipboardManager.setText(tvKey.getText());
                showToast(getString(R.string.copy_success));
                break;
            case R.id.tv_google_binding_send:
                // The switch label records the active channel: when it offers a switch to phone,
                // email mode is active, so the code goes to the email address.
                if (tvSwitch.getText().toString().equals(getResources().getString(R.string.switch_phone_identify))) {
                    if (!mailAuth) {
                        showToast("您还未绑定邮箱");
                        return;
                    }
                    sendVerifyCode(email, "EMAIL", "0");
                } else {
                    if (!mobileAuth) {
                        showToast("您还未绑定手机");
                        return;
                    }
                    sendVerifyCode(mobile, "MOBILE", "0");
                }
                break;
            case R.id.tv_google_binding_voice_code:
                // Voice codes always go to the mobile number, whatever channel the switch shows.
                if (!mobileAuth) {
                    showToast("您还未绑定手机");
                    return;
                }
                sendVerifyCode(mobile, "MOBILE", "1");
                break;
            case R.id.tv_google_binding_switch://切换验证方式
                // Switching only changes the label and the input hint; sendType keeps its value
                // until the next send.
                if (tvSwitch.getText().equals(getResources().getString(R.string.switch_email_identify))) {
                    if (!mailAuth) {
                        showToast("您还未绑定邮箱");
                        return;
                    }
                    tvSwitch.setText(getResources().getString(R.string.switch_phone_identify));
                    etCode.setHint(getResources().getString(R.string.input_email_identify_code));
                } else {
                    if (!mobileAuth) {
                        showToast("您还未绑定手机");
                        return;
                    }
                    tvSwitch.setText(getResources().getString(R.string.switch_email_identify));
                    etCode.setHint(getResources().getString(R.string.input_phone_identify_code));
                }
                break;
            case R.id.btn_google_binding://点击绑定
                // Both codes are trimmed and must be non-empty; a toast is shown and the request
                // is skipped otherwise.
                googleCode = etGoogleCode.getText().toString().trim();
                verifyCode = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(googleCode)) {
                    showToast("请输入谷歌验证码");
                    return;
                }

                if (TextUtils.isEmpty(verifyCode)) {
                    showToast("请输入验证码");
                    return;
                }

                // Passes sendType, which comes from the last send attempt or from initView if
                // nothing was sent yet.
                bindGoogle(googleCode, verifyCode, sendType);

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to views after the screen is destroyed.
        if (sendCountdown != null) {
            sendCountdown.cancel();
        }
        if (voiceCountdown != null) {
            voiceCountdown.cancel();
        }
    }

    /**
     * Turns the QR content string into a bitmap off the main thread and shows it in the image
     * view.
     */
    private class QrCodeTask extends AsyncTask<Void, Void, Bitmap> {

        WeakReference<GoogleBindingActivity> activityRef;

        String qrContent;


        public QrCodeTask(GoogleBindingActivity activity, String qrContent) {
            this.qrContent = qrContent;
            activityRef = new WeakReference<GoogleBindingActivity>(activity);
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            // Runs on a background thread; only the encoding happens here, with no view access.
            return generateQrCode(params);
        }

        /**
         * 将生成的二维码图片展示出来
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread, so the image view can be updated here.
            showQrCode(result);
        }

        protected Bitmap generateQrCode(Void... params) {
            // Encodes the content as a 250 dp square with black modules.
            return cn.bingoogolapple.qrcode.zxing.QRCodeEncoder.syncEncodeQRCode(qrContent, cn.bingoogolapple.qrcode.core.BGAQRCodeUtil.dp2px(GoogleBindingActivity.this, 250f), Color.parseColor("#000000"));
        }

        /**
         * 将生成的二维码图片展示出来
         */
        protected void showQrCode(Bitmap result) {
            // A null bitmap means encoding failed, and an error toast is shown instead.
            if (result != null) {
                ivTwoDCode.setImageBitmap(result);
            } else {
                showToast(getString(R.string.scewmsb));
            }
        }

    }
}
