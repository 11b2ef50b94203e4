/*
 * First step of sign-up: the user enters an email or phone number and an image captcha, requests a
 * verification code, then moves on to RegisterNextActivity with the account, code, captcha text
 * and captcha key. The captcha key is a random UUID held in requestId. The same value goes into
 * the captcha image URL, the code request and the next screen, so it must stay the same between
 * showing an image and using it. After a first successful send, sendCodeTimer hides the send
 * button and reveals the resend and voice row; later sends run resendCodeTimer on that row.
 */
package com.telrodex.alpha.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.widget.CountdownTimer;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.UUID;

public class RegisterActivity extends BaseActivity {

	@BindView(R.id.iv_register_back) ImageView ivBack;
	@BindView(R.id.et_register_account) EditText mEtEmail;
	@BindView(R.id.et_ver_code) EditText mEtVerCode;
	@BindView(R.id.et_identify_code) EditText etIdentifyCode;
	@BindView(R.id.iv_identify_code) ImageView ivIdentifyCode;
	@BindView(R.id.bt_send) Button mBtSend;
	@BindView(R.id.rl_voice_code) AutoLinearLayout rlVoiceCode;
	@BindView(R.id.tv_code_again) TextView tvCodeAgain;
	@BindView(R.id.tv_voice_code) TextView tvVoiceCode;
	@BindView(R.id.ll_register) AutoLinearLayout llRegister;

	/**
	 * True until a code is sent successfully once. Any failed input check sets it back to true, so
	 * the next successful send runs sendCodeTimer again instead of resendCodeTimer.
	 */
	boolean isFirstSend = true;
	private String account;
	private String verCode;
	String lastAccount = "";
	private UUID requestId;
	String imageCode;

	@Override protected int getLayoutId() { return R.layout.activity_register; }

	@Override protected void initView() {
		CommonUtil.setTransparentStatusBar(this);
		CommonUtil.setStatusBarStyle(this, false);
		refreshImageCode();

		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Each call creates a new UUID, so the image URL differs every time and no cached captcha can
	 * be shown. The same UUID is later sent as oTime and passed on as versionTime.
	 */
	private void refreshImageCode() {
		requestId = UUID.randomUUID();
		Glide.with(this)
				.load(ApiUrls.imageCodeUrl + "?oTime=" + requestId.toString())
				.dontAnimate()
				.skipMemoryCache(true)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(ivIdentifyCode);
	}

	@OnClick({R.id.bt_send,
			R.id.tv_code_again,
			R.id.btn_next_step,
			R.id.tv_voice_code,
			R.id.tv_sign_in,
			R.id.iv_identify_code})
	public void onViewClicked(View view) {
		// All three inputs are read on every click, before the switch, so the checks and requests
		// use the current text.
		account = CommonUtil.getTrimmedText(mEtEmail);
		verCode = CommonUtil.getTrimmedText(mEtVerCode);
		imageCode = CommonUtil.getTrimmedText(etIdentifyCode);
		switch (view.getId()) {
			case R.id.bt_send:
			case R.id.tv_code_again:
				MobclickAgent.onEvent(this, "register_send_code");
				if (checkInput(false)) {
					sendVerifyCode(account, "0");
				}
				break;
			case R.id.tv_voice_code:
				if (checkInput(false)) {
					// An account containing '@' is treated as an email and is refused for the
					// voice code. The voice flag is "1" here and "0" from the send buttons.
					if (account.contains("@")) {
						showToast(getResources().getString(R.string.only_phone));
					} else {
						sendVerifyCode(account, "1");
					}
				}
				break;
			case R.id.tv_sign_in:
				startActivity(new Intent(this, LoginActivity.class));
				break;
			case R.id.iv_identify_code:
				refreshImageCode();
				break;
			case R.id.btn_next_step:
				MobclickAgent.onEvent(this, "register_next_step");
				if (checkInput(true)) {
					Intent intent = new Intent(this, RegisterNextActivity.class);
					intent.putExtra("account", account);
					intent.putExtra("versionCode", verCode);
					// The captcha key travels under the extra name versionTime, and the typed code
					// under versionCode.
					intent.putExtra("versionTime", requestId.toString());
					intent.putExtra("imageCode", imageCode);
					// Whatever the next screen returns, onActivityResult loads a new captcha.
					startActivityForResult(intent, 888);
				}
				break;
		}
	}

	/**
	 * State "0" disables the send button and starts the countdown that matches isFirstSend. Any
	 * other state shows the server message and loads a new captcha image before the user retries.
	 */
	private void sendVerifyCode(String account, String voice) {
		try {
			com.lzy.okgo.request.PostRequest<String> request = com.lzy.okgo.OkGo.post(ApiUrls.sendSmsCodeUrl);
			request.params("account", ParamEncoder.encode(account))
					.params("type", ParamEncoder.encode("0"))
					.params("imgCode", ParamEncoder.encode(imageCode))
					.params("oTime", requestId.toString())
					.params("voice", ParamEncoder.encode(voice))
					.execute(new StringCallback() {
						@Override public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
							showLoadingDialog(getString(R.string.get_ver_code));
						}

						@Override public void onSuccess(com.lzy.okgo.model.Response<String> response) {
							JSONObject object = JSON.parseObject(response.body());
							if (object != null) {
								if (TextUtils.equals("0", object.getString("state"))) {
									mBtSend.setEnabled(false);
									mBtSend.setBackgroundResource(R.mipmap.yzm_btn);

									if (isFirstSend) {
										sendCodeTimer.start();
										isFirstSend = false;
									} else {
										tvCodeAgain.setTextColor(getResources().getColor(R.color.colorGrey9));
										tvVoiceCode.setTextColor(getResources().getColor(R.color.colorGrey9));
										tvCodeAgain.setEnabled(false);
										tvVoiceCode.setEnabled(false);
										resendCodeTimer.start();
									}

									showToast(object.getString("message"));
								} else {
									refreshImageCode();
									showToast(object.getString("message"));
								}
							}
						}

						@Override public void onError(com.lzy.okgo.model.Response<String> response) {
							showToast(getString(R.string.net_error));
						}

						@Override public void onFinish() {
							dismissLoadingDialog();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * determineVerCode is true only for the next-step button, since requesting a code needs no
	 * code yet. The whole account must match either the email pattern or the phone pattern: 1, one
	 * character from the bracketed set, then nine digits. For example, 13812345678 passes and
	 * 12812345678 fails.
	 */
	private boolean checkInput(boolean determineVerCode) {
		boolean result = true;
		if (TextUtils.isEmpty(account)) {
			showToast(getString(R.string.account_empty));
			isFirstSend = true;
			result = false;
		} else if (account.matches("^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$") ||
				account.matches("1[3|4|5|6|7|8|9|]\\d{9}$")) {
			if (TextUtils.isEmpty(etIdentifyCode.getText())) {
				showToast(getString(R.string.identify_code_empty));
				isFirstSend = true;
				result = false;
			} else if (determineVerCode && TextUtils.isEmpty(verCode)) {
				showToast(getString(R.string.enter_ver_code));
				isFirstSend = true;
				result = false;
			}
		} else {
			showToast(getString(R.string.email_error));
			isFirstSend = true;
			result = false;
		}

		return result;
	}

	/**
	 * Counts 60 s in 1 s ticks; a tick with 59,000 ms left shows "59 S". On finish the send button
	 * is hidden and the resend and voice row appears.
	 */
	private CountdownTimer sendCodeTimer = new CountdownTimer(60000, 1000) {
		@Override public void onTick(long milliSecond) {
			mBtSend.setText((milliSecond / 1000) + " S");
		}

		@Override public void onFinish() {
			mBtSend.setVisibility(View.GONE);
			mBtSend.setEnabled(true);
			mBtSend.setText(getString(R.string.send));
			mBtSend.setBackgroundResource(R.drawable.bg_btn_blue);

			rlVoiceCode.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * Used only for resends. Tick text is "00:" plus whole seconds, e.g. 45,000 ms shows "00:45"
	 * followed by the resend label. On finish both links turn blue and become clickable again.
	 */
	private CountdownTimer resendCodeTimer = new CountdownTimer(60000, 1000) {
		@Override public void onTick(long milliSecond) {
			tvCodeAgain.setText("00:" + (milliSecond / 1000) + getResources().getString(R.string.resend_identifying_code));
		}

		@Override public void onFinish() {
			tvCodeAgain.setText(getResources().getString(R.string.resend_identifying_code));
			tvCodeAgain.setTextColor(Color.parseColor("#0064FF"));
			tvVoiceCode.setTextColor(Color.parseColor("#0064FF"));
			tvCodeAgain.setEnabled(true);
			tvVoiceCode.setEnabled(true);
		}
	};

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		refreshImageCode();
	}

	/**
	 * Reports the page's resume and pause to the Umeng analytics agent, paired with onPause below.
	 */
	@Override public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Both timers are cancelled so no tick or finish callback updates views after the activity is
	 * destroyed.
	 */
	@Override protected void onDestroy() {
		super.onDestroy();
		sendCodeTimer.cancel();
		resendCodeTimer.cancel();
	}
}
