/*
 * Runs the second step of changing the bound email: it takes the sign earned on the previous
 * screen, sends a code to the new address, then submits the address, code and sign to change the
 * account. sendEmailCode and bindNewEmail both post through OkGo and parse a JSON body in which
 * state 0 means success, and each shows the server message as a toast whenever it can be read. A
 * successful bind opens MainActivity and closes this screen. A single 60 s timer locks the send
 * label between requests.
 */
package com.telrodex.alpha.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.telrodex.alpha.widget.CountdownTimer;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮箱验证绑定
 * 输入新邮箱，将邮箱绑定
 */

public class EmailBindingNextActivity extends BaseActivity {
    @BindView(R.id.tv_email_binding_next_send)
    TextView tvSend;
    @BindView(R.id.et_email_binding_next_code)
    EditText etCode;
    @BindView(R.id.et_email_binding_next)
    EditText etEmail;
    @BindView(R.id.pb_email_next)
    ProgressBar pbEmailNext;
    String email = "";
    String code = "";
    /**
     * Set once from the sign extra in initView and passed unchanged to every bind attempt.
     */
    String sign = "";
    /**
     * 60 s with 1 s ticks shown as whole seconds, e.g. 59000 ms left prints 59 S; when it
     * finishes, the send label is re-enabled in yellow.
     */
    private CountdownTimer sendTimer = new CountdownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvSend.setText(millisUntilFinished / 1000 + " S");
        }

        @Override
        public void onFinish() {
            tvSend.setText(getResources().getString(R.string.send_again));
            tvSend.setTextColor(getResources().getColor(R.color.whole_yellow));
            tvSend.setEnabled(true);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_email_binding_next;
    }

    @Override
    protected void initView() {
        setTitleBar(this, getResources().getString(R.string.change_email_number));
        sign = getIntent().getStringExtra("sign");
    }

    /**
     * 发送新的邮箱验证码
     */
    private void sendEmailCode(String email, String sendType) {
        // Posts only account and sendType, with no voice parameter, unlike the code request on the
        // previous screen.
        try {
            OkGo.<String>post(ApiUrls.sendCodeUrl)
                    .params("account", ParamEncoder.encode(email), new boolean[0])
                    .params("sendType", ParamEncoder.encode(sendType), new boolean[0])
                    .execute(new ProgressDialogCallback<String>(this) {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject obj = new JSONObject(response.body());
                                // Only state 0 locks the send label and starts the countdown, but
                                // the server message is toasted in both cases, so a success also
                                // shows a message.
                                if ("0".equals(obj.getString("state"))) {
                                    //计时器
                                    tvSend.setEnabled(false);

                                    tvSend.setTextColor(getResources().getColor(R.color.colorGrey9));
                                    sendTimer.start();
                                }
                                showToast(obj.getString("message"));
                            } catch (JSONException e) {
                                // A body lacking state or message ends here with a stack trace and
                                // no toast.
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
     * 绑定新邮箱
     */
    private void bindNewEmail(String account, String type, String sign, String code) {
        try {
            // The sign from the old-account check travels with the new address and code; the type
            // is EMAIL, as the caller passes it.
            OkGo.<String>post(ApiUrls.changeUserAccountUrl)
                    .params("newAccount", ParamEncoder.encode(account), new boolean[0])
                    .params("type", ParamEncoder.encode(type), new boolean[0])
                    .params("sign", ParamEncoder.encode(sign), new boolean[0])
                    .params("code", ParamEncoder.encode(code), new boolean[0])
                    .execute(new ProgressDialogCallback<String>(this) {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            // Shown on start and hidden in onError and onFinish, with null checks
                            // because unbinding can clear the field first.
                            pbEmailNext.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            // The raw response body is logged under tag EVER before it is parsed.
                            Log.i("EVER",response.body());
                            try {
                                JSONObject obj = new JSONObject(response.body());
                                // On state 0, MainActivity is opened and this screen finished, and
                                // the message toast below still runs; on any other state that
                                // toast is the only feedback.
                                if ("0".equals(obj.getString("state"))) {
                                    //成功
                                    Intent intent2 = new Intent(EmailBindingNextActivity.this, MainActivity.class);
                                    startActivity(intent2);
                                    finish();
                                }
                                showToast(obj.getString("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            if (pbEmailNext != null)
                                pbEmailNext.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (pbEmailNext != null)
                                pbEmailNext.setVisibility(View.GONE);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_email_binding_next_send, R.id.btn_email_next_binding_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_email_binding_next_send:
                // The send path checks for empty input and then the format before it requests a
                // NEW_EMAIL code.
                email = etEmail.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    showToast("请输入邮箱号码");
                    return;
                }
                // Same pattern as the previous screen: word parts joined by dots or hyphens before
                // the @, and alphanumeric labels with a required final dot label after it.
                String regex = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$";
                if (!email.matches(regex)) {
                    showToast("邮箱号码格式不正确");
                    return;
                }
                sendEmailCode(email, "NEW_EMAIL");
                break;
            case R.id.btn_email_next_binding_sure:
                // The address is read again at submit and is not compared with the one the code
                // was sent to.
                email = etEmail.getText().toString().trim();
                code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    showToast("请输入邮箱号码");
                    return;
                }
                String regex2 = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$";
                if (!email.matches(regex2)) {
                    showToast("邮箱号码格式不正确");
                    return;
                }
                // Code emptiness is checked last, after both address checks pass.
                if (TextUtils.isEmpty(code)) {
                    showToast(getString(R.string.enter_ver_code));
                    return;
                }
                bindNewEmail(email, "EMAIL", sign, code);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown together with the screen, so no later tick writes to its views.
        super.onDestroy();
        if (sendTimer != null) {
            sendTimer.cancel();
        }
    }
}
