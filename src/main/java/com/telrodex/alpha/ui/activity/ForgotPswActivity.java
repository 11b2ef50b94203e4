/*
 * Runs the forgot-password screen: the user enters an email or mobile number, asks for a
 * verification code by text or voice, then submits the code to get a reset ticket. Every click on
 * the send, resend, voice, next or sign-in controls goes through onViewClicked, which re-reads
 * both inputs into fields before it checks them and calls sendVerifyCode or checkVerifyCode. The
 * firstSend flag decides whether a successful send starts the 60-second countdown on the main send
 * button or the one on the resend and voice links. A successful code check opens SetNewPswActivity
 * with the account and the ticker returned by the server.
 */
package com.telrodex.alpha.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.widget.CountdownTimer;
import com.telrodex.alpha.widget.CustomPopupWindow;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;

public class ForgotPswActivity extends BaseActivity {
    @BindView(R.id.iv_forget_psw_back)
    ImageView ivBack;
    @BindView(R.id.ll_forget)
    AutoLinearLayout llForget;
    @BindView(R.id.et_forget_account)
    EditText mEtEmail;
    @BindView(R.id.et_ver_code)
    EditText mEtVerCode;
    @BindView(R.id.bt_send)
    Button mBtSend;
    @BindView(R.id.tv_code_again)
    TextView tvCodeAgain;
    @BindView(R.id.tv_voice_code)
    TextView tvVoiceCode;
    @BindView(R.id.rl_voice_code)
    AutoLinearLayout rlVoiceCode;
    /**
     * Refreshed from the inputs at the start of every click, then read by checkVerifyCode, so a
     * request uses the text as it was at the last click.
     */
    private String account;
    private String verCode;
    CustomPopupWindow smsPopup;
    View dialogView;
    private WindowManager.LayoutParams windowParams;
    private Window window;
    /**
     * Cleared only after a send the server accepts, so a rejected first request still counts as
     * the first send next time.
     */
    boolean firstSend = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot_psw;
    }

    String placeholder = "";

    @Override
    protected void initView() {
        CommonUtil.setTransparentStatusBar(this);
        CommonUtil.setStatusBarStyle(this, false);
        initSmsPopup();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @OnClick({R.id.bt_send, R.id.bt_next, R.id.tv_sign_in, R.id.tv_code_again, R.id.tv_voice_code})
    public void onViewClicked(View view) {
        // Both inputs are read before the switch, so every branch, including voice and sign-in,
        // sees the current trimmed text.
        account = CommonUtil.getTrimmedText(mEtEmail);
        verCode = CommonUtil.getTrimmedText(mEtVerCode);
        switch (view.getId()) {
            case R.id.bt_send: //发送验证码
            case R.id.tv_code_again://再次发送
                MobclickAgent.onEvent(this, "forget_send_code");
                if (TextUtils.isEmpty(account)) {
                    showToast(getString(R.string.account_empty));
                } else {
                    if (!account.matches("^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$")
                            && !account.matches("1[3|4|5|6|7|8|9|]\\d{9}$")) {
                        showToast(getString(R.string.email_error));
                    } else {
                        sendVerifyCode(account, "0");
                    }
                }
                break;
            case R.id.tv_voice_code:
                // Unlike the text-code branch, this one only rejects accounts containing "@"; the
                // account is then sent with voice set to "1".
                if (account.contains("@")) {
                    showToast(getResources().getString(R.string.only_phone));
                } else {
                    sendVerifyCode(account, "1");
                }
                break;
            case R.id.bt_next: //下一步
                MobclickAgent.onEvent(this, "forget_next");
                if (TextUtils.isEmpty(account)) {
                    showToast(getString(R.string.account_empty));
                } else {
                    if (!account.matches("^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$")
                            && !account.matches("1[3|4|5|6|7|8|9|]\\d{9}$")) {
                        showToast(getString(R.string.email_error));
                    } else {
                        if (TextUtils.isEmpty(verCode)) {
                            showToast(getString(R.string.enter_ver_code));
                        } else {
                            // Reached only after the account passes the same checks as sending and
                            // a code has been typed.
                            checkVerifyCode();
                        }
                    }
                }
                break;
            case R.id.tv_sign_in:
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }

    /**
     * Counts down 60 seconds in 1-second ticks on the main send button; with 42500 ms left the
     * label reads "42 S".
     */
    private CountdownTimer sendCountDown = new CountdownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mBtSend.setText(millisUntilFinished / 1000 + " S");

        }

        @Override
        public void onFinish() {
            // When the countdown ends the main button is hidden and the row with the resend and
            // voice links is shown, so later sends use codeCountDown.
            mBtSend.setVisibility(View.GONE);
            mBtSend.setEnabled(true);
            mBtSend.setText(getString(R.string.send));
            mBtSend.setBackgroundResource(R.drawable.bg_btn_blue);
            rlVoiceCode.setVisibility(View.VISIBLE);
        }
    };

    private CountdownTimer codeCountDown = new CountdownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the remaining seconds before the resend text, so 42500 ms left gives "00:42"
            // followed by that string.
            tvCodeAgain.setText("00:" + millisUntilFinished / 1000 + getResources().getString(R.string.resend_identifying_code));
        }

        @Override
        public void onFinish() {
            // Re-enables both links, which the second and later successful sends turn grey and
            // disable.
            tvCodeAgain.setText(getResources().getString(R.string.resend_identifying_code));
            tvCodeAgain.setTextColor(Color.parseColor("#0064FF"));
            tvVoiceCode.setTextColor(Color.parseColor("#0064FF"));
            tvCodeAgain.setEnabled(true);
            tvVoiceCode.setEnabled(true);
        }
    };

    // 发送验证码
    private void sendVerifyCode(String account, String voice) {
        // Any exception while building or queuing the request is only printed, and then no request
        // goes out and no loading dialog is shown.
        try {
            // The type parameter is always "1"; voice is "0" for a text code and "1" for a voice
            // code, and each value goes through ParamEncoder.encode.
            PostRequest<String> stringPostRequest = OkGo
                    .<String>post(ApiUrls.sendSmsCodeUrl)
                    .params("account", ParamEncoder.encode(account))
                    .params("type", ParamEncoder.encode("1"))
                    .params("voice", ParamEncoder.encode(voice));
            stringPostRequest.execute(new StringCallback() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    showLoadingDialog(getString(R.string.get_ver_code));
                }

                @Override
                public void onSuccess(Response<String> stringResponse) {
                    // A body that fastjson parses to null is ignored with no toast.
                    JSONObject json = JSON.parseObject(stringResponse.body());
                    if (json != null) {
                        // Only state "0" starts a countdown; the server message is shown in a
                        // toast whatever the state.
                        if (TextUtils.equals("0", json.getString("state"))) {
                            if (firstSend) {
                                mBtSend.setEnabled(false);
                                mBtSend.setBackgroundResource(R.mipmap.yzm_btn);
                                sendCountDown.start();
                                firstSend = false;
                            } else {
                                tvCodeAgain.setTextColor(getResources().getColor(R.color.colorGrey9));
                                tvVoiceCode.setTextColor(getResources().getColor(R.color.colorGrey9));
                                tvCodeAgain.setEnabled(false);
                                tvVoiceCode.setEnabled(false);
                                codeCountDown.start();
                            }
                        }
                        showToast(json.getString("message"));
                    }
                }

                @Override
                public void onError(Response<String> stringResponse) {
                    showToast(getString(R.string.net_error));
                }

                @Override
                public void onFinish() {
                    // OkGo calls onFinish after both success and error, so the loading dialog
                    // opened in onStart is always closed.
                    dismissLoadingDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 校验验证码
    private void checkVerifyCode() {
        try {
            // Sends the account and code held in the fields, as read by the click that called this
            // method.
            PostRequest<String> stringPostRequest = OkGo.<String>post(ApiUrls.checkCodeUrl)
                    .params("account", ParamEncoder.encode(account))
                    .params("code", ParamEncoder.encode(verCode));

            stringPostRequest.execute(new StringCallback() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    showLoadingDialog(getString(R.string.validating_email));
                }

                @Override
                public void onSuccess(Response<String> stringResponse) {
                    JSONObject json = JSON.parseObject(stringResponse.body());
                    if (json != null) {
                        String state = json.getString("state");
                        String message = json.getString("message");
                        if (TextUtils.equals("0", state)) {
                            // On state "0" the data object's ticker is passed on with the account,
                            // and the new-password screen builds on both.
                            JSONObject data = json.getJSONObject("data");
                            Intent setNewPswIntent = new Intent(ForgotPswActivity.this, SetNewPswActivity.class);
                            setNewPswIntent.putExtra("account", account);
                            setNewPswIntent.putExtra("ticker", data.getString("ticker"));
                            startActivity(setNewPswIntent);
                        } else {
                            showToast(message);
                        }
                    }
                }

                @Override
                public void onError(Response<String> stringResponse) {
                    showToast(getString(R.string.net_error));
                }

                @Override
                public void onFinish() {
                    dismissLoadingDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a full-width popup from dialog_sms whose close icon dismisses it; on dismiss the
     * activity window's alpha is set back to 1.
     */
    private void initSmsPopup() {
        window = getWindow();
        windowParams = window.getAttributes();
        dialogView = View.inflate(this, R.layout.dialog_sms, null);
        smsPopup = new CustomPopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        smsPopup.setBackgroundDrawable(new BitmapDrawable());
        smsPopup.setFocusable(true);
        smsPopup.setOutsideTouchable(false);
        smsPopup.update();
        smsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.iv_close_code);
        TextView tvCodeAgain = (TextView) dialogView.findViewById(R.id.tv_sms_again);
        TextView tvVoice = (TextView) dialogView.findViewById(R.id.tv_voice);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsPopup.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both countdowns update this activity's views from their callbacks, so they are cancelled
        // when the activity is destroyed.
        sendCountDown.cancel();
        codeCountDown.cancel();
    }
}
