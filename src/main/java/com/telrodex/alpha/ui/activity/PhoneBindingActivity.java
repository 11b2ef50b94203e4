/*
 * Lets a user prove they own their current account with a phone or email code before binding a new
 * phone number. The user sends a code by SMS, voice or email, chosen by the switch label, and then
 * taps next. verifyOldAccount posts the phone number, the stored send type and the code, and on
 * state "0" it opens PhoneBindingNextActivity with the returned sign. The send type is shared
 * through the sendType field and the "user" preference key binding_account_phone, so it survives a
 * restart of the screen. After each successful send, one of two 60-second timers locks the send,
 * voice and switch controls.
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
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.CountdownTimer;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.zhy.autolayout.AutoLinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneBindingActivity extends BaseActivity {
  @BindView(R.id.iv_back) ImageView ivBack;
  @BindView(R.id.tv_phone_binding_send) TextView tvSend;
  @BindView(R.id.rl_phone_binding_voice) AutoLinearLayout llVoice;
  @BindView(R.id.tv_phone_binding_voice_code) TextView tvVoiceCode;
  @BindView(R.id.et_phone_binding) EditText etPhone;
  @BindView(R.id.tv_phone_binding_switch) TextView tvSwitch;
  @BindView(R.id.et_phone_binding_code) EditText etCode;
  @BindView(R.id.pb_phone_bind) ProgressBar pbPhone;
  /**
   * The first successful send starts sendTimer; every later one starts voiceTimer instead.
   */
  private boolean firstSend = true;
  private String verifyCode = "";
  private String phone = "";
  private String sign = "";
  private String email = "";
  PrefsHelper storage;
  /**
   * Normalized to MOBILE or EMAIL by sendVerifyCode and sent as the type when the code is
   * verified; initView replaces this default with the last value saved in preferences.
   */
  private String sendType = "MOBILE";
  boolean mobileAuth = false;    //手机验证
  boolean mailAuth = false;    //邮箱验证

  /**
   * 请求验证码倒计时
   */
  private CountdownTimer sendTimer = new CountdownTimer(60000, 1000) {
    // Ticks every 1000 ms across 60000 ms, showing the remaining milliseconds as whole seconds, so
    // 42500 becomes "42 S".
    @Override public void onTick(long l) {
      tvSend.setText((l / 1000) + " S");
    }

    // When the wait ends, every control a send disabled is enabled again in yellow, and the
    // voice-code row is shown, so voice codes are offered only after the first wait.
    @Override public void onFinish() {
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

  @Override protected int getLayoutId() {
    return R.layout.activity_phone_binding;
  }

  /**
   * 语音验证码请求倒计时
   */
  private CountdownTimer voiceTimer = new CountdownTimer(60000, 1000) {
    @Override public void onTick(long l) {
      tvVoiceCode.setText((l / 1000) + " S");
    }

    // Restores the three controls in blue after a repeat send's countdown; unlike sendTimer, it
    // does not change the voice row's visibility.
    @Override public void onFinish() {
      tvVoiceCode.setText(getResources().getString(R.string.voice_identifying_code));
      tvVoiceCode.setTextColor(getResources().getColor(R.color.fix_blue));
      tvSend.setTextColor(getResources().getColor(R.color.fix_blue));
      tvSwitch.setEnabled(true);
      tvSwitch.setTextColor(getResources().getColor(R.color.fix_blue));
      tvSend.setEnabled(true);
      tvVoiceCode.setEnabled(true);
    }
  };

  @Override protected void initView() {
    setTitleBar(this, getResources().getString(R.string.change_phone_number));
    // Opens the "user" preferences, which also hold the send type saved by sendVerifyCode.
    storage = new PrefsHelper(PhoneBindingActivity.this, "user");
    etPhone.setText(getIntent().getStringExtra("mobile"));
    email = getIntent().getStringExtra("email");
    mobileAuth = getIntent().getBooleanExtra("mobileAuth", false);
    // mailAuth decides whether the switch may move to email codes.
    mailAuth = getIntent().getBooleanExtra("mailAuth", false);


    ivBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
      }
    });

    // A send type saved by an earlier sendVerifyCode call replaces the MOBILE default, so
    // verification uses the channel of the last code sent.
    if (storage.getString("binding_account_phone") != null) {
      sendType = storage.getString("binding_account_phone");
    }
  }

  /**
   * All four buttons route here, and the switch label doubles as the mode flag: while it reads
   * switch_email_identify the screen is in phone mode, otherwise it is in email mode.
   */
  @OnClick({R.id.tv_phone_binding_send, R.id.tv_phone_binding_voice_code, R.id.tv_phone_binding_switch,
      R.id.btn_phone_binding_next}) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_phone_binding_send:
        phone = etPhone.getText().toString().trim();
        // In phone mode the code goes to the typed number as OLD_MOBILE; in email mode it goes to
        // the address from the extras.
        if (tvSwitch.getText().toString().equals(getResources().getString(R.string.switch_email_identify))) {
          sendVerifyCode(phone, "OLD_MOBILE", "0");
        } else {
          sendVerifyCode(email, "EMAIL", "0");
        }

        break;
      case R.id.tv_phone_binding_voice_code:
        // Voice codes always go by phone, to the number last read from the input.
        sendVerifyCode(phone, "MOBILE", "1");
        break;
      case R.id.tv_phone_binding_switch:
        // Switching to email mode is refused with a toast when no email is bound, while switching
        // back to phone mode is always allowed; the input hint follows the mode.
        if (tvSwitch.getText().equals(getResources().getString(R.string.switch_email_identify))) {
          if (!mailAuth) {
            showToast("您还未绑定邮箱");
            break;
          } else {
            tvSwitch.setText(getResources().getString(R.string.switch_phone_identify));
            etCode.setHint(getResources().getString(R.string.input_email_identify_code));
          }

        } else {
          tvSwitch.setText(getResources().getString(R.string.switch_email_identify));
          etCode.setHint(getResources().getString(R.string.input_phone_identify_code));
        }

        break;
      case R.id.btn_phone_binding_next:
        phone = etPhone.getText().toString().trim();
        verifyCode = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
          showToast("请输入手机号码");
          break;
        } else {
          // matches() requires the whole input to fit: a leading 1, one character from the bracket
          // class, then nine digits, 11 characters in all, so 13812345678 passes and 1381234567
          // fails.
          if (!phone.matches("1[3|4|5|6|7|8|9|]\\d{9}$")) {
            showToast("手机号码格式不正确");
            break;
          } else {
            if (TextUtils.isEmpty(verifyCode)) {
              showToast(getString(R.string.enter_ver_code));
              break;
            }
            // The type sent is the stored sendType, not the current switch label, so changing
            // modes without sending a new code still verifies against the last channel used.
            verifyOldAccount(phone, sendType, verifyCode);
          }

        }

        break;
    }

  }

  /**
   * 原手机，或邮箱验证账号
   */
  private void verifyOldAccount(String oldAccount, String type, String code) {
    try {
      // Sends the account as typed, with the type and code encoded; the progress bar is shown in
      // onStart and hidden again in onError and onFinish.
      com.lzy.okgo.request.PostRequest<String> request = com.lzy.okgo.OkGo.<String>post(ApiUrls.checkUserAccountUrl)
          .params("oldAccount", oldAccount, new boolean[0])
          .params("type", ParamEncoder.encode(type), new boolean[0])
          .params("code", ParamEncoder.encode(code), new boolean[0]);
      request.execute(new ProgressDialogCallback<String>(this) {
        @Override public void onStart(Request<String, ? extends Request> httpRequest) {
          super.onStart(httpRequest);
          pbPhone.setVisibility(View.VISIBLE);
        }

        @Override public void onSuccess(Response<String> res) {
          try {
            JSONObject object = new JSONObject(res.body());
            String state = object.getString("state");
            // State "0" means the old account passed, and the returned sign goes to the next
            // screen for the binding step.
            if ("0".equals(state)) {
              JSONObject jsonObject = object.getJSONObject("data");
              sign = jsonObject.getString("sign");
              Intent intent = new Intent(PhoneBindingActivity.this, PhoneBindingNextActivity.class);
              intent.putExtra("sign", sign);
              startActivity(intent);
            } else {
              String msg = object.getString("message");
              // A wrong-code message is replaced by one that names the channel: a switch label of
              // switch_phone_identify means email mode, so the toast blames the email code.
              if (msg.contains("验证码有误")) {
                if (tvSwitch.getText().equals(getResources().getString(R.string.switch_phone_identify))) {
                  showToast("邮箱验证码有误");
                } else {
                  showToast("短信验证码有误");
                }

              } else {
                showToast(object.getString("message"));
              }
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }

        @Override public void onError(Response<String> res) {
          super.onError(res);
          // Skips the update if the field has been cleared, as the binding's unbind does.
          if (pbPhone != null) {
            pbPhone.setVisibility(View.GONE);
          }
        }

        @Override public void onFinish() {
          super.onFinish();
          if (pbPhone != null) {
            pbPhone.setVisibility(View.GONE);
          }
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 请求获得验证码
   */
  private void sendVerifyCode(String account, final String sendType, String voice) {
    // The parameter sendType shadows the field. The request sends the raw value, for example
    // OLD_MOBILE, while the field and preferences get the normalized one: OLD_MOBILE becomes
    // MOBILE because it does not contain EMAIL.
    if (sendType.contains("EMAIL")) {
      this.sendType = "EMAIL";
    } else {
      this.sendType = "MOBILE";
    }
    // The type is saved before the request, so it stays stored even when the send then fails.
    storage.saveAll(new PrefsHelper.KeyValue("binding_account_phone", this.sendType));
    try {
      com.lzy.okgo.request.PostRequest<String> request = com.lzy.okgo.OkGo.<String>post(ApiUrls.sendCodeUrl)
          .params("account", ParamEncoder.encode(account), new boolean[0])
          .params("sendType", ParamEncoder.encode(sendType), new boolean[0])
          .params("voice", ParamEncoder.encode(voice), new boolean[0]);
      request.execute(new ProgressDialogCallback<String>(this) {
        @Override public void onStart(Request<String, ? extends Request> httpRequest) {
          super.onStart(httpRequest);

        }

        @Override public void onSuccess(Response<String> res) {
          try {
            JSONObject object = new JSONObject(res.body());
            String state = object.getString("state");
            // Only state "0" locks the controls and starts a timer; the server message is shown as
            // a toast whatever the state.
            if ("0".equals(state)) {
              if (firstSend) {
                firstSend = false;
                sendTimer.start();
                tvSend.setEnabled(false);
                tvVoiceCode.setEnabled(false);
                tvSwitch.setEnabled(false);
                tvSwitch.setTextColor(getResources().getColor(R.color.colorGrey9));
                tvVoiceCode.setTextColor(getResources().getColor(R.color.colorGrey9));
                tvSend.setTextColor(getResources().getColor(R.color.colorGrey9));
              } else {
                tvSend.setEnabled(false);
                tvVoiceCode.setEnabled(false);
                tvSwitch.setEnabled(false);
                tvVoiceCode.setTextColor(getResources().getColor(R.color.colorGrey9));
                tvSwitch.setTextColor(getResources().getColor(R.color.colorGrey9));
                tvSend.setTextColor(getResources().getColor(R.color.colorGrey9));
                voiceTimer.start();
              }
            }
            showToast(object.getString("message"));
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }

        @Override public void onError(Response<String> res) {
          super.onError(res);
        }

        @Override public void onFinish() {
          super.onFinish();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Cancelling stops pending ticks from updating the views of a destroyed screen.
    if (sendTimer != null) {
      sendTimer.cancel();
    }
    if (voiceTimer != null) {
      voiceTimer.cancel();
    }
  }
}
