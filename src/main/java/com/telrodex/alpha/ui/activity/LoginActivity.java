/*
 * Runs the sign-in screen: it prefills the account from the "user" preferences, checks the typed
 * account and password, and posts them to the login endpoint. A successful reply stores token and
 * userId in fields and adds the token as a common OkGo header. It then either opens a Google-code
 * check, or saves token, email and userId to preferences and leaves the screen.
 * loginWithGoogleCode sends a code together with the token kept from that earlier reply, so it
 * depends on login having succeeded first. The fromCommission flag, read once in initView, decides
 * between opening MainActivity and just finishing.
 */
package com.telrodex.alpha.ui.activity;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.utils.ActivityUtils;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.LogUtil;
import com.telrodex.alpha.utils.DebugTracer;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.utils.PrefsHelper.KeyValue;
import com.telrodex.alpha.utils.StringUtils;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.telrodex.alpha.widget.CustomPopupWindow;
import com.telrodex.alpha.widget.GoogleValidateDialog;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Discription 登录界面
 */

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_login_account)
    EditText mEtEmail;
    @BindView(R.id.et_psw)
    EditText mEtPsw;
    @BindView(R.id.ll_login_root)
    AutoLinearLayout llRoot;
    @BindView(R.id.iv_login_back)
    ImageView ivBack;

    /**
     * Empty until login succeeds. login fills token and userId from the reply's data object, and
     * loginWithGoogleCode and both save paths read them back.
     */
    String token = "";
    String userId = "";
    /**
     * Both password and email are refreshed from the inputs on every click that onViewClicked
     * handles, including the sign-up and forgot-password taps.
     */
    private String password;

    private String email;
    /**
     * True when the launching intent carries the extra "commission" as true. In that case a login
     * without the Google check opens MainActivity instead of finishing.
     */
    private boolean fromCommission = false;
    /**
     * The popup for the Google code, plus the window and attributes that its dismiss listener
     * writes back. All are built once in initGooglePopup.
     */
    private CustomPopupWindow googlePopup;
    private View googlePopupView;
    private Window window;
    private WindowManager.LayoutParams windowParams;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @SuppressLint("ResourceType")
    @Override
    protected void initView() {
        CommonUtil.setTransparentStatusBar(this);
        CommonUtil.setStatusBarStyle(this, false);
        ActivityUtils.addActivity(this);
        // Prefills the account with the email saved to the "user" preferences by an earlier
        // successful login.
        PrefsHelper helper = new PrefsHelper(this, "user");
        mEtEmail.setText(helper.getString("email"));
        initGooglePopup();
        fromCommission = getIntent().getBooleanExtra("commission", false);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard from this window before the back handling runs.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                onBackPressed();
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void initGooglePopup() {
        // Keeps the window and its attributes in fields so the dismiss listener can reset alpha on
        // them later.
        window = getWindow();
        windowParams = window.getAttributes();
        googlePopupView = getLayoutInflater().inflate(R.layout.pop_google_validate, null);
        EditText etGoogleCode = (EditText) googlePopupView.findViewById(R.id.et_pop_google_code);
        TextView tvGoogleCancel = (TextView) googlePopupView.findViewById(R.id.tv_pop_google_cancel);
        tvGoogleCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                googlePopup.dismiss();
            }
        });
        Button btnGoogleValidateSure = (Button) googlePopupView.findViewById(R.id.btn_pop_google_validate_sure);
        btnGoogleValidateSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank code only shows a toast. Otherwise the trimmed code is sent.
                if (TextUtils.isEmpty(etGoogleCode.getText().toString().trim())) {
                    showToast("请输入谷歌验证码");
                } else {
                    loginWithGoogleCode(etGoogleCode.getText().toString().trim());
                }
            }
        });
        googlePopup = new CustomPopupWindow(googlePopupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        googlePopup.setBackgroundDrawable(new BitmapDrawable());
        // The popup asks for the input method and resizes around it, so the code field stays
        // usable while the keyboard is up.
        googlePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        googlePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        googlePopup.setFocusable(true);
        // Touches outside the popup don't close it; the cancel button calls dismiss.
        googlePopup.setOutsideTouchable(false);
        googlePopup.update();
        googlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resets the window alpha to 1, fully opaque, each time the popup closes, whatever
                // closed it.
                LoginActivity.this.windowParams.alpha = 1f;
                LoginActivity.this.window.setAttributes(LoginActivity.this.windowParams);
            }
        });
    }

    /**
     * Posts the Google code together with the token kept from login's reply. The loading dialog
     * opens in onStart and closes in onFinish, which runs after either success or error.
     */
    private void loginWithGoogleCode(String googleCode) {
        try {
            com.lzy.okgo.request.PostRequest<String> request = com.lzy.okgo.OkGo.<String>post(ApiUrls.checkLoginGoogleCodeUrl)
                    .params("googleCode", ParamEncoder.encode(googleCode), new boolean[0])
                    .params("token", ParamEncoder.encode(token), new boolean[0]);
            request.execute(new ProgressDialogCallback<String>(this) {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    showLoadingDialog(getString(R.string.logining));
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> responseData) {
                    Log.i("EVER", responseData.body());
                    try {
                        JSONObject object = new JSONObject(responseData.body());
                        // State "0" means accepted. The same token, email and userId as in login's
                        // direct path are then saved, the token header is added again and
                        // MainActivity opens.
                        if ("0".equals(object.getString("state"))) {
                            PrefsHelper helper = new PrefsHelper(LoginActivity.this, "user");
                            KeyValue token = new KeyValue("token", LoginActivity.this.token);
                            KeyValue email = new KeyValue("email", LoginActivity.this.email);
                            KeyValue userId = new KeyValue("userId", LoginActivity.this.userId);
                            helper.saveAll(token);
                            helper.saveAll(email);
                            helper.saveAll(userId);
                            HttpHeaders headers = new HttpHeaders();
                            headers.put("token", LoginActivity.this.token);
                            com.lzy.okgo.OkGo.getInstance().addCommonHeaders(headers);
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            overridePendingTransition(R.anim.anim_top_in, R.anim.anim_bottom_out);
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                        }
                        // The server message is shown whether or not the state was "0". A reply
                        // without state or message throws JSONException, which is only printed, so
                        // nothing changes on screen.
                        showToast(object.getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> responseData) {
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

    @OnClick({R.id.tv_forgot_psw, R.id.bt_login, R.id.tv_sign_up})
    public void onViewClicked(View view) {
        // These are read on every click, so email and password always reflect the inputs at the
        // moment of the last tap on any of the three views.
        email = CommonUtil.getTrimmedText(mEtEmail);
        password = CommonUtil.getTrimmedText(mEtPsw);
        switch (view.getId()) {
            case R.id.bt_login:
                MobclickAgent.onEvent(this, "login");
                if (TextUtils.isEmpty(email)) {
                    showToast(getString(R.string.email_empty));
                } else if (TextUtils.isEmpty(password)) {
                    showToast(getString(R.string.enter_psw));
                // the account may be either an e-mail address or an 11-digit mobile number
                } else if (!email.matches("^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$")
                        && !email.matches("1[3|4|5|6|7|8|9|]\\d{9}$")) {
                    // Both patterns must match the whole text. The mobile one needs a leading 1,
                    // then one character from the bracketed class, then nine digits, 11 characters
                    // in all. Input that fails both patterns gets only this toast and no request.
                    showToast(getString(R.string.email_error));
                } else {
                    login();
                }
                break;
            case R.id.tv_sign_up:
                MobclickAgent.onEvent(this, "login_register");
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forgot_psw:
                MobclickAgent.onEvent(this, "login_forget");
                startActivity(new Intent(this, ForgotPswActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 登录
     */
    private void login() {
        try {
            LogUtil.log("LoginActivity", "go Login account——>" + email);
            // Sends the account and password as encoded params. Any failure while building or
            // executing the request lands in the outer catch and is only printed.
            com.lzy.okgo.request.PostRequest<String> request = com.lzy.okgo.OkGo.<String>post(ApiUrls.loginUrl)
                    .params("account", ParamEncoder.encode(email), new boolean[0])
                    .params("password", ParamEncoder.encode(password), new boolean[0]);
            request.execute(new com.lzy.okgo.callback.StringCallback() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    showLoadingDialog(getString(R.string.logining));
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> responseData) {
                    // A null or empty body, or one that fastjson parses to null, ends the callback
                    // without any message. The loading dialog still closes in onFinish.
                    if (responseData == null || StringUtils.isEmpty(responseData.body())) return;
                    LogUtil.log("LoginActivity", "goLogin onSuccess——>" + responseData.body());
                    com.alibaba.fastjson.JSONObject object = JSON.parseObject(responseData.body());
                    if (object == null) return;
                    String state = object.getString("state");
                    // Any state other than "0" shows the server's message and nothing else.
                    switch (state) {
                        case "0":
                            try {
                                com.alibaba.fastjson.JSONObject dataObj = object.getJSONObject("data");
                                // Stored in the fields before branching, so both the dialog and
                                // loginWithGoogleCode can use them.
                                token = dataObj.getString("token");
                                userId = dataObj.getString("userId");
                                Object googleIsOpen = dataObj.get("googleAuthIsOpen");
                                // A missing googleAuthIsOpen counts as false. A present value that
                                // isn't a Boolean throws ClassCastException, which is caught below
                                // and stops this branch before anything is saved.
                                boolean isOpen = googleIsOpen != null ? (boolean) googleIsOpen : false;
                                HttpHeaders headers = new HttpHeaders();
                                headers.put("token", token);
                                // The token header is added before the Google check, so later
                                // requests carry it even while the code is still pending.
                                com.lzy.okgo.OkGo.getInstance().addCommonHeaders(headers);
                                if (isOpen) {
                                    FragmentManager fm = getFragmentManager();
                                    // With Google auth on, the dialog receives token, userId,
                                    // email and "login", and nothing is saved to preferences here.
                                    new GoogleValidateDialog(LoginActivity.this,token,userId,email,"login").show(fm,"login");
                                } else {
                                    // Runs before the saves below. The settings timestamp is reset
                                    // to 0 only when CommonUtil reports neither a token nor an
                                    // email.
                                    if (CommonUtil.getToken(LoginActivity.this) == null && CommonUtil.getEmail(LoginActivity.this) == null) {
                                        CommonUtil.setSettingTimeStamp(LoginActivity.this, 0L);
                                    }
                                    PrefsHelper helper = new PrefsHelper(LoginActivity.this, "user");
                                    KeyValue token = new KeyValue("token", LoginActivity.this.token);
                                    KeyValue email = new KeyValue("email", LoginActivity.this.email);
                                    KeyValue userId = new KeyValue("userId", LoginActivity.this.userId);
                                    helper.saveAll(token);
                                    helper.saveAll(email);
                                    helper.saveAll(userId);
                                    // From a commission entry MainActivity opens. Otherwise the
                                    // screen finishes and returns to whatever started it. Both
                                    // paths use the same transition.
                                    if (fromCommission) {
                                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                        overridePendingTransition(R.anim.anim_top_in, R.anim.anim_bottom_out);
                                    } else {
                                        finish();
                                        overridePendingTransition(R.anim.anim_top_in, R.anim.anim_bottom_out);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            showToast(object.getString("message"));
                            break;
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> responseData) {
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

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session timing is paired: onResume here, onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        DebugTracer.getInstance().info("onDestroy");
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the same top-in/bottom-out transition as the login exits, after the default back
        // handling.
        overridePendingTransition(R.anim.anim_top_in, R.anim.anim_bottom_out);
    }
}
