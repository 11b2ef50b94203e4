/*
 * Screen shown on first login that binds either an email address or a mobile number to the
 * account, chosen by the "flag" intent extra. The user types the new account and asks the server
 * for verification codes by email, SMS or voice through sendCode. The user then submits both an
 * email code and a phone code through submitBinding. A successful send greys out the matching
 * button and starts a 60-second countdown whose callbacks relabel it, while a successful bind
 * opens MainActivity and closes this screen. onViewClicked is the single click entry point, and
 * flagType, read in initView, steers its validation and which request it makes.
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
import com.telrodex.alpha.widget.CountdownTimer;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstBindingActivity extends BaseActivity {

    /**
     * Any value other than exactly "email", including null when the extra is absent, takes the
     * mobile path, because "email".equals(null) is false.
     */
    String flagType;//首次登陆标志位,email的标志是“email”,mobile的标志是非“email”
    boolean mobileAuthorized = false;//手机是否认证
    boolean mailAuthorized = false;//邮箱是否认证
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_first_bind)
    TextView tvBind;
    @BindView(R.id.et_first_bind)
    EditText etBind;
    @BindView(R.id.tv_email_first_binding_send)
    TextView tvEmailSend;
    @BindView(R.id.tv_phone_first_binding_send)
    TextView tvPhoneSend;
    @BindView(R.id.tv_phone_first_binding_voice_code)
    TextView tvVoiceSend;
    @BindView(R.id.pb_first_bind)
    ProgressBar pbBinding;
    @BindView(R.id.et_first_email_code)
    EditText etEmailCode;
    @BindView(R.id.et_first_phone_code)
    EditText etPhoneCode;

    /**
     * Filled from the input fields on click; each click case rereads bindAccount before using it,
     * so a value typed earlier is not reused.
     */
    private String emailCode, phoneCode, bindAccount;


    /**
     * Started only after a successful SMS or voice code request, with a total of 60,000 ms in
     * 1,000 ms steps; both phone buttons stay disabled until its onFinish re-enables them.
     */
    private CountdownTimer phoneCountDown = new CountdownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

            // Shows whole seconds left: for example, 42,300 ms remaining gives "42 S" because the
            // long division truncates.
            tvPhoneSend.setText(millisUntilFinished / 1000 + " S");
        }

        @Override
        public void onFinish() {

            // Re-enables both phone buttons in yellow and makes the voice-code button visible, so
            // voice becomes available once an SMS countdown has run out.
            tvPhoneSend.setText(getResources().getString(R.string.send_again));
            tvPhoneSend.setTextColor(getResources().getColor(R.color.whole_yellow));
            tvVoiceSend.setTextColor(getResources().getColor(R.color.whole_yellow));
            tvPhoneSend.setEnabled(true);
            tvVoiceSend.setEnabled(true);
            tvVoiceSend.setVisibility(View.VISIBLE);


        }
    };
    /**
     * Drives only the email send button and is started by any successful EMAIL or NEW_EMAIL
     * request.
     */
    private CountdownTimer emailCountDown = new CountdownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

            tvEmailSend.setText(millisUntilFinished / 1000 + " S");
        }

        @Override
        public void onFinish() {

            // Restores the email button as a tappable "send again" once the 60 seconds are over.
            tvEmailSend.setText(getResources().getString(R.string.send_again));
            tvEmailSend.setTextColor(getResources().getColor(R.color.whole_yellow));
            tvEmailSend.setEnabled(true);

        }
    };
    private CountdownTimer voiceCountDown = new CountdownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

            tvVoiceSend.setText(millisUntilFinished / 1000 + " S");
        }

        @Override
        public void onFinish() {

            tvVoiceSend.setText(getResources().getString(R.string.voice_identifying_code));
            tvPhoneSend.setTextColor(getResources().getColor(R.color.fix_blue));
            tvVoiceSend.setTextColor(getResources().getColor(R.color.fix_blue));
            tvPhoneSend.setEnabled(true);
            tvVoiceSend.setEnabled(true);


        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fist_binding;
    }

    @Override
    protected void initView() {

        // A missing "flag" extra leaves flagType null and selects the mobile labels below.
        flagType = getIntent().getStringExtra("flag");
        mobileAuthorized = getIntent().getBooleanExtra("mobileAuth", false);
        mailAuthorized = getIntent().getBooleanExtra("mailAuth", false);
        if ("email".equals(flagType)) {//邮箱绑定
            setTitleBar(this, getResources().getString(R.string.binding_email_number));
            tvBind.setText(getResources().getString(R.string.email_number));
            etBind.setHint(getResources().getString(R.string.input_your_email));
        } else {//手机绑定
            setTitleBar(this, getResources().getString(R.string.binding_phone_number));
            tvBind.setText(getResources().getString(R.string.phone_number));
            etBind.setHint(getResources().getString(R.string.input_your_phone));
        }

        // The back icon closes the screen with the same slide animation as onBackPressed.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
            }
        });
    }


    /**
     * 发送验证码
     *
     * @param account  邮箱或手机号
     * @param sendType "EMAIL", "NEW_EMAIL", "MOBILE", "NEW_MOBILE"
     */
    private void sendCode(String account, String sendType, String voice) {
        try {
            // All three params go through ParamEncoder before posting; voice is "1" when the
            // voice-code button asked and "0" otherwise, as the click handlers pass it.
            com.lzy.okgo.OkGo.<String>post(ApiUrls.sendCodeUrl)
                    .params("account", ParamEncoder.encode(account))
                    .params("sendType", ParamEncoder.encode(sendType))
                    .params("voice", ParamEncoder.encode(voice))
                    .execute(new ProgressDialogCallback<String>(this) {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                        }

                        @Override
                        public void onSuccess(Response<String> stringHttpResponseData) {

                            try {
                                JSONObject jsonObject = new JSONObject(stringHttpResponseData.body());
                                // State "0" is treated as success, and only then are buttons
                                // locked and a countdown started; the server message is toasted
                                // whether or not it succeeded. A body without "state" or "message"
                                // throws JSONException, and then nothing is shown.
                                if ("0".equals(jsonObject.getString("state"))) {
                                    // contains covers both EMAIL and NEW_EMAIL; MOBILE and
                                    // NEW_MOBILE, voice requests included, fall to the else branch
                                    // and start phoneCountDown.
                                    if (sendType.contains("EMAIL")) {
                                        tvEmailSend.setEnabled(false);
                                        tvEmailSend.setTextColor(getResources().getColor(R.color.colorGrey9));
                                        emailCountDown.start();
                                    } else {
                                        // Both phone buttons are locked together so neither SMS
                                        // nor voice can be requested again during the countdown.
                                        tvPhoneSend.setEnabled(false);
                                        tvVoiceSend.setEnabled(false);
                                        tvPhoneSend.setTextColor(getResources().getColor(R.color.colorGrey9));
                                        tvVoiceSend.setTextColor(getResources().getColor(R.color.colorGrey9));
                                        phoneCountDown.start();
                                    }

                                }
                                showToast(jsonObject.getString("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(Response<String> stringHttpResponseData) {
                            super.onError(stringHttpResponseData);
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
     * 首次登陆绑定邮箱或手机号接口调用
     *
     * @param bindNumber 绑定的邮箱/手机号
     * @param mobileCode 手机验证码
     * @param emailCode  邮箱验证码
     */
    private void submitBinding(String bindNumber, String mobileCode, final String emailCode) {

        String bindUrl;
        String type;

        // The parameter key follows the mode: the account is posted as "email" to bandEmailUrl or
        // as "mobile" to bandMobileUrl, and both codes are always sent.
        if ("email".equals(flagType)) {
            bindUrl = ApiUrls.bandEmailUrl;
            type = "email";
        } else {
            bindUrl = ApiUrls.bandMobileUrl;
            type = "mobile";
        }
        try {
            com.lzy.okgo.OkGo.<String>post(bindUrl)
                    .params(type, ParamEncoder.encode(bindNumber))
                    .params("emailCode", ParamEncoder.encode(emailCode))
                    .params("mobileCode", ParamEncoder.encode(mobileCode))
                    .execute(new ProgressDialogCallback<String>(this) {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            // Shows the inline progress bar in addition to whatever the
                            // ProgressDialogCallback base displays.
                            pbBinding.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSuccess(Response<String> stringHttpResponseData) {
                            try {
                                JSONObject jsonObject = new JSONObject(stringHttpResponseData.body());
                                // On success the user is sent to MainActivity and this activity is
                                // finished, so going back does not return to the binding form.
                                if ("0".equals(jsonObject.getString("state"))) {
                                    showToast(jsonObject.getString("message"));
                                    Intent intent = new Intent(FirstBindingActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();

                                } else {
                                    showToast(jsonObject.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> stringHttpResponseData) {
                            super.onError(stringHttpResponseData);
                            // pbBinding can be null once unbind has cleared the view fields, so it
                            // is checked before use.
                            if (pbBinding != null) {
                                pbBinding.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (pbBinding != null) {
                                pbBinding.setVisibility(View.GONE);
                            }
                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Single handler for the four bound buttons; every case rereads the account field before
     * branching on flagType.
     */
    @OnClick({R.id.tv_email_first_binding_send, R.id.tv_phone_first_binding_send, R.id.tv_phone_first_binding_voice_code, R.id.btn_email_binding_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_email_first_binding_send:
                bindAccount = etBind.getText().toString().trim();
                // In email mode this button sends to the typed new address; in mobile mode it
                // sends an EMAIL code to the address CommonUtil.getEmail returns, ignoring the
                // typed text.
                if ("email".equals(flagType)) {
                    if (TextUtils.isEmpty(bindAccount)) {
                        showToast("请输入邮箱账号");
                    } else if (!bindAccount.matches("^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$")) {
                        showToast("邮箱格式不正确");
                    } else {
                        sendCode(bindAccount, "NEW_EMAIL", "0");
                    }
                } else {
                    sendCode(CommonUtil.getEmail(this), "EMAIL", "0");
                }

                break;
            case R.id.tv_phone_first_binding_send:
                bindAccount = etBind.getText().toString().trim();
                if ("email".equals(flagType)) {
                    // In email mode the phone button sends type MOBILE to the account from
                    // CommonUtil.getEmail rather than to the typed text.
                    sendCode(CommonUtil.getEmail(this), "MOBILE", "0");
                } else {
                    if (TextUtils.isEmpty(bindAccount)) {
                        showToast("请输入手机号");
                    } else if (!bindAccount.matches("1[3|4|5|6|7|8|9|]\\d{9}$")) {
                        showToast("手机格式不正确");
                    } else {
                        sendCode(bindAccount, "NEW_MOBILE", "0");
                    }

                }

                break;
            case R.id.tv_phone_first_binding_voice_code:
                bindAccount = etBind.getText().toString().trim();
                if ("email".equals(flagType)) {
                    // Same as the SMS path but with voice "1"; a success still starts
                    // phoneCountDown through sendCode's else branch.
                    sendCode(CommonUtil.getEmail(this), "MOBILE", "1");
                } else {

                    if (TextUtils.isEmpty(bindAccount)) {
                        showToast("请输入手机号");
                    } else if (!bindAccount.matches("1[3|4|5|6|7|8|9|]\\d{9}$")) {
                        showToast("手机格式不正确");
                    } else {
                        sendCode(bindAccount, "NEW_MOBILE", "1");
                    }

                }
                break;
            case R.id.btn_email_binding_sure:
                bindAccount = etBind.getText().toString().trim();
                // No separate empty check here, since an empty account fails the pattern and shows
                // the format toast.
                if ("email".equals(flagType)) {
                    if (!bindAccount.matches("^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$")) {
                        showToast("邮箱格式不正确");
                        return;
                    }
                } else {
                    if (!bindAccount.matches("1[3|4|5|6|7|8|9|]\\d{9}$")) {
                        showToast("手机格式不正确");
                        return;
                    }

                }
                // Both codes are required in either mode; the email code is checked first, so only
                // one toast appears at a time.
                emailCode = etEmailCode.getText().toString().trim();
                phoneCode = etPhoneCode.getText().toString().trim();
                if (TextUtils.isEmpty(emailCode)) {
                    showToast(getResources().getString(R.string.input_email_identify_code));
                } else if (TextUtils.isEmpty(phoneCode)) {
                    showToast(getResources().getString(R.string.input_phone_identify_code));
                } else {
                    // submitBinding takes the mobile code before the email code, so the argument
                    // order here matches its signature.
                    submitBinding(bindAccount, phoneCode, emailCode);
                }


                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
    }

    /**
     * Cancels every countdown when the screen goes away, since their callbacks write to this
     * activity's views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (phoneCountDown != null) {
            phoneCountDown.cancel();
        }
        if (emailCountDown != null) {
            emailCountDown.cancel();
        }
        if (voiceCountDown != null) {
            voiceCountDown.cancel();
        }
    }
}
