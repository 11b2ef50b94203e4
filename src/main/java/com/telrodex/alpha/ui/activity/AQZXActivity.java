/*
 * Shows the account's security settings: the masked phone and email, the binding state of phone,
 * email and Google verification, and the trade password state, all taken from the Intent extras it
 * was started with. Each settings row opens a different activity depending on those flags and
 * forwards the same extras onward. The activity registers with EventBus at the end of initView and
 * unregisters in onDestroy. In between, a LabelHolder event updates the shown trade password state
 * on the main thread.
 */
package com.telrodex.alpha.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.event.LabelHolder;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AQZXActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_set_state)
    TextView mTvSetState;
    @BindView(R.id.tv_secure_phone_number)
    TextView tvPhone;
    @BindView(R.id.tv_phone_binding_state)
    TextView tvPhoneStatus;
    @BindView(R.id.tv_email_binding_state)
    TextView tvEmailStatus;
    @BindView(R.id.tv_google_binding_state)
    TextView tvGoogleStatus;
    @BindView(R.id.tv_google_state)
    TextView tvGoogleState;
    @BindView(R.id.tv_secure_email_number)
    TextView tvEmail;
    /**
     * Starts as the "zt" extra and is replaced by the label of each LabelHolder event. It is
     * passed on as the "state" extra when the trade password row is tapped.
     */
    private String tradePswState;//交易密码状态
    boolean mobileAuthed = false;//是否绑定手机
    boolean mailAuthed = false;//是否绑定邮箱
    boolean googleAuthed = false;//是否绑定谷歌验证
    boolean googleAuthOpen = false;//谷歌验证是否开启
    String mobile = "";//手机号码
    String email = "";//邮箱地址
    String userToken;//邮箱
    PrefsHelper userPrefs;//获取当前用户的SP信息xml文件对象


    private void loadTradeState() {
        // Shows the "zt" extra exactly as given, without the getMessageByCode lookup that
        // onTradPswDone applies to later values.
        tradePswState = getIntent().getStringExtra("zt");//获取传值
        mTvSetState.setText(tradePswState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aqzx;
    }

    @Override
    protected void initView() {
        setStatusBarView();
        setTitleBar(this, getString(R.string.aqzx));
        // These four flags decide both what initView displays and which activity each row's click
        // opens; each defaults to false when its extra is absent.
        mobileAuthed = getIntent().getBooleanExtra("mobileAuth", false);
        mailAuthed = getIntent().getBooleanExtra("mailAuth", false);
        googleAuthed = getIntent().getBooleanExtra("googleSecretAuth", false);
        googleAuthOpen = getIntent().getBooleanExtra("googleAuthIsOpen", false);
        // getStringExtra yields null when the extra is missing, so the "" initial values of mobile
        // and email do not survive this point.
        mobile = getIntent().getStringExtra("mobile");
        email = getIntent().getStringExtra("email");
        userToken = CommonUtil.getEmail(this);
        userPrefs = new PrefsHelper(this, "user");
        if (mobileAuthed && !"".equals(mobile)) {
            // Keeps the first three and last three characters around five asterisks, e.g.
            // 12345678901 becomes 123*****901.
            tvPhone.setText(mobile.substring(0, 3) + "*****" + mobile.substring(mobile.length() - 3, mobile.length()));
            tvPhoneStatus.setText(getResources().getString(R.string.go_changing));
        } else {
            tvPhone.setText("---");
            tvPhoneStatus.setText(getResources().getString(R.string.go_biding));
        }
        if (mailAuthed && !"".equals(email)) {
            String[] split = email.split("@");
            tvEmail.setText(email.substring(0, 1) + "*****" + "@" + split[1]);
            tvEmailStatus.setText(getResources().getString(R.string.go_changing));
        } else {
            tvEmail.setText("---");
            tvEmailStatus.setText(getResources().getString(R.string.go_biding));
        }
        // The Google row's text depends only on googleAuthed; googleAuthOpen is not shown on
        // screen and is only forwarded to GoogleUnbindActivity.
        if (googleAuthed) {
            tvGoogleStatus.setText("去管理");
            tvGoogleState.setText("已绑定");
        } else {
            tvGoogleStatus.setText(getResources().getString(R.string.go_biding));
            tvGoogleState.setText("未绑定");
        }
        initBackClick();
        loadTradeState();
        // Registration comes last in initView and is paired with unregister in onDestroy. EventBus
        // throws if the same object registers twice, so initView must run only once per instance.
        EventBus.getDefault().register(this);//注册eventBus
    }

    @OnClick({R.id.rl_xgdlmm, R.id.rl_jymm, R.id.rl_phone_binding, R.id.rl_email_binding, R.id.rl_google_binding})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_xgdlmm:
                MobclickAgent.onEvent(this, "secure_change_login");
                intent = new Intent(AQZXActivity.this, ChangeLoginPswActivity.class);
                startActivity(intent);
                AQZXActivity.this.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);//弹出试动画
                break;
            case R.id.rl_jymm:
                MobclickAgent.onEvent(this, "secure_change_trade");
                intent = new Intent(AQZXActivity.this, TradPswActivity.class);
                intent.putExtra("state", tradePswState);
                startActivity(intent);
                AQZXActivity.this.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);//弹出试动画
                break;
            case R.id.rl_phone_binding:
                // Without a bound phone it opens FirstBindingActivity with flag "phone". With one
                // it opens PhoneBindingActivity, which also receives the current mobile and email.
                if (!mobileAuthed) {
                    intent = new Intent(this, FirstBindingActivity.class);
                    intent.putExtra("mailAuth", mailAuthed);
                    intent.putExtra("mobileAuth", mobileAuthed);
                    intent.putExtra("flag", "phone");
                } else {
                    intent = new Intent(this, PhoneBindingActivity.class);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("email", email);
                    intent.putExtra("mailAuth", mailAuthed);
                    intent.putExtra("mobileAuth", mobileAuthed);
                }
                startActivity(intent);
                AQZXActivity.this.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
                break;

            case R.id.rl_email_binding:
                // Mirrors the phone case with the test reversed: a bound email goes to
                // EmailBindingActivity, and an unbound one goes to FirstBindingActivity with flag
                // "email".
                if (mailAuthed) {
                    intent = new Intent(AQZXActivity.this, EmailBindingActivity.class);
                    intent.putExtra("mailAuth", mailAuthed);
                    intent.putExtra("mobileAuth", mobileAuthed);
                    intent.putExtra("email", email);
                    intent.putExtra("mobile", mobile);//手机
                } else {
                    intent = new Intent(AQZXActivity.this, FirstBindingActivity.class);
                    intent.putExtra("mailAuth", mailAuthed);
                    intent.putExtra("mobileAuth", mobileAuthed);
                    intent.putExtra("flag", "email");
                }

                startActivity(intent);
                AQZXActivity.this.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
                break;
            case R.id.rl_google_binding:
                // Both targets get email, mobile and the two binding flags; only
                // GoogleUnbindActivity also receives googleAuthOpen.
                if (googleAuthed) {
                    intent = new Intent(AQZXActivity.this, GoogleUnbindActivity.class);
                    intent.putExtra("email", email);
                    intent.putExtra("mobile", mobile);//手机
                    intent.putExtra("mailAuth", mailAuthed);
                    intent.putExtra("mobileAuth", mobileAuthed);
                    intent.putExtra("googleAuthIsOpen", googleAuthOpen);
                } else {
                    intent = new Intent(AQZXActivity.this, GoogleBindingActivity.class);
                    intent.putExtra("email", email);
                    intent.putExtra("mobile", mobile);//手机
                    intent.putExtra("mailAuth", mailAuthed);
                    intent.putExtra("mobileAuth", mobileAuthed);
                }
                startActivity(intent);
                AQZXActivity.this.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
                break;
        }
    }

    //交易密码设置成功后反显
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradPswDone(LabelHolder labelHolder) {
        // Stores the raw label so that a later tap on the trade password row forwards the new
        // state. The text shown is the message that getMessageByCode returns for it.
        tradePswState = labelHolder.getLabel();
        mTvSetState.setText(CommonUtil.getMessageByCode(this, tradePswState));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from keeping the destroyed activity and calling
        // onTradPswDone on views that are gone.
        EventBus.getDefault().unregister(this);//解绑eventBus
    }

    private void initBackClick() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // overridePendingTransition is called right after finish so that the
                // left-in/right-out animation applies to this exit.
                finish();
                AQZXActivity.this.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);//弹出式动画
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same exit animation as the back icon, so both ways out look alike.
        AQZXActivity.this.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);//弹出式动画
    }


}
