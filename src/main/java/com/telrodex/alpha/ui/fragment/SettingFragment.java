/*
 * A tab fragment that shows the signed-in user's masked account and UID, fetches profile state
 * from the server and routes taps to other screens, handing that state along as Intent extras.
 * refreshUserState picks between a logged-out layout (sign-in prompt, pull-to-refresh off) and a
 * logged-in layout, based on whether CommonUtil returns a token. It runs from initView, onResume,
 * onHiddenChanged and after the server reports an expired token. loadUserInfo's callback fills
 * shared fields (trade password label, real-name code, security bindings, bank card) that
 * onViewClicked and the verification popup read later. EventBus events and onActivityResult can
 * also overwrite the trade password and real-name state.
 */
package com.telrodex.alpha.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrodex.alpha.Base.BaseFragment;
import com.telrodex.alpha.R;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.event.LabelHolder;
import com.telrodex.alpha.event.NameHolder;
import com.telrodex.alpha.ui.activity.AQZXActivity;
import com.telrodex.alpha.ui.activity.AssetBillActivity;
import com.telrodex.alpha.ui.activity.AssetsActivity;
import com.telrodex.alpha.ui.activity.BBJYBillActivity;
import com.telrodex.alpha.ui.activity.BannerDetailsActivity;
import com.telrodex.alpha.ui.activity.MiningActivity;
import com.telrodex.alpha.ui.activity.SMDoneActivity;
import com.telrodex.alpha.ui.activity.SMRZActivity;
import com.telrodex.alpha.ui.activity.SettingActivity;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.LogUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.CustomPopupWindow;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;

import java.lang.ref.WeakReference;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as the pull-to-refresh listener for srlMine, and setupRefreshLayout wires it in once a
 * token exists.
 */
public class SettingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rl_mine_user)
    AutoLinearLayout rlUser;
    @BindView(R.id.iv_to_login)
    ImageView ivToLogin;
    @BindView(R.id.tv_mine_username)
    TextView tvUserName;
    @BindView(R.id.tv_mine_uid)
    TextView tvUserId;
    @BindView(R.id.tv_user)
    TextView mTvUser;
    @BindView(R.id.scroll_view)
    NestedScrollView llScroll;
    @BindView(R.id.ll_mine_root)
    LinearLayout llRoot;
    @BindView(R.id.srl_mine)
    SwipeRefreshLayout srlMine;
    @BindView(R.id.pb_mine)
    ProgressBar pbMine;
    @BindView(R.id.tv_sm_state)
    TextView mTvSmState;
    @BindView(R.id.iv_invite_point)
    ImageView ivInvitePoint;

    /**
     * Login identifier from CommonUtil.getEmail; it may be an email or a phone number, and it is
     * masked before display.
     */
    private String account;
    /**
     * Passed to the security center as "zt". The literal is only the starting value; the server's
     * transPassState ("0" or "1") or a LabelHolder event replaces it.
     */
    private String tradePswState = "未设置";
    /**
     * Holds the server's verification code "0" to "3", a NameHolder value, or "22" after
     * onActivityResult. Both the status label and the routing in onViewClicked branch on it.
     */
    private String realNameState = "未实名";
    /**
     * Filled only when the server reports realNameState "2", and forwarded to SMDoneActivity.
     */
    String customerInfo = "";
    String reason = "";
    /**
     * Bank card fields come from the checkBankcard object in the profile response and keep their
     * previous values if parsing stops early.
     */
    boolean hasBankcard = false;
    String cardNumber = "";
    String bankName = "";
    String subBankName = "";
    String cardOwner = "";

    //安全中心参数
    boolean mobileAuth = false;
    /**
     * These flags and contact strings are sent unchanged as AQZXActivity extras.
     */
    boolean mailAuth = false;
    boolean googleSecretAuth = false;
    boolean googleAuthOpen = false;
    String mobile = "";
    String email = "";

    //我的资产参数
    String volunteerStatus = "NO";

    /**
     * Cleared by the first successful response, so the progress bar appears in onStart only for
     * the first load.
     */
    private boolean firstLoad = true;

    public static SettingFragment newInstance() {
        LogUtil.log("SettingFragment", "SettingFragment newInstance");
        return new SettingFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initView(View view) {
        // Paired with the unregister in onDestroyView; each registration lasts for one view
        // lifetime.
        EventBus.getDefault().register(this);
        //透明状态栏
        CommonUtil.setTransparentStatusBar(activity);
        //状态栏字体颜色
        CommonUtil.setStatusBarStyle(activity, true);
        // Sets up the initial logged-in or logged-out UI as soon as the view is bound.
        refreshUserState();
    }

    /**
     * 处理未登录态
     */
    private void refreshUserState() {
        // Sends the profile request before checking the token, so the logged-in path below can
        // issue a second request, either at once or through the delayed handler.
        loadUserInfo();
        if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
            // With no token, pull-to-refresh is disabled, so onRefresh cannot fire from a swipe in
            // the logged-out layout.
            srlMine.setEnabled(false);
            rlUser.setVisibility(View.GONE);
            mTvUser.setVisibility(View.VISIBLE);
            mTvUser.setText(getResources().getString(R.string.click_to_sign_in));
            mTvSmState.setText("");
            // The prompt text and the arrow icon share the same behaviour: log an analytics event,
            // open login, then play the bottom-in animation.
            mTvUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转登录
                    MobclickAgent.onEvent(activity, "mine_to_login");
                    CommonUtil.redirectToLogin(activity);
                    activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                }
            });
            ivToLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转登录
                    MobclickAgent.onEvent(activity, "mine_to_login");
                    CommonUtil.redirectToLogin(activity);
                    activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                }
            });
        } else {
            srlMine.setEnabled(true);
            account = CommonUtil.getEmail(activity);
            rlUser.setVisibility(View.VISIBLE);
            mTvUser.setVisibility(View.GONE);
            // Masks the account for display. For example, "user@host" becomes "u*****@host", and
            // the phone number 13812345678 becomes "138*****678" (first three digits plus last
            // three).
            if (account == null){
                tvUserName.setText("");
            } else if (account.contains("@")){ //邮箱账号
                tvUserName.setText(account.substring(0, 1) + "*****@" + account.split("@")[1]);
            } else { //手机号登录
                tvUserName.setText(account.substring(0, 3) + "*****" + account.substring(account.length() - 3, account.length()));
            }
            tvUserId.setText("UID: " + CommonUtil.getUserId(activity));
            // Rebuilds the verification popup and its listeners on every logged-in refresh,
            // replacing the previous instance.
            setupSmPopup();
            setupRefreshLayout();
            // resumed is true only when onResume started this call. In that case the reload is
            // posted as message 1 with a one-second delay, and the handler clears the flag;
            // otherwise the reload runs at once.
            if (resumed){
                handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                loadUserInfo();
            }
        }
        // Runs for both branches; the invite dot is hidden when there is no token.
        updateInviteState();
    }

    void updateInviteState(){

        // Compares the time of the last call with now, using whole hours from integer division.
        // For example, 6 hours ago gives 21600000 / 1000 / 60 / 60 = 6, which is at least 5, so
        // the dot is shown and the flag is stored as true.
        long settingTime = CommonUtil.getSettingTimeStamp(getActivity());
        Date date = new Date(System.currentTimeMillis());

        long timeDiff = date.getTime() - settingTime;
        if(!TextUtils.isEmpty(CommonUtil.getToken(activity))){
            if(timeDiff / 1000 / 60 / 60 >= 5) {
                ivInvitePoint.setVisibility(View.VISIBLE);
                CommonUtil.setShowStatus(getActivity(), true);
            } else {
                // Under 5 hours, the dot is shown only if an earlier pass stored the flag and no
                // invite tap has cleared it.
                if (CommonUtil.getShowStatus(getActivity())) {
                    ivInvitePoint.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ivInvitePoint.setVisibility(View.GONE);
        }
        // The timestamp is saved on every call, so the 5-hour gap is measured from the previous
        // refresh, not from when the dot was last shown.
        saveInviteTime(date.getTime());
    }

    public void saveInviteTime(long timeStamp){
        CommonUtil.setSettingTimeStamp(getActivity(), timeStamp);
    }

    //Fragment显隐写法
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Under show/hide fragment switching onResume does not run, so becoming visible re-applies
        // the dark status bar text and re-checks the login state here.
        if (!hidden) {
            CommonUtil.setStatusBarStyle(activity, true);
            refreshUserState();
        }
    }

    private void setupRefreshLayout() {
        srlMine.setColorSchemeColors(getResources().getColor(R.color.whole_yellow));
        srlMine.setOnRefreshListener(this);
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        try {
            // Posts the URL-encoded token, tagged "mine" in OkGo, with the
            // FIRST_CACHE_THEN_REQUEST cache mode.
            com.lzy.okgo.OkGo.<String>post(ApiUrls.getUserInfoUrl)
                    .tag("mine").cacheMode(com.lzy.okgo.cache.CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(activity)), new boolean[0])
                    .execute(new com.lzy.okgo.callback.StringCallback() {
                @Override
                public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                    // The null check guards against a callback arriving after the bound views have
                    // been released.
                    if (pbMine != null && firstLoad) {
                        pbMine.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        // The flag is cleared before parsing, so even a response that fails to
                        // parse stops later loads from showing the progress bar.
                        firstLoad = false;
                        JSONObject json = new JSONObject(response.body());
                        if (json != null) {
                            // "0" is success with a data object, "-1" means the token is rejected,
                            // and any other state only shows the server message.
                            switch (json.getString("state")) {
                                case "0":
                                    JSONObject data = json.getJSONObject("data");
                                    if (data != null) {
                                        // A transPassState other than "0" or "1" leaves the
                                        // previous label unchanged.
                                        if ("0".equals(data.getString("transPassState"))) {
                                            tradePswState = getString(R.string.qsz);
                                        } else if ("1".equals(data.getString("transPassState"))) {
                                            tradePswState = getString(R.string.go_changing);
                                        }
                                        // getString throws when a key is missing, and the outer
                                        // catch then stops parsing. Fields assigned before the
                                        // missing key keep their new values, and those after it
                                        // keep their old ones.
                                        realNameState = data.getString("realNameState");

                                        if (data.has("mobileAuth")) {
                                            mobileAuth = data.getBoolean("mobileAuth");
                                        }
                                        if (data.has("mailAuth")) {
                                            mailAuth = data.getBoolean("mailAuth");
                                        }
                                        if (data.has("googleSecretAuth")) {
                                            googleSecretAuth = data.getBoolean("googleSecretAuth");
                                        }
                                        if (data.has("mobile")) {
                                            mobile = data.getString("mobile");
                                        }
                                        if (data.has("email")) {
                                            email = data.getString("email");
                                        }
                                        // The flag is false when the value reads "null" (a JSON
                                        // null through getString) or "false"; any other text,
                                        // including "true", makes it true.
                                        if (data.has("googleAuthIsOpen")) {
                                            if (data.getString("googleAuthIsOpen").equals("null") || data.getString("googleAuthIsOpen").equals("false")) {
                                                googleAuthOpen = false;
                                            } else {
                                                googleAuthOpen = true;
                                            }
                                        }

                                        reason = data.getString("reason");
                                        // Maps 0/1/2/3 to the not-verified, under-review, verified
                                        // and rejected labels. Only code 2 also stores
                                        // customerInfoVo for SMDoneActivity.
                                        if ("0".equals(realNameState)) {
                                            mTvSmState.setText(getString(R.string.wsm));
                                        } else if ("1".equals(realNameState)) {
                                            mTvSmState.setText(getString(R.string.shz));
                                        } else if ("2".equals(realNameState)) {
                                            mTvSmState.setText(getString(R.string.yrz));
                                            customerInfo = data.getString("customerInfoVo");
                                        } else if ("3".equals(realNameState)) {
                                            mTvSmState.setText(getString(R.string.shbh));
                                        }

                                        JSONObject checkBankcard = data.getJSONObject("checkBankcard");
                                        if (checkBankcard != null) {
                                            hasBankcard = checkBankcard.getBoolean("hasBankcard");
                                            volunteerStatus = checkBankcard.getString("volunteerStatus");
                                            // Bank card details are read only when checkBankcard
                                            // parses. bankcard must be an object here, or
                                            // getJSONObject throws and the remaining fields are
                                            // skipped.
                                            JSONObject bankcard = checkBankcard.getJSONObject("bankcard");

                                            cardNumber = bankcard.getString("cardNumber");
                                            bankName = bankcard.getString("bankName");
                                            cardOwner = bankcard.getString("cardOwner");
                                            subBankName = bankcard.getString("subBankName");
                                        }
                                    }
                                    break;
                                case "-1":
                                    // Removing the stored token before refreshUserState makes that
                                    // call take the logged-out branch.
                                    new PrefsHelper(activity, "user").remove2("token");
                                    showToast(json.getString("message"));
                                    refreshUserState();
                                    break;
                                default:
                                    showToast(json.getString("message"));
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    // Hides the progress bar on a failed request; onFinish hides it again and also
                    // stops the swipe spinner.
                    super.onError(response);
                    if (pbMine != null) {
                        pbMine.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFinish() {
                    // Stops the pull-to-refresh spinner however the request ended.
                    if (srlMine != null && srlMine.isRefreshing()) {
                        srlMine.setRefreshing(false);
                    }
                    if (pbMine != null) {
                        pbMine.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Butter Knife binds these row ids to this one dispatcher. Every branch except settings and
     * mining first checks for a token and sends the user to login without one.
     */
    @OnClick({R.id.iv_setting, R.id.rl_my_assets, R.id.rl_trade_history, R.id.rl_real_name, R.id.rl_my_reward, R.id.rl_secure, R.id.rl_record, R.id.rl_invite, R.id.rl_dig_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                //设置界面
                MobclickAgent.onEvent(activity, "mine_to_setting");
                startActivity(new Intent(activity, SettingActivity.class));
                activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
                break;
            case R.id.rl_my_assets:
                //我的资产
                MobclickAgent.onEvent(activity, "mine_to_assets");
                if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                    CommonUtil.redirectToLogin(activity);
                    activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                } else {
                    startActivity(new Intent(activity, AssetsActivity.class));
                    activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
                }
                break;
            // Unlike the other account rows, mining opens without a token check.
            case R.id.rl_dig_mine: //参与挖矿
                startActivity(new Intent(activity, MiningActivity.class));
                activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
                break;
            case R.id.rl_record:
                //个人账单
                MobclickAgent.onEvent(activity, "mine_to_record");
                if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                    CommonUtil.redirectToLogin(activity);
                    activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                } else {
                    Intent intent = new Intent(activity, AssetBillActivity.class);
                    // An empty currencyId with type "0" opens the bill screen unfiltered by
                    // currency; the meaning of these values is decided by AssetBillActivity.
                    intent.putExtra("currencyId", "");
                    intent.putExtra("type", "0");
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
                }

                break;
            case R.id.rl_trade_history:
                //交易历史
                MobclickAgent.onEvent(activity, "mine_to_history");
                if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                    CommonUtil.redirectToLogin(activity);
                    activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                } else {
                    startActivity(new Intent(activity, BBJYBillActivity.class));
                    activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
                }
                break;
            case R.id.rl_invite:
                //邀请好友
                if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                    CommonUtil.redirectToLogin(activity);
                    activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                } else {
                    Intent intent = new Intent(activity, BannerDetailsActivity.class);
                    intent.putExtra("url", ApiUrls.inviteH5Url);
                    intent.putExtra("isShare", true);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);

                    //点击后将小红点隐藏
                    ivInvitePoint.setVisibility(View.GONE);
                    //并设置为已读
                    CommonUtil.setShowStatus(getActivity(), false);
                }
                break;
            case R.id.rl_my_reward:
                //我的收益
                MobclickAgent.onEvent(activity, "mine_to_reward");
                if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                    CommonUtil.redirectToLogin(activity);
                    activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                } else {
                    Intent intent = new Intent(activity, BannerDetailsActivity.class);
                    intent.putExtra("url", ApiUrls.myIncomeH5Url);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
                }
                break;
            case R.id.rl_real_name:
                //实名认证
                MobclickAgent.onEvent(activity, "mine_to_realName");
                if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                    CommonUtil.redirectToLogin(activity);
                    activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                } else {
                    // State "1" (under review) opens nothing. "2" shows the verified details, "0"
                    // or "3" opens the verification form with request code 123, and any other
                    // value, such as "22", starts nothing but still plays the transition.
                    if (!TextUtils.equals("1", realNameState)) {
                        if (TextUtils.equals("2", realNameState)) {
                            Intent intent = new Intent(activity, SMDoneActivity.class);
                            intent.putExtra("customerInfo", customerInfo);
                            startActivity(intent);
                        } else if (TextUtils.equals("0", realNameState) || TextUtils.equals("3", realNameState)) {
                            Intent intent = new Intent(activity, SMRZActivity.class);
                            intent.putExtra("reason", reason);
                            intent.putExtra("real_name", realNameState);
                            startActivityForResult(intent, 123);
                        }
                        activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
                    }
                }
                break;
            case R.id.rl_secure:
                //安全中心
                MobclickAgent.onEvent(activity, "mine_to_secure");
                if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                    CommonUtil.redirectToLogin(activity);
                    activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                } else {
                    // The security center opens only while the progress bar is hidden, so its
                    // extras come from a finished load. onResume and the first load's onStart show
                    // the bar; onError and onFinish hide it.
                    if (pbMine.getVisibility() != View.VISIBLE) {
                        Intent intent = new Intent(activity, AQZXActivity.class);
                        intent.putExtra("zt", tradePswState);
                        intent.putExtra("mobileAuth", mobileAuth);
                        intent.putExtra("mailAuth", mailAuth);
                        intent.putExtra("googleSecretAuth", googleSecretAuth);
                        intent.putExtra("googleAuthIsOpen", googleAuthOpen);
                        intent.putExtra("mobile", mobile);
                        intent.putExtra("email", email);

                        startActivity(intent);
                        activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 下拉重新请求用户信息
     */
    @Override
    public void onRefresh() {
        // The token check keeps a swipe from sending a request once the user has logged out.
        if (!TextUtils.isEmpty(CommonUtil.getToken(activity))) {
            loadUserInfo();
        }
    }

    /**
     * Both subscribers run on the main thread, so they can touch views directly. This one replaces
     * the label later sent to the security center.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradPswDone(LabelHolder holder) {
        tradePswState = holder.getLabel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmDone(NameHolder nameHolder) {
        // Stores the code from the event and shows the label that CommonUtil.getMessageByCode
        // returns for it.
        realNameState = nameHolder.getName();
        mTvSmState.setText(CommonUtil.getMessageByCode(activity, realNameState));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before refreshUserState so the logged-in branch defers its second load through the
        // handler.
        resumed = true;
        // Shows the bar at once for a logged-in user, which blocks the security center row until a
        // load finishes.
        if (!TextUtils.isEmpty(CommonUtil.getToken(activity)) && pbMine != null) {
            pbMine.setVisibility(View.VISIBLE);
        }
        refreshUserState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Drops a pending delayed reload so it does not run after the view and its bindings are
        // gone.
        handler.removeMessages(1);
    }

    /**
     * Keeps only a weak reference to the fragment. The behaviour lives in the anonymous subclass
     * below, which calls the fragment's methods directly.
     */
    private static class FragmentHandler extends Handler {
        WeakReference<SettingFragment> fragmentRef;

        public FragmentHandler(SettingFragment fragment) {
            this.fragmentRef = new WeakReference<SettingFragment>(fragment);
        }
    }

    /**
     * Built with the no-arg Handler constructor, so messages are delivered on the looper of the
     * thread that creates the fragment. Every message reloads the profile and clears resumed,
     * whatever its what value.
     */
    private FragmentHandler handler = new FragmentHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadUserInfo();
            resumed = false;
        }
    };

    /**
     * Set by onResume and cleared when the delayed reload runs; refreshUserState reads it to
     * choose between reloading now and a one-second delay.
     */
    boolean resumed = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 12 is handled, whatever the requestCode. It marks the state "22" with an
        // under-review label until the next load replaces it.
        if (resultCode == 12) {
            realNameState = "22";
            mTvSmState.setText("审核中");
        }
    }

    private CustomPopupWindow popupWindow;
    private View popupView;
    private WindowManager.LayoutParams windowParams;
    private Window window;


    /**
     * The Window and its attributes are kept in fields so the dismiss listener can restore full
     * opacity to the same window.
     */
    private void setupSmPopup() {
        window = activity.getWindow();
        windowParams = window.getAttributes();
        popupView = activity.getLayoutInflater().inflate(R.layout.pop_sm, null);
        popupWindow = new CustomPopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Gives the popup a non-null background and focus; with outside touches off, taps outside
        // do not dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1.0f;
                window.setAttributes(windowParams);
            }
        });
        Button buttonWxzf = (Button) popupView.findViewById(R.id.bt_qwyz);
        // The verify button closes the popup first, then opens the verification form with the
        // current state and rejection reason, without asking for a result.
        buttonWxzf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(activity, SMRZActivity.class);
                intent.putExtra("real_name", realNameState);
                intent.putExtra("reason", reason);
                startActivity(intent);
            }
        });
        ImageView ivClose = (ImageView) popupView.findViewById(R.id.iv_sm_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
}
