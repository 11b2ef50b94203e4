/*
 * Lets the user set or change a trading password confirmed by an SMS or voice code. initTitle
 * reads the "state" extra to pick set-mode or change-mode texts. Each click first validates the
 * two password fields, then either requests a code or submits the new password. A successful code
 * request starts a 60-second countdown. The first success drives the send button, and later ones
 * drive the resend and voice buttons. A successful submit may post an event, clears "ppw_token",
 * returns result 123 and finishes. initDialog builds a popup whose buttons also request codes and
 * dismiss it, and dismissing the popup restores the window alpha to 1.
 */
package com.telrodex.alpha.ui.activity;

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
import com.telrodex.alpha.event.LabelHolder;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.CountdownTimer;
import com.telrodex.alpha.widget.CustomPopupWindow;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * FileName: TradPswActivity
 * Description: 交易密码设置
 */
public class TradPswActivity extends BaseActivity {

    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.et_trad_psw)
    EditText mEtTradPsw;
    @BindView(R.id.tv_hint_again)
    TextView mTvHintAgain;
    @BindView(R.id.et_confirm_psw)
    EditText mEtConfirmPsw;
    @BindView(R.id.et_yzm)
    EditText mEtYzm;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.bt_confirm)
    Button mBtConfirm;
    @BindView(R.id.tv_note)
    TextView mTvNote;

    @BindView(R.id.tv_voice_code)
    TextView tvVoiceCode;
    @BindView(R.id.rl_voice_code)
    AutoLinearLayout rlVoiceCode;
    @BindView(R.id.tv_code_again)
    TextView tvCodeAgain;
    @BindView(R.id.ll_trade)
    AutoLinearLayout llTrade;
    /**
     * Stays true until the first successful code request and decides which countdown that success
     * starts.
     */
    boolean firstSend = true;
    /**
     * Re-read from the edit texts on every click before any validation.
     */
    private String tradPsw, confirmPsw, smsCode;
    /**
     * Used only to tell email accounts from phone accounts by looking for "@".
     */
    String account;
    /**
     * From the "state" extra: "去修改" switches initTitle to change mode, and "30" makes a successful
     * submit post an event.
     */
    private String pageState;
    View dialogView;
    /**
     * Counts down 60000 ms in 1000 ms ticks. Integer division shows whole seconds, so 45500 ms
     * remaining reads "45 S".
     */
    private CountdownTimer smsTimer = new CountdownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvSend.setText((millisUntilFinished / 1000) + " S");
        }

        @Override
        public void onFinish() {
            // When it finishes, the send button is hidden and the voice row is shown, so later
            // code requests come from tv_code_again and tv_voice_code.
            mTvSend.setVisibility(View.GONE);
            mTvSend.setEnabled(true);
            mTvSend.setText(getString(R.string.cf));
            mTvSend.setTextColor(getResources().getColor(R.color.whole_yellow));
            rlVoiceCode.setVisibility(View.VISIBLE);
        }
    };
    String emptyText = "";
    /**
     * Second countdown for resends, also 60000 ms in 1000 ms ticks. With 45500 ms left the label
     * reads "00:45重发验证码".
     */
    private CountdownTimer codeAgainTimer = new CountdownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvCodeAgain.setText("00:" + (millisUntilFinished / 1000) + "重发验证码");
        }

        @Override
        public void onFinish() {
            tvCodeAgain.setText("重发验证码");
            tvCodeAgain.setTextColor(getResources().getColor(R.color.fix_blue));
            tvVoiceCode.setTextColor(getResources().getColor(R.color.fix_blue));
            tvCodeAgain.setEnabled(true);
            tvVoiceCode.setEnabled(true);
        }
    };
    PrefsHelper prefs;
    /**
     * Captured in initDialog so the popup's dismiss listener can reset the window alpha.
     */
    private WindowManager.LayoutParams layoutParams;
    private Window window;
    CustomPopupWindow popupDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trad_psw;
    }

    @Override
    protected void initView() {
        setStatusBarView();
        // Uses the same "user" preferences file that SplashActivity writes to.
        prefs = new PrefsHelper(this, "user");
        initTitle();
        initDialog();
    }

    private void initTitle() {
        account = CommonUtil.getEmail(this);
        // A missing extra gives null. TextUtils.equals accepts null, so the else branch sets the
        // default title.
        pageState = getIntent().getStringExtra("state");
        if (TextUtils.equals("去修改", pageState)) {
            setTitleBar(this, "修改交易密码");
            mTvHint.setText(getString(R.string.xjjmm));
            mTvHintAgain.setText(getString(R.string.qrxmm));
            mTvNote.setVisibility(View.GONE);
            mBtConfirm.setText(getString(R.string.qrxg));
        } else {
            setTitleBar(this, getString(R.string.szjjmm));
        }
    }

    @OnClick({R.id.tv_send, R.id.bt_confirm, R.id.tv_code_again, R.id.tv_voice_code})
    public void onViewClicked(View view) {
        // All three fields are read before the id check, so even a code request needs matching
        // passwords.
        tradPsw = CommonUtil.getTrimmedText(mEtTradPsw);
        confirmPsw = CommonUtil.getTrimmedText(mEtConfirmPsw);
        smsCode = CommonUtil.getTrimmedText(mEtYzm);

        // The checks run in order: empty, mismatch, then length. Only a minimum length is
        // enforced, so a 7-character password also passes.
        if (TextUtils.isEmpty(tradPsw) || TextUtils.isEmpty(confirmPsw)) {
            showToast(getString(R.string.mmwk));
        } else if (!TextUtils.equals(tradPsw, confirmPsw)) {
            showToast(getString(R.string.psw_not_equals));
        } else if (tradPsw.length() < 6) {
            showToast("请设置6位交易密码");
        } else {
            switch (view.getId()) {
                // Both ids fall through to the same text-code request with type "0".
                case R.id.tv_code_again:
                case R.id.tv_send:
                    // 验证码发送
                    requestCode("0");
                    break;
                case R.id.tv_voice_code:
                    // An account containing "@" is treated as an email, so voice codes are refused
                    // for it.
                    if (account.contains("@")) {
                        showToast("只有手机账号才能获取语音验证码");
                    } else {
                        requestCode("1");
                    }
                    break;
                case R.id.bt_confirm:
                    // 验证码提交
                    if (TextUtils.isEmpty(smsCode)) {
                        showToast(getString(R.string.yzmwk));
                    } else {
                        submitPsw();
                    }
                    break;
            }
        }
    }

    /**
     * Sends the encoded type as the "voice" parameter. Any exception while building the request is
     * printed, and then no callback runs, so no loading dialog appears.
     */
    private void requestCode(final String type) {
        try {
            OkGo.<String>post(ApiUrls.sendPwdSmsCodeUrl)
                    .params("voice", ParamEncoder.encode(type))
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            showLoadingDialog(getString(R.string.get_ver_code));
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            // When the body parses to null, nothing happens apart from onFinish
                            // dismissing the loading dialog.
                            JSONObject object = JSON.parseObject(response.body());
                            if (object != null) {
                                String state = object.getString("state");
                                if (TextUtils.equals("0", state)) {
                                    // tv_send is disabled on every success, not just the first;
                                    // when smsTimer finishes, its onFinish re-enables it.
                                    mTvSend.setEnabled(false);
                                    mTvSend.setTextColor(getResources().getColor(R.color.colorGrey9));
                                    // The first success runs smsTimer on tv_send. Later successes
                                    // grey out and disable the resend and voice views, then start
                                    // codeAgainTimer.
                                    if (firstSend) {
                                        smsTimer.start();
                                        firstSend = false;
                                    } else {
                                        tvCodeAgain.setTextColor(getResources().getColor(R.color.colorGrey9));
                                        tvVoiceCode.setTextColor(getResources().getColor(R.color.colorGrey9));
                                        tvCodeAgain.setEnabled(false);
                                        tvVoiceCode.setEnabled(false);
                                        codeAgainTimer.start();
                                    }
                                } else if (TextUtils.equals("-1", state)) {
                                    // State "-1" removes the saved token and shows the server
                                    // message.
                                    prefs.remove2("token");
                                    showToast(object.getString("message"));
                                } else {
                                    showToast(object.getString("message"));
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            showToast(getString(R.string.net_error));
                        }

                        @Override
                        public void onFinish() {
                            // Runs after both success and error, so the loading dialog is always
                            // closed.
                            dismissLoadingDialog();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * newPassword and newPassword2 both send tradPsw, because onViewClicked has already checked
     * that the two fields match.
     */
    private void submitPsw() {
        try {
            OkGo.<String>post(ApiUrls.setTransPasswordUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(this)))
                    .params("code", ParamEncoder.encode(smsCode))
                    .params("newPassword", ParamEncoder.encode(tradPsw))
                    .params("newPassword2", ParamEncoder.encode(tradPsw))
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            showLoadingDialog(getString(R.string.zzsz));
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject object = JSON.parseObject(response.body());
                            if (object != null) {
                                String state = object.getString("state");
                                switch (state) {
                                    case "0":
                                        showToast(object.getString("message"));
                                        // Only entry state "30" posts LabelHolder("34") on
                                        // success.
                                        if (TextUtils.equals("30", pageState)) {
                                            EventBus.getDefault().post(new LabelHolder("34"));
                                        }
                                        // After a successful set, "ppw_token" is cleared and
                                        // result code 123 is returned to the caller before the
                                        // screen closes.
                                        prefs.remove2("ppw_token");
                                        setResult(123);
                                        finish();
                                        break;
                                    case "-1":
                                        prefs.remove2("token");
                                        showToast(object.getString("message"));
                                        break;
                                    default:
                                        showToast(object.getString("message"));
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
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
     * Builds the code popup once, at full width and wrap-content height. It is focusable, and
     * outside touches are turned off.
     */
    private void initDialog() {
        window = getWindow();
        layoutParams = window.getAttributes();
        dialogView = View.inflate(this, R.layout.dialog_sms, null);
        popupDialog = new CustomPopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDialog.setBackgroundDrawable(new BitmapDrawable());
        popupDialog.setFocusable(true);
        popupDialog.setOutsideTouchable(false);
        popupDialog.update();
        popupDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resets the window alpha to 1 on every dismissal, however the popup was closed.
                layoutParams.alpha = 1f;
                window.setAttributes(layoutParams);
            }
        });
        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.iv_close_code);
        TextView tvSmsAgain = (TextView) dialogView.findViewById(R.id.tv_sms_again);
        TextView tvVoice = (TextView) dialogView.findViewById(R.id.tv_voice);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });
        tvSmsAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup buttons pass "sms" or "voice" as the type and skip the password checks
                // in onViewClicked.
                requestCode("sms");
                popupDialog.dismiss();
            }
        });
        tvVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode("voice");
                popupDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the first countdown so its ticks stop updating views after the activity is
        // destroyed.
        smsTimer.cancel();
    }
}
