/*
 * Hosts the app's five bottom tabs. Each tab is a fragment in one container, found again by a
 * string tag ("home", "market", "trade", "mine", "shop"). restoreHomeTab opens the tab whose code
 * was last saved in the "user" preferences. After that, onViewClicked recolours the bar, calls
 * switchContent to hide the visible fragment and show or add the target, and saves the new code.
 * currentTab is the shared state joining these steps. Alongside, a handler polls a version
 * endpoint for an update dialog, a sticky CoinSelectEvent jumps to trade, and two back presses
 * within two seconds exit.
 */
package com.telrodex.alpha.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.event.CoinSelectEvent;
import com.telrodex.alpha.ui.fragment.BbjyFragment;
import com.telrodex.alpha.ui.fragment.ContractFragment;
import com.telrodex.alpha.ui.fragment.HomeFragment;
import com.telrodex.alpha.ui.fragment.MarketFragment;
import com.telrodex.alpha.ui.fragment.SettingFragment;
import com.telrodex.alpha.ui.fragment.ShopFragment;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.DebugTracer;
import com.telrodex.alpha.utils.LogUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.utils.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {


    @BindView(R.id.iv_shoppage)
    ImageView ivShoppage;
    @BindView(R.id.tv_shoppage)
    TextView tvShoppage;
    @BindView(R.id.iv_homepage)
    ImageView ivHomepage;
    @BindView(R.id.tv_homepage)
    TextView tvHomepage;
    @BindView(R.id.iv_market)
    ImageView ivMarket;
    @BindView(R.id.tv_market)
    TextView tvMarket;
    @BindView(R.id.iv_trade_tab)
    ImageView ivTrade;
    @BindView(R.id.tv_trade_tab)
    TextView tvTrade;
    @BindView(R.id.rl_trade)
    AutoRelativeLayout rlTrade;
    @BindView(R.id.iv_setting_tab)
    ImageView ivSetting;
    @BindView(R.id.tv_setting_tab)
    TextView tvSetting;
    @BindView(R.id.point_red)
    View mPoint;
    @BindView(R.id.bottom_group)
    AutoLinearLayout mBottomGroup;
    @BindView(R.id.rl_shoppage)
    View clickShop;

    /**
     * Created in restoreHomeTab, so it is null until initView reaches that call; tab clicks and
     * the exit path write through it.
     */
    PrefsHelper userPreferences;
    FragmentTransaction transaction;
    FragmentManager fragmentManager;
    /**
     * These fragment fields are set only by restoreHomeTab; fragments that switchContent creates
     * are not stored here and are found again by tag.
     */
    HomeFragment homeFragment;
    BbjyFragment tradeFragment;
    MarketFragment marketFragment;
    SettingFragment settingFragment;
    ShopFragment shopFragment;
    Toast exitToast;

    /**
     * Tag of the fragment on screen, or null before the first tab is chosen. switchContent looks
     * the visible fragment up by this value, so it has to match the tag that fragment was added
     * with.
     */
    private String currentTab;
    boolean isFirstLaunch = true;
    String tabName = "";
    PrefsHelper.KeyValue pendingPref;


    /**
     * Polls for an update every 3 seconds, starting 1 second after initView. The loop stops once
     * the server answers with state "0", or when the screen is destroyed. A failed request or an
     * error state keeps it polling.
     */
    Handler updateHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    checkUpdate();
                    // The next check is queued at once, without waiting for the asynchronous
                    // response; only checkUpdate's success path removes it.
                    updateHandler.sendEmptyMessageDelayed(1, 1000 * 3);
                }
                break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the saved fragment state before super.onCreate keeps the support
        // FragmentManager from recreating old fragments, so restoreHomeTab starts from an empty
        // container and no two fragments share a tag.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        LogUtil.log("MainActivity", "onCreate");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // A sticky CoinSelectEvent already on the bus is delivered inside this call, so ljjy can
        // run before restoreHomeTab below.
        EventBus.getDefault().register(this);
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Only write access is checked; when it is missing, all three permissions are requested
        // together under request code 123, and start-up carries on without waiting for the answer.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, 123);
        }
        updateHandler.sendEmptyMessageDelayed(1, 1000);
        restoreHomeTab();
    }

    /**
     * Maps the saved code to a tab: "1" home, "2" market, "3" trade, "4" mine, "5" shop. Each
     * branch adds the fragment under the tag switchContent searches for, so a later switch finds
     * it instead of making a second copy. Example: code "3" adds a BbjyFragment tagged "trade",
     * highlights trade and sets currentTab to "trade".
     */
    private void restoreHomeTab() {
        userPreferences = new PrefsHelper(MainActivity.this, "user");
        fragmentManager = this.getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        LogUtil.log("MainActivity", "initFragments——>" + userPreferences.getString("home_page_tab"));
        if ("1".equals(userPreferences.getString("home_page_tab"))) {
            if (homeFragment == null) {
                homeFragment = HomeFragment.newInstance();
                transaction.add(R.id.container, homeFragment, "home");
            } else {
                transaction.show(homeFragment);
            }
            // This start-up transaction goes on the back stack; the ones switchContent commits do
            // not.
            transaction.addToBackStack(null);
            // commitAllowingStateLoss does not throw when called after the activity state was
            // saved; the change then may not survive recreation.
            transaction.commitAllowingStateLoss();

            highlightHomeTab();
            currentTab = "home";
        } else if ("2".equals(userPreferences.getString("home_page_tab"))) {
            if (marketFragment == null) {
                marketFragment = MarketFragment.newInstance();
                transaction.add(R.id.container, marketFragment, "market");
            } else {
                transaction.show(marketFragment);
            }
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();

            highlightMarketTab();
            currentTab = "market";
            // currentTab already equals "market" here, so switchContent returns without a
            // transaction; the same holds in the branches below.
            switchContent("market");
        } else if ("3".equals(userPreferences.getString("home_page_tab"))) {
            if (tradeFragment == null) {
                tradeFragment = BbjyFragment.newInstance();
                transaction.add(R.id.container, tradeFragment, "trade");
            } else {
                transaction.show(tradeFragment);
            }
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();

            highlightTradeTab();
            currentTab = "trade";
            switchContent("trade");
        } else if ("4".equals(userPreferences.getString("home_page_tab"))) {
            if (settingFragment == null) {
                settingFragment = SettingFragment.newInstance();
                transaction.add(R.id.container, settingFragment, "mine");
            } else {
                transaction.show(settingFragment);
            }
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();

            highlightMineTab();
            currentTab = "mine";
            switchContent("mine");

        } else if ("5".equals(userPreferences.getString("home_page_tab"))) {
            if (shopFragment == null) {
                shopFragment = ShopFragment.newInstance();
                transaction.add(R.id.container, shopFragment, "shop");
            } else {
                transaction.show(shopFragment);
            }
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
            highlightShopTab();
            currentTab = "shop";
            switchContent("shop");

        } else {
            if (shopFragment == null) {
                shopFragment = ShopFragment.newInstance();
                transaction.add(R.id.container, shopFragment, "shop");
            } else {
                transaction.show(shopFragment);
            }
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
            highlightShopTab();
            currentTab = "shop";
            switchContent("shop");
        }
    }


    /**
     * 检查最新版本
     */
    private void checkUpdate() {
        // Catches only what is thrown while building and starting the request; OkGo runs the
        // callbacks later, outside this block.
        try {
            LogUtil.log("MainActivity", "checkUpdate——>");
            PostRequest<String> postRequest = OkGo.<String>post(ApiUrls.androidVersionUrl)
                    .params("versionInfo", ParamEncoder.encode("android_main"));

            postRequest.execute(new StringCallback() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                }

                @Override
                public void onSuccess(Response<String> response) {
                    if (response != null && !StringUtils.isEmpty(response.body())) {
                        LogUtil.log("MainActivity", "checkUpdate onSuccess——>" + response.body());
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response.body());
                            // Each get call below throws JSONException when its key is missing or
                            // has the wrong type, and no dialog is shown.
                            if ("0".equals(jsonObject.getString("state"))) {
                                JSONObject dataObj = jsonObject.getJSONObject("data");
                                int newestCode = dataObj.getInt("newestVersion");
                                int lowestCode = dataObj.getInt("lowerVersion");
                                String versionName = dataObj.getString("versionString");
                                String updateMsg = dataObj.getString("note");
                                int currVersionCode = CommonUtil.getVersionCode(MainActivity.this);
                                String downloadUrl = dataObj.getString("url");
                                boolean isForceUpdate;
                                // Versions are compared as integer codes. Example: installed 10,
                                // newest 12, lowest 11 gives a forced update. Installed 11 with
                                // the same data gives an optional one, since 11 < 11 is false.
                                // Installed 12 or above shows nothing.
                                if (currVersionCode < newestCode) {
                                    if (currVersionCode < lowestCode) {
                                        isForceUpdate = true;
                                    } else {
                                        isForceUpdate = false;
                                    }
                                    // 显示对话框
                                    showUpdateDialog(downloadUrl, isForceUpdate, versionName, updateMsg);
                                }
                                // While the screen lives, polling stops only after a successful
                                // parse with state "0", whether or not a dialog was shown. A
                                // JSONException, or any state other than "0", leaves the handler
                                // running, and the same dialog can come back every 3 seconds.
                                updateHandler.removeMessages(1);
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新dialog弹层
     */
    private void showUpdateDialog(final String url, final boolean forceUpdate, String versionName, String updateMsg) {

        // A new dialog is built on every call. The setCancelable(true) here is overridden by
        // dialog.setCancelable(false) below, so the back key and outside taps cannot close it and
        // only the two buttons act.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(MainActivity.this, R.layout.dialog_update_version, null);
        builder.setView(view);
        builder.setCancelable(true);


        TextView tvUpdateVersion = view.findViewById(R.id.tv_update_version);
        tvUpdateVersion.setText(versionName);

        TextView tvUpdateMsg = view.findViewById(R.id.tv_version_update);
        tvUpdateMsg.setText(updateMsg);

        TextView btnVersionUpdate = view.findViewById(R.id.btn_version_update);
        final TextView tvDownLoading = view.findViewById(R.id.tv_downloading);
        TextView btnVersionCancle = view.findViewById(R.id.btn_version_cancel);
        final AutoLinearLayout llUpdateLoading = view.findViewById(R.id.ll_update_pb);
        AutoLinearLayout llUpdateList = view.findViewById(R.id.ll_version_update_list);
        ProgressBar pbUpdate = view.findViewById(R.id.pb_update);

        final AlertDialog dialog = builder.create();

        btnVersionUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the download url in a browser. The dialog stays up, so a forced update
                // still blocks the screen on return.
                CommonUtil.openUrlInBrowser(getApplicationContext(), url);
            }
        });


        btnVersionCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For a forced update, cancelling closes this activity rather than just the
                // dialog.
                if (forceUpdate) {
                    MainActivity.this.finish();
                } else {
                    dialog.dismiss();
                }

            }
        });
        //禁止点击外面退出
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // runOnUiThread runs the show at once when already on the main thread and posts it
        // otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && !dialog.isShowing())
                    dialog.show();
            }
        });
    }


    /**
     * Each case keeps the same order: highlight the bar, switch the fragment, then save the tab
     * code (shop 5, market 2, home 1, trade 3, mine 4) so restoreHomeTab reopens that tab next
     * launch. All cases but shop also log a MobclickAgent event named after the tab.
     */
    @OnClick({R.id.rl_shoppage, R.id.rl_market, R.id.rl_homepage, R.id.rl_trade, R.id.rl_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_shoppage: {
                highlightShopTab();
                switchContent("shop");
                pendingPref = new PrefsHelper.KeyValue("home_page_tab", "5");
                userPreferences.saveAll(pendingPref);
            }
            break;
            case R.id.rl_market: {
                MobclickAgent.onEvent(this, "market");
                highlightMarketTab();
                switchContent("market");
                pendingPref = new PrefsHelper.KeyValue("home_page_tab", "2");
                userPreferences.saveAll(pendingPref);
            }
            break;
            case R.id.rl_homepage: {
                MobclickAgent.onEvent(this, "home");

                highlightHomeTab();
                switchContent("home");
                pendingPref = new PrefsHelper.KeyValue("home_page_tab", "1");
                userPreferences.saveAll(pendingPref);
            }
            break;
            case R.id.rl_trade: {
                MobclickAgent.onEvent(this, "trade");

                highlightTradeTab();
                switchContent("trade");
                pendingPref = new PrefsHelper.KeyValue("home_page_tab", "3");
                // userPreferences is still null when ljjy runs during registration in initView,
                // ahead of restoreHomeTab; the check skips saving in that case.
                if (pendingPref != null && userPreferences != null) {
                    userPreferences.saveAll(pendingPref);
                }
            }
            break;
            case R.id.rl_setting: {
                MobclickAgent.onEvent(this, "mine");
                highlightMineTab();
                switchContent("mine");
                pendingPref = new PrefsHelper.KeyValue("home_page_tab", "4");
                userPreferences.saveAll(pendingPref);
            }
            break;
        }
    }


    /**
     * Each highlight method sets all five tabs: the chosen one gets its selected icon and
     * fix_blue, the rest grey. Any single call therefore leaves exactly one tab marked, and a new
     * tab needs a line in all five.
     */
    private void highlightShopTab() {
        ivShoppage.setImageResource(R.mipmap.icon_shop_pre);
        tvShoppage.setTextColor(getResources().getColor(R.color.fix_blue));
        ivHomepage.setImageResource(R.mipmap.icon_home);
        tvHomepage.setTextColor(getResources().getColor(R.color.colorGrey6));
        ivMarket.setImageResource(R.mipmap.tab_market_nol);
        tvMarket.setTextColor(getResources().getColor(R.color.colorGrey6));
        ivTrade.setImageResource(R.mipmap.tab_transaction_nol);
        tvTrade.setTextColor(getResources().getColor(R.color.colorGrey6));
        ivSetting.setImageResource(R.mipmap.tab_person_nol);
        tvSetting.setTextColor(getResources().getColor(R.color.colorGrey6));
    }


    private void highlightHomeTab() {
        ivShoppage.setImageResource(R.mipmap.icon_shop);
        tvShoppage.setTextColor(getResources().getColor(R.color.colorGrey6));
        ivHomepage.setImageResource(R.mipmap.icon_home_pre);
        tvHomepage.setTextColor(getResources().getColor(R.color.fix_blue));
        ivMarket.setImageResource(R.mipmap.tab_market_nol);
        tvMarket.setTextColor(getResources().getColor(R.color.colorGrey6));
        ivTrade.setImageResource(R.mipmap.tab_transaction_nol);
        tvTrade.setTextColor(getResources().getColor(R.color.colorGrey6));
        ivSetting.setImageResource(R.mipmap.tab_person_nol);
        tvSetting.setTextColor(getResources().getColor(R.color.colorGrey6));
    }

    private void highlightMarketTab() {
        ivShoppage.setImageResource(R.mipmap.icon_shop);
        tvShoppage.setTextColor(getResources().getColor(R.color.colorGrey6));
        ivHomepage.setImageResource(R.mipmap.icon_home);
        tvHomepage.setTextColor(getResources().getColor(R.color.colorGrey6));
        ivMarket.setImageResource(R.mipmap.tab_market_sel);
        tvMarket.setTextColor(getResources().getColor(R.color.fix_blue));
        ivTrade.setImageResource(R.mipmap.tab_transaction_nol);
        tvTrade.setTextColor(getResources().getColor(R.color.colorGrey6));
        ivSetting.setImageResource(R.mipmap.tab_person_nol);
        tvSetting.setTextColor(getResources().getColor(R.color.colorGrey6));
    }

    private void highlightTradeTab() {
        ivShoppage.setImageResource(R.mipmap.icon_shop);
        tvShoppage.setTextColor(getResources().getColor(R.color.colorGrey6));
        ivHomepage.setImageResource(R.mipmap.icon_home);
        tvHomepage.setTextColor(getResources().getColor(R.color.colorGrey6));
        ivMarket.setImageResource(R.mipmap.tab_market_nol);
        tvMarket.setTextColor(getResources().getColor(R.color.colorGrey6));
        ivTrade.setImageResource(R.mipmap.tab_transaction_sel);
        tvTrade.setTextColor(getResources().getColor(R.color.fix_blue));
        ivSetting.setImageResource(R.mipmap.tab_person_nol);
        tvSetting.setTextColor(getResources().getColor(R.color.colorGrey6));
    }

    private void highlightMineTab() {
        ivShoppage.setImageResource(R.mipmap.icon_shop);
        tvShoppage.setTextColor(getResources().getColor(R.color.colorGrey6));
        ivHomepage.setImageResource(R.mipmap.icon_home);
        tvHomepage.setTextColor(getResources().getColor(R.color.colorGrey6));
        ivMarket.setImageResource(R.mipmap.tab_market_nol);
        tvMarket.setTextColor(getResources().getColor(R.color.colorGrey6));
        ivTrade.setImageResource(R.mipmap.tab_transaction_nol);
        tvTrade.setTextColor(getResources().getColor(R.color.colorGrey6));
        ivSetting.setImageResource(R.mipmap.tab_person_sel);
        tvSetting.setTextColor(getResources().getColor(R.color.fix_blue));
    }


    /**
     * Hides the old fragment instead of replacing it, so every visited tab keeps its state.
     * Example: the first switch from shop to market finds no "market" fragment, creates one, hides
     * shop and adds it under "market"; later visits find it by tag and only hide and show.
     */
    public void switchContent(String tabName) {
        LogUtil.log("MainActivity", "switchContent——>" + tabName);

        // A repeat tap on the visible tab does nothing.
        if (TextUtils.equals(tabName, currentTab))
            return;
        FragmentManager fm = getSupportFragmentManager();
        // currentTab must name a fragment already in the manager; if it is null or not found,
        // nothing is hidden or added and only currentTab changes below.
        Fragment from = fm.findFragmentByTag(currentTab);
        Fragment to = fm.findFragmentByTag(tabName);

        FragmentTransaction transaction = fm.beginTransaction();

        // Only names with a matching branch get a new fragment; "contract" has no button here and
        // is created only when a caller passes that name.
        if (to == null) {
            if ("market".equals(tabName)) {
                to = MarketFragment.newInstance();
            } else if ("trade".equals(tabName)) {
                to = BbjyFragment.newInstance();

            } else if ("mine".equals(tabName)) {
                to = SettingFragment.newInstance();
            } else if ("home".equals(tabName)) {
                to = HomeFragment.newInstance();
            } else if ("contract".equals(tabName)) {
                to = ContractFragment.newInstance();
            } else if ("shop".equals(tabName)) {
                to = ShopFragment.newInstance();
            }
        }

        if (!to.isAdded()) {
            LogUtil.log("MainActivity", "当前Fragment未添加");

            // 先判断是否被add过
            if (from != null && to != null)
                transaction.hide(from).add(R.id.container, to, tabName);
        } else {
            if (from != null && to != null)
                transaction.hide(from).show(to);
        }
        transaction.commitAllowingStateLoss();

        currentTab = tabName;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is taken over entirely by the exit confirmation and never reaches the superclass;
        // other keys keep the default handling.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
            handleBackPressed();
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private WeakHandler handler = new WeakHandler(this);
    /**
     * True for two seconds after a first back press; a second press inside that window exits.
     */
    private boolean exitPending = false;

    // 处理退出事件
    private void handleBackPressed() {
        // Example: presses at 0 s and 1.5 s exit. Presses at 0 s and 2.5 s only show the toast
        // twice, because the delayed reset ran at 2 s.
        if (!exitPending) {
            exitPending = true;
            if (exitToast == null) {
                // One toast is made and then reused, so repeated presses update the same toast
                // rather than stacking new ones.
                exitToast = Toast.makeText(this, null, Toast.LENGTH_SHORT);

                exitToast.setText("再次点击退出");

            } else {
                exitToast.setText("再次点击退出");
            }
            exitToast.show();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);

        } else { // 退出操作

            // Saving shop's code on exit makes the next launch open the shop tab, whatever tab was
            // clicked last.
            pendingPref = new PrefsHelper.KeyValue("home_page_tab", "5");
            userPreferences.saveAll(pendingPref);
            finish();

            MobclickAgent.onKillProcess(this);
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity; activityRef is its only link.
     * Here it schedules the exit-window reset.
     */
    private static class WeakHandler extends Handler {
        WeakReference<MainActivity> activityRef;

        public WeakHandler(MainActivity activity) {
            activityRef = new WeakReference<MainActivity>(activity);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugTracer.getInstance().info("onDestroy");
        // Drops any queued update check so the poll cannot fire after the screen is gone.
        updateHandler.removeMessages(1);
        // Clears every sticky event on the default bus, not only CoinSelectEvent, so a later
        // MainActivity does not react to an old selection.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 收到事件后切换到交易页
     * The switch runs at once, before the trade tab (a lower priority) sends its coin request, so
     * the hidden tab's cancel of every request cannot drop it.
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true, priority = 300)
    public void ljjy(CoinSelectEvent event) {
        // Reuses the trade tab's click path, so the bar is recoloured and code "3" is saved just
        // as for a tap.
        onViewClicked(rlTrade);
        // Runs the tab switch committed above now, instead of on a later pass of the main loop.
        getSupportFragmentManager().executePendingTransactions();
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Sets a "token" header, read from CommonUtil.getToken, on OkGo's shared instance, so
        // requests sent after the activity is recreated carry it.
        HttpHeaders request = new HttpHeaders();
        request.put("token", CommonUtil.getToken(this));
        OkGo.getInstance().addCommonHeaders(request);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The original result reaches the superclass first. The checks that follow are
        // independent, so one result can be forwarded again several times with substituted codes.
        // Example: resultCode 907 with requestCode 666 gives three calls: the original, then (999,
        // 907), then (666, 555).
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 907) {
            super.onActivityResult(999, resultCode, data);
        }
        if (resultCode == 12) {
            super.onActivityResult(123, resultCode, data);
        }
        if (requestCode == 456) {
            super.onActivityResult(777, requestCode, data);
        }
        if (requestCode == 666) {
            super.onActivityResult(666, 555, data);
        }
        if (requestCode == 432) {
            super.onActivityResult(234, requestCode, data);
        }
        if (resultCode == 9130) {
            super.onActivityResult(913, resultCode, data);
        }
        if (resultCode == 9260) {
            super.onActivityResult(926, resultCode, data);
        }
    }
}
