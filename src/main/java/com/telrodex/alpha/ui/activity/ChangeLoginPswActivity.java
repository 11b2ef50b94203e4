/*
 * Changes the login password from a form holding the old password, a new one and a repeat. A rule
 * hint shows only while the new-password field has focus. checkInput validates all three and
 * stores their trimmed texts in fields that submitNewPassword then sends, so it must run first. A
 * loading dialog covers the request; state 0 closes the screen, -1 clears the token and goes to
 * login, and other states show the server message.
 */
package com.telrodex.alpha.ui.activity;

import android.text.InputFilter;
import android.text.InputType;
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
import com.telrodex.alpha.utils.ActivityUtils;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class ChangeLoginPswActivity extends BaseActivity {

    @BindView(R.id.et_old_psw)
    EditText mEtOldPsw;
    @BindView(R.id.et_new_psw)
    EditText mEtNewPsw;
    @BindView(R.id.et_repeat_psw)
    EditText mEtRepeatPsw;
    @BindView(R.id.tv_psw_remind)
    TextView tvRemind;
    /**
     * Trimmed copies set by checkInput and read by submitNewPassword.
     */
    private String oldPsw, newPsw, repeatPsw;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_login_psw;
    }

    @Override
    protected void initView() {
        ActivityUtils.addActivity(this);
        setStatusBarView();
        setTitleBar(this,getString(R.string.xgdlmm));
        // New and repeat fields accept at most 24 characters, the top of the range the pattern in
        // checkInput allows; the old-password field is not capped.
        mEtNewPsw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
        mEtRepeatPsw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
        mEtNewPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvRemind.setVisibility(View.VISIBLE);
                }else {
                    tvRemind.setVisibility(View.GONE);
                }
            }
        });
        // setRawInputType changes the keyboard shown to a numeric one without replacing the
        // fields' key listener.
        mEtOldPsw.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        mEtRepeatPsw.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        mEtNewPsw.setRawInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @OnClick(R.id.bt_update)
    public void onViewClick(View view) {
        if (checkInput()) {
            submitNewPassword();
        }
    }

    /**
     * Sends the encoded token, the old password and the new password twice. repeatPsw itself is
     * not sent, since checkInput has already required it to equal newPsw.
     */
    private void submitNewPassword() {
        try {
            PostRequest<String> request = com.lzy.okgo.OkGo.<String>post(ApiUrls.editPasswordUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(this)))
                    .params("password", ParamEncoder.encode(oldPsw))
                    .params("newPassword", ParamEncoder.encode(newPsw))
                    .params("newPassword2", ParamEncoder.encode(newPsw));
            request.execute(new StringCallback() {
                @Override
                public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                    showLoadingDialog(getString(R.string.zzxg));
                }

                @Override
                public void onSuccess(Response<String> response) {
                    // A null parse result shows nothing; the loading dialog is still closed in
                    // onFinish.
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    if (jsonObject != null) {
                        switch (jsonObject.getString("state")) {
                            case "0":
                                showToast("修改成功");
                                finish();
                                break;
                            case "-1":
                                new PrefsHelper(ChangeLoginPswActivity.this, "user").remove2("token");
                                showToast(jsonObject.getString("message"));
                                CommonUtil.redirectToLogin(ChangeLoginPswActivity.this);
                                break;
                            default:
                                showToast(jsonObject.getString("message"));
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
     * Checks in order and shows only the first failure: old, new and repeat must not be empty, the
     * new password must have at least 8 characters and match the pattern, and the repeat must
     * equal the new one. Returns true only when all pass.
     */
    private boolean checkInput() {
        boolean isPass = false;
        oldPsw = mEtOldPsw.getText().toString().trim();
        newPsw = mEtNewPsw.getText().toString().trim();
        repeatPsw = mEtRepeatPsw.getText().toString().trim();
        if (TextUtils.isEmpty(oldPsw)) {
            showToast(getString(R.string.srysmm));
        } else if (TextUtils.isEmpty(newPsw)) {
            showToast(getString(R.string.szxmm));
        } else if (TextUtils.isEmpty(repeatPsw)) {
            showToast(getString(R.string.cfxmm));
        } else if (mEtNewPsw.length()<8){
            showToast(getString(R.string.mmzslws));
        } else if (!CommonUtil.getTrimmedText(mEtNewPsw).matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z_]{8,24}$")){
            showToast("密码不符合规范");
        }
        else if (!newPsw.equals(repeatPsw)) {
            showToast(getString(R.string.psw_not_equals));
        } else {
            isPass = true;
        }
        return isPass;
    }
}
