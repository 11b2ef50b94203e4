/*
 * Hosts the buy, sell and entrust ("wt") trading tabs as child fragments tagged "buy", "sell" and
 * "wt", and keeps the chosen tab in the "trade_tab" preference as "1", "2" or "3". Coin info is
 * fetched from the server for the current coin name, either when a sticky coin-selection event
 * arrives or when the fragment becomes visible again. On success the result is posted over
 * EventBus and the tab matching tradeType is selected. Tab changes go through switchTab, which
 * hides the current child and shows or adds the target one. EventBus registration in initView is
 * paired with unregistration in onDestroyView.
 */
package com.telrodex.alpha.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telrodex.alpha.Base.BaseFragment;
import com.telrodex.alpha.R;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.event.CoinSelectEvent;
import com.telrodex.alpha.event.CurrencyAndMarketEvent;
import com.telrodex.alpha.event.ImageFlag;
import com.telrodex.alpha.event.ToggleState;
import com.telrodex.alpha.model.bbjy.BbjyAllCoin;
import com.telrodex.alpha.ui.activity.BBJYBillActivity;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoRelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BbjyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.tv_sell)
    TextView mTvSell;
    @BindView(R.id.tv_wt)
    TextView mTvWt;


    @BindView(R.id.line_buy)
    View mLineBuy;
    @BindView(R.id.line_sell)
    View mLineSell;
    @BindView(R.id.line_wt)
    View mLineWt;
    @BindView(R.id.status_bar_view)
    View mStatusBarView;
    PrefsHelper prefs;
    @BindView(R.id.ll_buy)
    AutoRelativeLayout mLLBuy;
    private AlertDialog.Builder dialogBuilder;
    /**
     * Tag of the child fragment now shown; switchTab uses it to find the fragment to hide, and
     * onHiddenChanged uses it to decide whether to reload.
     */
    private String currentTab;

    PrefsHelper.KeyValue tabPref;
    String currName = "";
    String coinSymbol, coinName;
    /**
     * Any message reloads coin info for the current coin name; onDestroyView clears pending
     * messages with what 1.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            requestAllCoins(false, currName);
        }
    };
    /**
     * Set from a coin-selection event; after a successful coin request, "buy" or "sell" here
     * selects that tab.
     */
    String tradeType = "";
    /**
     * Cleared after a coin selection has already sent its own request and set again when the
     * fragment is hidden, so the next show after a selection doesn't request a second time.
     */
    boolean autoRefresh = true;
    private String token;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bbjy;
    }

    public static BbjyFragment newInstance() {
        return new BbjyFragment();
    }

    FragmentTransaction transaction;

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding posts a sticky ImageFlag(true), and showing posts ImageFlag(false), so
        // subscribers can read the latest visibility state.
        if (hidden) {
            EventBus.getDefault().postSticky(new ImageFlag(true));
            autoRefresh = true;
        } else {
            CommonUtil.setTransparentStatusBar(activity);
            CommonUtil.setStatusBarStyle(activity, true);
            EventBus.getDefault().postSticky(new ImageFlag(false));
            if (autoRefresh) {
                // The entrust tab triggers no reload. For the other tabs, tradeType is set from
                // the visible tab so the success callback reselects that same tab.
                if (!currentTab.equals("wt")) {
                    if (currentTab.equals("buy")) {
                        tradeType = "buy";
                    } else {
                        tradeType = "sell";
                    }
                    requestAllCoins(false, currName);
                }
            }

        }
    }

    @Override
    protected void initView(View view) {
        CommonUtil.setTransparentStatusBar(activity);
        CommonUtil.setStatusBarStyle(activity, true);
        token = CommonUtil.getToken(activity);
        // Registering delivers any pending sticky CoinSelectEvent to onCoinSelected right away.
        EventBus.getDefault().register(this);
        prefs = new PrefsHelper(activity, "user");
        transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.container, BuyFragment.newInstance(), "buy");
        // commitNow adds the buy fragment synchronously, so switchTab below can already find it by
        // its "buy" tag.
        transaction.commitNow();
        currentTab = "buy";
        initData();
        initTabs();
        requestAllCoins(false, currName);
        // Restores the last tab from preferences: "2" selects sell and "3" selects entrust. Any
        // other value, or none, keeps buy.
        if ("2".equals(prefs.getString("trade_tab"))) {
            mTvBuy.setTextColor(getResources().getColor(R.color.grey_font));
            mLineBuy.setVisibility(View.INVISIBLE);
            mTvSell.setTextColor(getResources().getColor(R.color.fix_blue));
            mLineSell.setVisibility(View.VISIBLE);
            mTvWt.setTextColor(getResources().getColor(R.color.grey_font));
            mLineWt.setVisibility(View.INVISIBLE);
            switchTab("sell");
        } else if ("3".equals(prefs.getString("trade_tab"))) {
            mTvBuy.setTextColor(getResources().getColor(R.color.grey_font));
            mLineBuy.setVisibility(View.INVISIBLE);
            mTvSell.setTextColor(getResources().getColor(R.color.grey_font));
            mLineSell.setVisibility(View.INVISIBLE);
            mTvWt.setTextColor(getResources().getColor(R.color.fix_blue));
            mLineWt.setVisibility(View.VISIBLE);
            switchTab("wt");
        }
    }

    private void requestAllCoins(boolean isRefreshRequest, String currName) {
        try {
            PostRequest<String> r = OkGo.<String>post(ApiUrls.coinInfoUrl).params("currName", ParamEncoder.encode(currName)).tag("trade");
            // OkGo is asked to use a cached response first and then send the network request.
            r.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
            r.execute(new StringCallback() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    if (!isRefreshRequest) {
                    }
                }

                @Override
                public void onSuccess(Response<String> response) {
                    BbjyAllCoin bean = new Gson().fromJson(response.body(), BbjyAllCoin.class);
                    if (bean == null) return;
                    switch (bean.getState()) {
                        case 0:
                            // A pull-to-refresh result only posts ToggleState(true). Other results
                            // post the parsed response as a sticky event.
                            if (isRefreshRequest) {
                                EventBus.getDefault().post(new ToggleState(true));
                            } else {
                                EventBus.getDefault().postSticky(bean);
                            }
                            if (tradeType.equals("buy")) {
                                selectBuyTab();
                            }
                            if (tradeType.equals("sell")) {
                                selectSellTab();
                            }
                            break;
                        // State -1 drops the saved token, shows the message and sends the user to
                        // login with a vertical slide animation.
                        case -1:
                            PrefsHelper prefs = new PrefsHelper(activity, "user");
                            prefs.remove2("token");


                            showToast(bean.getMessage());
                            CommonUtil.redirectToLogin(activity);

                            activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                            break;
                        default:
                            showToast(bean.getMessage());
                            break;
                    }
                }

                @Override
                public void onError(Response<String> response) {
                }

                @Override
                public void onFinish() {

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void initData() {

    }


    private void initTabs() {

    }


    @OnClick({R.id.tv_note, R.id.ll_buy, R.id.ll_sell, R.id.ll_wt, R.id.bt_bill})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_note:
                showTipDialog();
                break;
            case R.id.bt_bill:
                MobclickAgent.onEvent(activity, "trade_to_history");
                // The bill history needs a login token; with none, the user goes to login instead.
                if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                    CommonUtil.redirectToLogin(activity);
                    activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                } else {
                    startActivity(new Intent(activity, BBJYBillActivity.class));
                }
                break;
            case R.id.ll_buy:
                MobclickAgent.onEvent(activity, "trade_buy_tab");
                selectBuyTab();
                break;
            case R.id.ll_sell:
                MobclickAgent.onEvent(activity, "trade_sell_tab");
                selectSellTab();
                break;
            case R.id.ll_wt:
                MobclickAgent.onEvent(activity, "trade_entrust_tab");
                // The entrust tab also needs a token. Otherwise it saves "3" as the last tab,
                // highlights the entrust label and swaps in the "wt" child.
                if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                    CommonUtil.redirectToLogin(activity);
                    activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                } else {
                    tabPref = new PrefsHelper.KeyValue("trade_tab", "3");
                    prefs.saveAll(tabPref);
                    mTvBuy.setTextColor(getResources().getColor(R.color.grey_font));
                    mLineBuy.setVisibility(View.INVISIBLE);
                    mTvSell.setTextColor(getResources().getColor(R.color.grey_font));
                    mLineSell.setVisibility(View.INVISIBLE);
                    mTvWt.setTextColor(getResources().getColor(R.color.fix_blue));
                    mLineWt.setVisibility(View.VISIBLE);
                    switchTab("wt");
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCoinSelected(CoinSelectEvent e) {

        // The coin name becomes currName, which this request and every later coin request send.
        // The symbol and name are passed on in a sticky CurrencyAndMarketEvent.
        coinSymbol = e.getCoinSymbol();
        coinName = e.getCoinName();
        tradeType = e.getTradeType();
        EventBus.getDefault().postSticky(new CurrencyAndMarketEvent(coinSymbol, coinName));
        currName = coinName;
        requestAllCoins(false, currName);
        autoRefresh = false;
    }

    private void showTipDialog() {
        dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(getString(R.string.ts))
                .setMessage(getString(R.string.sxfts))
                .setPositiveButton(getString(R.string.wylj), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    public void switchTab(String tab) {
        // Selecting the tab already shown does nothing, so repeated taps don't rebuild the
        // transaction.
        if (!TextUtils.equals(tab, currentTab)) {
            Fragment from;
            Fragment to;
            FragmentManager fm = getChildFragmentManager();
            from = fm.findFragmentByTag(currentTab);
            to = fm.findFragmentByTag(tab);
            FragmentTransaction ft = fm.beginTransaction();
            // Missing children are created on demand. Any tab string other than "buy" or "sell"
            // maps to WtFragment.
            if (to == null) {
                if ("buy".equals(tab)) {
                    to = BuyFragment.newInstance();

                } else if ("sell".equals(tab)) {
                    to = SellFragment.newInstance();
                } else {
                    to = WtFragment.newInstance();
                }
            }
            // When no fragment is tagged with currentTab, a fresh instance is built so hide() gets
            // a non-null argument.
            if (from == null) {
                if ("buy".equals(currentTab)) {
                    from = BuyFragment.newInstance();

                } else if ("sell".equals(currentTab)) {
                    from = SellFragment.newInstance();
                } else {
                    from = WtFragment.newInstance();
                }
            }
            // A newly created target is added under its tag, so later switches find it with
            // findFragmentByTag. An already added target is simply shown.
            if (!to.isAdded()) {
                ft.hide(from).add(R.id.container, to, tab);
            } else {
                ft.hide(from).show(to);
            }
            ft.commit();
            // currentTab is updated after commit() queues the transaction; commit applies it
            // asynchronously.
            currentTab = tab;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void selectBuyTab() {
        // These selectors also run from network callbacks. isAdded guards getResources, which
        // throws when the fragment is detached.
        if (isAdded()) {
            switchTab("buy");
            // Saves "1" so the next initView restores the buy tab.
            tabPref = new PrefsHelper.KeyValue("trade_tab", "1");
            prefs.saveAll(tabPref);


            mTvBuy.setTextColor(getResources().getColor(R.color.fix_blue));
            mLineBuy.setVisibility(View.VISIBLE);
            mTvSell.setTextColor(getResources().getColor(R.color.grey_font));
            mLineSell.setVisibility(View.INVISIBLE);
            mTvWt.setTextColor(getResources().getColor(R.color.grey_font));
            mLineWt.setVisibility(View.INVISIBLE);
        }
    }

    private void selectSellTab() {
        if (isAdded()) {
            switchTab("sell");
            // Saves "2" so the next initView restores the sell tab.
            tabPref = new PrefsHelper.KeyValue("trade_tab", "2");
            prefs.saveAll(tabPref);
            mTvBuy.setTextColor(getResources().getColor(R.color.grey_font));
            mLineBuy.setVisibility(View.INVISIBLE);
            mTvSell.setTextColor(getResources().getColor(R.color.fix_blue));
            mLineSell.setVisibility(View.VISIBLE);
            mTvWt.setTextColor(getResources().getColor(R.color.grey_font));
            mLineWt.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        refreshHandler.removeMessages(1);
        // Matches the registration in initView, so a recreated view can register again without a
        // duplicate-registration error.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Swipe refresh calls the shared request with isRefreshRequest true, so success posts
        // ToggleState(true) instead of the sticky coin data.
        requestAllCoins(true, currName);
    }
}
