/*
 * Second registration step, reached with the account, verification code, its time value and image
 * code in the intent extras. The user enters a password and an optional invite code. The register
 * button validates the password and posts all values to the register endpoint. A "0" state then
 * opens the login screen, and any other state shows the server's message. onViewClicked re-reads
 * the password on every click, so checkPassword and submitRegister always see the field's current
 * text.
 */
package com.telrodex.alpha.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.CommonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;

public class RegisterNextActivity extends BaseActivity {
    @BindView(R.id.iv_register_next_back)
    ImageView ivBack;
    @BindView(R.id.et_psw)
    EditText etPassword;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.tv_psw_remind)
    TextView tvRemind;
    /**
     * Starts false, matching a masked password field; flipped by each eye-icon click.
     */
    private boolean passwordVisible = false;
    String account;
    /**
     * Sent as the "code" parameter; versionTime goes out as "oTime".
     */
    String versionCode;
    String password;
    String imageCode;

    private String versionTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_next;
    }

    @Override
    protected void initView() {
        CommonUtil.setTransparentStatusBar(this);
        CommonUtil.setStatusBarStyle(this, false);
        account = getIntent().getStringExtra("account");
        versionCode = getIntent().getStringExtra("versionCode");
        versionTime = getIntent().getStringExtra("versionTime");
        imageCode = getIntent().getStringExtra("imageCode");
        // The password rule reminder is visible only while the password field has focus.
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvRemind.setVisibility(View.VISIBLE);
                } else {
                    tvRemind.setVisibility(View.GONE);
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @OnClick({R.id.iv_eye, R.id.tv_sign_in, R.id.bt_set_up})
    public void onViewClicked(View view) {
        // Read before the switch for every click; the sign-in text matches no case, so its click
        // only refreshes this value.
        password = CommonUtil.getTrimmedText(etPassword);
        switch (view.getId()) {
            //显示或隐藏密码
            case R.id.iv_eye:
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    ivEye.setImageResource(R.mipmap.icon_xsmm);
                    // A null transformation shows plain text; the password method masks it again.
                    etPassword.setTransformationMethod(null);
                } else {
                    ivEye.setImageResource(R.mipmap.icon_ycmm);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation moves the cursor, so it is put back at the end of
                // the text.
                etPassword.setSelection(etPassword.getText().length());
                break;
            case R.id.bt_set_up:
                //统计完成注册按钮
                MobclickAgent.onEvent(this, "register_final");
                if (checkPassword(true)){
                    submitRegister();
                }
                break;
        }

    }

    private void submitRegister() {
        try {
            // Every value except oTime is passed through ParamEncoder.encode, and an empty invite
            // field is sent as an encoded empty string. If the versionTime extra is absent,
            // toString throws here, the catch below only prints it, and no request is sent.
            PostRequest<String> request = OkGo.<String>post(ApiUrls.registerUrl)
                    .params("account", ParamEncoder.encode(account))
                    .params("password", ParamEncoder.encode(password))
                    .params("imgCode", ParamEncoder.encode(imageCode))
                    .params("code", ParamEncoder.encode(versionCode))
                    .params("oTime", versionTime.toString())
                    .params("channelId", ParamEncoder.encode("android_hw"))
                    .params("inviteCode", ParamEncoder.encode(TextUtils.isEmpty(etInviteCode.getText().toString()) ? "" : etInviteCode.getText().toString()));
            // onStart shows the loading dialog, and onFinish dismisses it after either onSuccess
            // or onError.
            request.execute(new StringCallback() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    showLoadingDialog(getString(R.string.registering_now));
                }

                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject responseObj = JSON.parseObject(response.body());
                    // A body that parses to null ends the call with no toast and no navigation.
                    if (responseObj != null) {
                        // state=0 on successful register
                        if (TextUtils.equals("0",responseObj.getString("state"))) {
                            showToast(getString(R.string.registration_success));
                            // Login is started on top, and this activity stays in the back stack.
                            startActivity(new Intent(RegisterNextActivity.this, LoginActivity.class));
                        } else {
                            String message = responseObj.getString("message");
                            showToast(message);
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
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order: empty, then under 8 characters, then the pattern, each with its own
     * toast. The isJustify argument does not change the result.
     */
    private boolean checkPassword(boolean isJustify) {
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.enter_psw));
            return false;
        }
        if (password.length() < 8) {
            showToast(getString(R.string.mmzslws));
            return false;
        }
        //判断密码是否有数字、字母;
        if (!password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z_]{8,24}$")) {
            showToast(getString(R.string.psw_incompliant));
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
