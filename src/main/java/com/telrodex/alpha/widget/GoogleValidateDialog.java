/*
 * Shows a bottom-anchored dialog that asks for a verification code and posts it with the login
 * token to checkLoginGoogleCodeUrl through OkGo. The constructor receives the host activity and
 * the credentials, onCreateView sizes the window and wires the buttons, and the confirm button
 * hides the keyboard and submits. When the server answers with state "0", the credentials are
 * saved to the "user" prefs, the token becomes a common OkGo header, and MainActivity starts. The
 * response message is toasted whenever the JSON parses.
 */
package com.telrodex.alpha.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telrodex.alpha.R;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.ui.activity.MainActivity;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.lzy.okgo.model.HttpHeaders;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State comes in through a custom constructor rather than fragment arguments, which is the pattern
 * this lint check normally reports.
 */
@SuppressLint("ValidFragment")
public class GoogleValidateDialog extends DialogFragment {

    private TextView cancelText;
    private Button validateButton;
    private EditText codeInput;
    private Activity activity;

    /**
     * Sent with the code, and saved together with userId and email only after the server accepts
     * the code.
     */
    private String token;
    private String userId;
    private String email;
    private String extraInfo;

    public GoogleValidateDialog(Activity activity, String token, String userId, String email, String extraInfo) {
        this.activity = activity;
        this.token = token;
        this.userId = userId;
        this.email = email;
        this.extraInfo = extraInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pop_google_validate, null);
        // Pins the dialog to the bottom at full screen width with height wrapping the content. The
        // transparent background replaces the default dialog frame so only the inflated layout is
        // drawn.
        Window win = getDialog().getWindow();
        win.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = win.getAttributes(); //获取对话框当前的参值
        params.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;//设置Gravity属性
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
        getDialog().getWindow().getAttributes();

        // The views must be bound first, because bindListeners dereferences the fields set here.
        bindViews(v);
        bindListeners();
        return v;
    }

    private void bindViews(View v) {
        cancelText = (TextView) v.findViewById(R.id.tv_pop_google_cancel);
        validateButton = (Button) v.findViewById(R.id.btn_pop_google_validate_sure);
        codeInput = (EditText) v.findViewById(R.id.et_pop_google_code);
    }

    private void bindListeners() {
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检测键盘是否显示
                if(isKeyboardShown()) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the current state, so it is guarded by the check
                    // above. If it ran while the keyboard was hidden, it could open the keyboard
                    // instead of closing it.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // 调用验证逻辑
                submitCode(codeInput.getText().toString().trim());
            }
        });
    }

    private boolean isKeyboardShown() {
        @SuppressWarnings("ConstantConditions")
        Window w = activity.getWindow();
        View decorView = w.getDecorView();

        // Any nonzero gap counts as a keyboard. For example, a decor height of 1920 with a visible
        // bottom of 1100 gives 820, so this returns true.
        final int softKeyboardHeight = decorView.getHeight() - getVisibleFrameBottom(decorView);
        return softKeyboardHeight != 0;
    }

    private int getVisibleFrameBottom(View decorView) {
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom;
    }

    private void submitCode(String code) {
        try {
            // Both values go through ParamEncoder.encode, and the empty boolean array passes no
            // replace flags, which leaves OkGo's default behavior.
            com.lzy.okgo.request.PostRequest<String> request = com.lzy.okgo.OkGo.<String>post(ApiUrls.checkLoginGoogleCodeUrl)
                                .params("googleCode", ParamEncoder.encode(code), new boolean[0])
                                .params("token", ParamEncoder.encode(token), new boolean[0]);
            request.execute(new ProgressDialogCallback<String>(activity) {
                @Override
                public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    Log.i("EVER", response.body());
                    try {
                        final JSONObject json = new JSONObject(response.body());
                        // Only state "0" saves the credentials and navigates. Any other state just
                        // falls through to the toast. A missing key throws JSONException, which is
                        // only printed, so no toast appears.
                        if("0".equals(json.getString("state"))) {
                            // 登陆成功
                            final PrefsHelper helper = new PrefsHelper(activity, "user");
                            final PrefsHelper.KeyValue kv_token = new PrefsHelper.KeyValue("token", token);
                            final PrefsHelper.KeyValue kv_email = new PrefsHelper.KeyValue("email", email);
                            final PrefsHelper.KeyValue kv_userId = new PrefsHelper.KeyValue("userId", userId);
                            // Each pair is written through its own saveAll call on the "user"
                            // prefs file.
                            helper.saveAll(kv_token);
                            helper.saveAll(kv_email);
                            helper.saveAll(kv_userId);

                            // 设置token
                            final HttpHeaders headers = new HttpHeaders();
                            headers.put("token", token);
                            // Adding the token to the OkGo singleton's common headers makes every
                            // later request through it carry the token.
                            com.lzy.okgo.OkGo.getInstance().addCommonHeaders(headers);

                            // 进入主页面
                            Intent intent = new Intent(activity, MainActivity.class);
                            // The activity starts from the fragment, and the dialog is not
                            // dismissed here.
                            startActivity(intent);
                            // 切换动画
                            activity.overridePendingTransition(R.anim.anim_top_in, R.anim.anim_bottom_out);
                        }
                        // The toast shows for both accepted and rejected codes, using the server's
                        // message.
                        Toast.makeText(activity, json.getString("message"), Toast.LENGTH_SHORT).show();
                    } catch(JSONException e) {
                        e.printStackTrace();
                    }
                }

                // An HTTP or network failure lands here and is ignored, so the user gets no
                // feedback.
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                }

                @Override
                public void onFinish() {
                }
            });
        } catch(Exception e) {
            // Exceptions thrown while building or executing the request are printed only.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog also removes the host activity from the default EventBus, so the
        // activity stops receiving events.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(activity);
    }

}
