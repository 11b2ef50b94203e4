/*
 * Collects a new password twice, checks it on the device and posts it together with the account
 * and ticker taken from the starting intent. checkInput stores the trimmed texts in newPsw and
 * repeatPsw, and submitPassword sends exactly those fields, so it runs only after checkInput
 * returns true. A reply with state 0 opens the login screen and closes this page; any other state
 * only shows the server's message.
 */
package com.telrodex.alpha.ui.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Last step of the forgot-password flow: the account and the ticker that ForgotPswActivity got
 * for the checked code are sent with the new password; on success the user logs in again.
 */
public class SetNewPswActivity extends BaseActivity {
    @BindView(R.id.et_new_psw)
    EditText mEtNewPsw;
    @BindView(R.id.et_repeat_psw)
    EditText mEtRepeatPsw;
    @BindView(R.id.tv_psw_remind)
    TextView tvRemind;
    /**
     * Read from the intent in initView; null when the extra is missing.
     */
    private String account;
    private String ticker;
    /**
     * Written by checkInput and read by submitPassword; both hold trimmed text.
     */
    private String newPsw;
    private String repeatPsw;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_new_psw;
    }

    @Override
    protected void initView() {
        setStatusBarView();
        setTitleBar(this, getString(R.string.szxmm));
        account = getIntent().getStringExtra("account");
        ticker = getIntent().getStringExtra("ticker");
        // The 24-character limit matches the upper bound of the rule in checkInput.
        mEtNewPsw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
        mEtRepeatPsw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
        // The rule hint is visible only while the new-password field has focus.
        mEtNewPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                tvRemind.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnClick(R.id.bt_update)
    public void onViewClick(View view) {
        // A failing check has already shown its toast, so nothing more happens here.
        if (checkInput()) {
            submitPassword();
        }
    }

    private void submitPassword() {
        try {
            // All four values pass through ParamEncoder; newPassword2 is the repeated entry, which
            // checkInput has already found equal.
            OkGo.<String>post(ApiUrls.setPasswordUrl)
                    .params("account", ParamEncoder.encode(account))
                    .params("ticker", ParamEncoder.encode(ticker))
                    .params("newPassword", ParamEncoder.encode(newPsw))
                    .params("newPassword2", ParamEncoder.encode(repeatPsw))
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            showFetchingDialog();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            // A body that parses to null shows nothing and leaves the page open.
                            JSONObject json = JSON.parseObject(response.body());
                            if (json != null) {
                                // The server's message is shown whatever the state is.
                                showToast(json.getString("message"));
                                if (TextUtils.equals("0", json.getString("state"))) {
                                    CommonUtil.redirectToLogin(SetNewPswActivity.this);
                                    // The login screen is started first, then this page closes.
                                    finish();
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
     * The rules of ChangeLoginPswActivity's new-password check; only the first failing one is shown.
     */
    private boolean checkInput() {
        // Both texts are trimmed, so surrounding spaces are neither checked nor sent.
        newPsw = mEtNewPsw.getText().toString().trim();
        repeatPsw = mEtRepeatPsw.getText().toString().trim();
        if (TextUtils.isEmpty(newPsw)) {
            showToast(getString(R.string.szxmm));
        } else if (TextUtils.isEmpty(repeatPsw)) {
            showToast(getString(R.string.cfxmm));
        } else if (!newPsw.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z_]{8,24}$")) {
            showToast("密码不符合规范");
        } else if (!newPsw.equals(repeatPsw)) {
            showToast(getString(R.string.psw_not_equals));
        } else {
            return true;
        }
        return false;
    }
}
