/*
 * Shows the market screen: a row of market tabs with a self-choose entry on top, and below it a
 * pull-to-refresh list of coins grouped into partitions under a sticky partition header. Requests
 * go out through OkGo: requestQuotation fetches one market (cache first, then network) and
 * requestMarketList fetches the self-choose list. Both feed parseData, which refills the tab and
 * coin lists in place and redraws both adapters. selectedTabIndex, set by the tab and self-choose
 * clicks, decides what retry, pull-to-refresh, becoming visible and returning from the chart
 * reload, with -1 meaning the self-choose list. Tab clicks are ignored while the loading layout's
 * status is 4.
 */
package com.telrodex.alpha.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.telrodex.alpha.Base.BaseFragment;
import com.telrodex.alpha.R;
import com.telrodex.alpha.adapter.MarketAdapter;
import com.telrodex.alpha.adapter.MarketTabsAdapter;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.event.CoinSelectEvent;
import com.telrodex.alpha.event.ToggleState;
import com.telrodex.alpha.kline.ui.K_Activity;
import com.telrodex.alpha.model.market.MarketBean;
import com.telrodex.alpha.model.market.MarketLv0Bean;
import com.telrodex.alpha.model.market.MarketTabsBean;
import com.telrodex.alpha.ui.activity.PartitionActivity;
import com.telrodex.alpha.utils.ActivityUtils;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.LogUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.LoadingLayout;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the coin adapter's child-click listener itself (registered in setupMarketList) to
 * handle the trade button on each row.
 */
public class MarketFragment extends BaseFragment implements TabLayout.OnTabSelectedListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Static, so it is shared by every instance and outlives the view; onDestroyView resets it to
     * empty, and an empty name is what the first quotation request sends.
     */
    private static String currentMarketName = "";
    MarketTabsAdapter tabsAdapter;
    String stickyTitle;
    String stickyIntroduction;
    @BindView(R.id.tv_sticky_introduce)
    TextView tvIntroduce;
    @BindView(R.id.status_bar_view)
    View mStatusBarView;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.rcv)
    RecyclerView mRecyclerView;
    @BindView(R.id.trl_market)
    TwinklingRefreshLayout trlMarket;
    @BindView(R.id.loading_market)
    LoadingLayout loadingMarket;
    @BindView(R.id.rl_self_choose)
    AutoRelativeLayout rlSelfChoose;
    @BindView(R.id.tv_self_choose)
    TextView tvSelfChoose;
    @BindView(R.id.line_self_choose)
    View lineSelfChoose;
    @BindView(R.id.rcv_market_tabs)
    RecyclerView rcvMarketTabs;
    @BindView(R.id.tv_sticky_header_view)
    TextView tvStickyHeaderView;
    @BindView(R.id.ll_introduce)
    AutoLinearLayout llIntroduce;
    /**
     * Backing list of MarketTabsAdapter; parseData refills it in place, and the click listeners
     * set each entry's clicked flag so that at most one tab is marked, and none while self-choose
     * is shown.
     */
    List<MarketTabsBean> marketTabs = new ArrayList<>();
    /**
     * Index of the chosen market tab, or -1 while the self-choose list is shown; parseData marks
     * the tab at this index, and retry, refresh, onHiddenChanged and onActivityResult use it to
     * choose between requestQuotation and requestMarketList.
     */
    int selectedTabIndex = 0;
    private MarketAdapter     marketAdapter;
    private MarketLv0Bean     selectedCoinBean;
    private MarketLv0Bean     currentCoinBean;
    private ArrayList<String> tabTitles      = new ArrayList<>();
    /**
     * Handed to MarketAdapter in setupMarketList and never reassigned, so parseData must clear and
     * refill this same list before calling notifyDataSetChanged.
     */
    private List<MarketLv0Bean> coinBeans        = new ArrayList<>();
    private       boolean         initialFlag    = true;
    /**
     * True until the first network success in requestQuotation; while it is true, starting a
     * request or showing the fragment again sets the loading layout to status 4.
     */
    private       boolean        showLoadingOnStart = true;
    private static int lastSelectedTab = 0;
    private int tabPosition;

    Handler loadingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //仍在加载时显示错误并取消所有请求
                    if (loadingMarket.getStatus() == 4) {
                        loadingMarket.setStatus(2);
                        // cancelAll stops every pending OkGo call, not only the ones tagged
                        // market.
                        OkGo.getInstance().cancelAll();
                    }
                    break;
            }
        }
    };
    /**
     * Layout weight of the tab strip, equal to the tab count capped at 4; setupTabs sets it and
     * also passes it to MarketTabsAdapter.
     */
    int  tabLayoutWeight = 4;
    /**
     * Position of the previous tab click, compared with the new position to decide how far
     * rcvMarketTabs scrolls.
     */
    int  lastClickedTab  = 0;
    /**
     * Cleared by any failed request and set again by a successful quotation; the sticky header
     * only moves while it is true.
     */
    boolean quotationAvailable=true;

    /**
     * Creates a fragment and stores it in the static instance field returned by getInstance,
     * replacing any earlier one.
     */
    public static MarketFragment newInstance() {
        instance = new MarketFragment();
        return instance;
    }

    /**
     * The fragment newInstance made last: MainActivity keeps one per tab, and MarketAdapter starts
     * the chart through it so the result comes back here.
     */
    public static MarketFragment getInstance() {
        return instance;
    }

    private static MarketFragment instance;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market;
    }

    @Override
    protected void initView(View view) {
        CommonUtil.setTransparentStatusBar(activity);
        CommonUtil.setStatusBarStyle(activity, true);
        initStatusBar();
        setupStickyHeader();
        EventBus.getDefault().register(this);
        // Must run before marketAdapter.setOnItemClickListener below, because marketAdapter is
        // null until setupMarketList creates it.
        setupMarketList();
        // The first load sends an empty market name, since no tab list has been parsed yet.
        requestQuotation(false, "");
        initListeners();
        loadingMarket.setOnRetryListener(new LoadingLayout.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                // Retries whichever list was last picked: the market in currentMarketName, or the
                // self-choose list when selectedTabIndex is -1.
                if (selectedTabIndex != -1) {
                    requestQuotation(false, currentMarketName);
                }else {
                    requestMarketList();
                }
            }
        });
        marketAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the chart for the tapped coin with request code 666, which
                // onActivityResult checks so it can reload the self-choose list on return.
                MarketLv0Bean coinBean = (MarketLv0Bean) adapter.getItem(position);
                MobclickAgent.onEvent(activity, "market_broken_line",coinBean.getCoinName()+"/"+coinBean.getMarketName());
                Intent intent = new Intent(activity, K_Activity.class);
                intent.putExtra("coinMarket", coinBean.getMarketName());
                intent.putExtra("coinName", coinBean.getCoinName());
                intent.putExtra("marketPrecision", coinBean.getQuotePrecision());
                intent.putExtra("coinPrecision", coinBean.getCurrentPrecision());
                startActivityForResult(intent, 666);
                activity.overridePendingTransition(R.anim.anim_top_in, R.anim.anim_bottom_out);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            if (showLoadingOnStart) {
                loadingMarket.setStatus(4);
            }
            CommonUtil.setTransparentStatusBar(activity);
            CommonUtil.setStatusBarStyle(activity, true);
            if (selectedTabIndex!=-1){
                requestQuotation(false, currentMarketName);
            }else {
            requestMarketList();
            }
        }
    }

    /**
     * Parses one response body; type is 1 for a network result and 0 for a cached one, and only
     * type 1 resets the loading layout to status 0 and ends pull-to-refresh. The state field picks
     * the branch: -1 removes the stored token and shows the message, 0 rebuilds tabs and coins,
     * and any other value sets status 2. Exceptions are caught and printed, so a malformed body
     * can leave the lists partly rebuilt.
     */
    private void parseData(String response, int type) {
        LogUtil.log("MarketFragment", "parseData");
        Gson gson = new Gson();
        try {
            MarketBean marketBean = gson.fromJson(response, MarketBean.class);
            JSONObject jsonObject = new JSONObject(response);
            switch (jsonObject.getInt("state")) {
                case -1:
                    PrefsHelper prefsHelper = new PrefsHelper(activity, "user");
                    prefsHelper.remove2("token");
                    showToast(marketBean.getMessage());
                    break;
                case 0:
                    // coinBeans is the coin adapter's own list, so it is emptied here rather than
                    // replaced.
                    tabTitles.clear();
                    coinBeans.clear();
                    marketTabs.clear();
                    JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                    JSONArray marketVoJsonArray = dataJsonObject.getJSONArray("marketVo");
                    for (int i = 0; i < marketVoJsonArray.length(); i++) {
                        JSONObject temp = marketVoJsonArray.getJSONObject(i);
                        MarketTabsBean tabsBean = new MarketTabsBean();
                        MarketBean.DataBean.MarketVoBean marketVoBean = new MarketBean.DataBean.MarketVoBean();
                        marketVoBean.setCurrencyId(temp.getInt("currencyId"));
                        marketVoBean.setSymbol(temp.getString("symbol"));
                        marketVoBean.setMarketSortParam(temp.getInt("marketSortParam"));
                        tabTitles.add(marketVoBean.getSymbol());
                        tabsBean.setTitle(marketVoBean.getSymbol());
                        // Marks the tab at selectedTabIndex, and with -1 (self-choose) no tab
                        // matches. Example: three markets with selectedTabIndex 1 leave only the
                        // second tab clicked.
                        if (i == selectedTabIndex) {
                            tabsBean.setClicked(true);
                        } else {
                            tabsBean.setClicked(false);
                        }
                        marketTabs.add(tabsBean);
                    }
                    // setupTabs builds a new MarketTabsAdapter on every parse, sized to the new
                    // tab count.
                    setupTabs();
                    tabsAdapter.notifyDataSetChanged();
                    JSONArray partitionsJsonArray = dataJsonObject.getJSONArray("partitions");
                    for (int i = 0; i < partitionsJsonArray.length(); i++) {
                        JSONObject partitionsBeanObject = partitionsJsonArray.getJSONObject(i);
                        MarketBean.DataBean.PartitionsBean partitionsBean = new MarketBean.DataBean.PartitionsBean();
                        partitionsBean.setName(partitionsBeanObject.getString("name"));
                        partitionsBean.setIntroduction(partitionsBeanObject.getString("introduction"));
                        partitionsBean.setPartitionType(partitionsBeanObject.getString("partitionType"));
                        // Each coin row carries its partition's name and introduction, which
                        // flattens the partitions into one list in server order.
                        JSONArray currencysJsonArray = partitionsBeanObject.getJSONArray("currencys");
                        for (int j = 0; j < currencysJsonArray.length(); j++) {
                            JSONObject currencysBeanObject = currencysJsonArray.getJSONObject(j);
                            currentCoinBean = new MarketLv0Bean(
                                    currencysBeanObject.getString("imgUrl"),
                                    currencysBeanObject.getString("currName"),
                                    currencysBeanObject.getString("quoteCurrName"),
                                    currencysBeanObject.getString("newPrice"),
                                    currencysBeanObject.getString("rose"),
                                    currencysBeanObject.getString("currPrecision"),
                                    currencysBeanObject.getString("currId"),
                                    currencysBeanObject.getString("minAmount"),
                                    currencysBeanObject.getString("cnyPrice"),
                                    partitionsBeanObject.getString("name"),
                                    partitionsBeanObject.getString("introduction"),
                                    currencysBeanObject.getString("volume"),
                                    currencysBeanObject.getString("quotePrecision"));
                            coinBeans.add(currentCoinBean);
                        }
                    }
                    marketAdapter.notifyDataSetChanged();
                    // Keeps the introduce bar drawn above the refreshed list.
                    llIntroduce.bringToFront();
                    // Only the network result ends loading; a cached result shows data while the
                    // status stays as it was.
                    if (type == 1) {
                        loadingMarket.setStatus(0);
                        trlMarket.finishRefreshing();
                    }
                    // An empty coin list sets status 1 after the steps above, even for a network
                    // result that just set status 0.
                    if (coinBeans.size() == 0) {
                        loadingMarket.setStatus(1);
                    }
                    break;
                // Any state other than -1 or 0 sets status 2 and shows the server message.
                default:
                    loadingMarket.setStatus(2);
                    showToast(marketBean.getMessage());
                    break;
            }
            LogUtil.log("MarketFragment", "parseData 解析完毕");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The weight follows the tab count up to 4: 1, 2 or 3 tabs give weights 1 to 3, while 0 tabs
     * or 4 and more fall through to the else branch and get 4. It then recreates the tab adapter
     * and reattaches both click listeners, so it must run after marketTabs has been filled.
     */
    private void setupTabs() {
        if (marketTabs.size() == 1) {
            tabLayoutWeight = 1;
        } else if (marketTabs.size() == 2) {
            tabLayoutWeight = 2;
        } else if (marketTabs.size() == 3) {
            tabLayoutWeight = 3;
        } else {
            tabLayoutWeight = 4;
        }
        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) rcvMarketTabs.getLayoutParams();
        lps.weight = tabLayoutWeight;
        rcvMarketTabs.setLayoutParams(lps);
        tabsAdapter = new MarketTabsAdapter(R.layout.item_market_tabs, marketTabs, tabLayoutWeight);
        rcvMarketTabs.setAdapter(tabsAdapter);
        LinearLayoutManager marketTabsLinearLayoutManager = new LinearLayoutManager(activity);
        marketTabsLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvMarketTabs.setLayoutManager(marketTabsLinearLayoutManager);
        tabsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignored while status 4 is set, so a second tab cannot start a request before the
                // first one finishes.
                if (loadingMarket.getStatus() != 4) {
                    // Clears the self-choose highlight before a market tab is selected.
                    lineSelfChoose.setVisibility(View.INVISIBLE);
                    tvSelfChoose.setTextColor(getResources().getColor(R.color.colorGrey6));
                    selectedTabIndex = position;
                    currentMarketName = marketTabs.get(position).getTitle();
                    MobclickAgent.onEvent(activity,"market_tab",currentMarketName);
                    loadingMarket.setStatus(4);
                    // Requests the new market; when the response arrives, parseData marks the tab
                    // again from selectedTabIndex, which was set above.
                    requestQuotation(false, marketTabs.get(position).getTitle());
                    marketTabs.get(position).setClicked(true);
                    for (int i = 0; i < marketTabs.size(); i++) {
                        if (i != position) {
                            marketTabs.get(i).setClicked(false);
                        }
                    }
                    // Scrolls one past the clicked tab so its neighbour stays visible, except when
                    // moving left onto position 1. Example: going from tab 3 to tab 1 scrolls to
                    // 1, and going from tab 0 to tab 2 scrolls to 3.
                    if (lastClickedTab > position&&position==1) {
                        rcvMarketTabs.scrollToPosition(position);
                    } else {
                        rcvMarketTabs.scrollToPosition(position + 1);
                    }
                    tabsAdapter.notifyDataSetChanged();
                    lastClickedTab = position;
                }
            }
        });

        rlSelfChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingMarket.getStatus() != 4) {
                    MobclickAgent.onEvent(activity,"market_tab","自选");
                    // -1 makes every later retry, refresh and reload use the self-choose list.
                    selectedTabIndex = -1;
                    lineSelfChoose.setVisibility(View.VISIBLE);
                    tvSelfChoose.setTextColor(getResources().getColor(R.color.fix_blue));
                    for (int i = 0; i < marketTabs.size(); i++) {
                        marketTabs.get(i).setClicked(false);
                    }
                    tabsAdapter.notifyDataSetChanged();
                    loadingMarket.setStatus(4);
                    requestMarketList();
                }
            }
        });
    }

    /**
     * Fetches the self-choose list and parses a success as a network result (type 1); unlike
     * requestQuotation, it sets no cache mode or tag.
     */
    private void requestMarketList() {
        OkGo.<String>post(ApiUrls.optionalMarketUrl)
                .execute(new ProgressDialogCallback<String>(activity) {
                    @Override
                    public void onSuccess(Response<String> stringHttpResponseData) {
                        Log.i("EVER", stringHttpResponseData.body());
                        parseData(stringHttpResponseData.body(), 1);
                    }

                    @Override
                    public void onError(Response<String> responseData) {
                        super.onError(responseData);
                        // The bound views are null after MarketFragment_ViewBinding.unbind, so an
                        // error that arrives late checks them first.
                        if (loadingMarket!=null){
                            loadingMarket.setStatus(2);
                        }
                        if (trlMarket!=null){
                            trlMarket.finishRefreshing();
                        }
                        // Stops the sticky header from moving after a failure.
                        quotationAvailable=false;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Requests one market's quotation; refresh says whether pull-to-refresh is in progress, which
     * decides what onFinish closes. With FIRST_CACHE_THEN_REQUEST a cached body is parsed first as
     * type 0, then the network body as type 1. The calls are tagged market, so OkGo can cancel
     * them by that tag.
     */
    private void requestQuotation(final boolean refresh, String currName) {
        try {
            LogUtil.log("MarketFragment", "getQuotation——>" + refresh + " " + ParamEncoder.encode(currName));
            OkGo.<String>post(ApiUrls.coinMarketUrl)
                    .tag("market")
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .params("currName", ParamEncoder.encode(currName))
                    .execute(new ProgressDialogCallback<String>(activity) {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            LogUtil.log("MarketFragment", "getQuotation onStart");
                            if (showLoadingOnStart) {
                                loadingMarket.setStatus(4);
                            }
                        }

                        @Override
                        public void onCacheSuccess(Response<String> responseData) {
                            super.onCacheSuccess(responseData);
                            LogUtil.log("MarketFragment", "getQuotation onCacheSuccess");
                            parseData(responseData.body(), 0);
                        }

                        @Override
                        public void onSuccess(Response<String> responseData) {
                                LogUtil.log("MarketFragment", "getQuotation onSuccess");
                                // After the first network success, later requests no longer set
                                // status 4 in onStart or onHiddenChanged.
                                showLoadingOnStart = false;
                                parseData(responseData.body(), 1);
                                quotationAvailable=true;
                        }

                        @Override
                        public void onError(Response<String> responseData) {
                            super.onError(responseData);
                            LogUtil.log("MarketFragment", "getQuotation onError");
                            if (loadingMarket!=null){
                                loadingMarket.setStatus(2);
                            }
                            if(trlMarket!=null){
                                trlMarket.finishRefreshing();
                            }
                            quotationAvailable=false;
                        }

                        @Override
                        public void onFinish() {
                            LogUtil.log("MarketFragment", "getQuotation onFinish");
                            // A pull-to-refresh ends its spinner; any other request closes the
                            // shared loading dialog instead.
                            if (refresh) {
                                if(trlMarket!=null){
                                    trlMarket.finishRefreshing();
                                }
                            } else {
                                ActivityUtils.dismissLoading();
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On every scroll it reads the row under the top-left corner, whose content description holds
     * the partition title and introduction joined by -/-/-. The title fills the sticky header, the
     * title plus 介绍 fills the introduce bar, and tapping that bar opens PartitionActivity with
     * both parts. The row just below the header then sets the header's vertical offset.
     */
    private void setupStickyHeader() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final View stickyChild = recyclerView.findChildViewUnder(0, 0);

                if (stickyChild != null && stickyChild.getContentDescription() != null) {
                    // Text and listeners are only set again when the header text differs from the
                    // row's description.
                    if (!TextUtils.equals(tvStickyHeaderView.getText(), stickyChild.getContentDescription())) {
                        stickyTitle = stickyChild.getContentDescription().toString().split("-/-/-")[0];
                        stickyIntroduction = stickyChild.getContentDescription().toString().split("-/-/-")[0] + "介绍";
                        tvStickyHeaderView.setText(stickyTitle);
                        tvIntroduce.setText(stickyIntroduction);
                        llIntroduce.bringToFront();
                        // Even an empty listener makes the bar clickable, so taps on it are
                        // consumed instead of reaching the list row beneath it.
                        llIntroduce.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        tvIntroduce.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(activity,"market_partition",stickyChild.getContentDescription().toString().split("-/-/-")[0]);
                                Intent intent = new Intent(activity, PartitionActivity.class);
                                intent.putExtra("partition", stickyChild.getContentDescription().toString().split("-/-/-")[0] + "介绍");
                                intent.putExtra("introduction", stickyChild.getContentDescription().toString().split("-/-/-")[1]);
                                startActivity(intent);
                            }
                        });
                    }
                }

                // Looks one pixel below the header, at the row the header is about to meet.
                View stickyView = recyclerView.findChildViewUnder(0, tvStickyHeaderView.getHeight() + 1);
                if (stickyView != null&&quotationAvailable) {
                    // Relies on every row view having an Integer tag: rows tagged 2 push the
                    // header and rows tagged 3 reset it.
                    int tag = (int) stickyView.getTag();
                    int top = stickyView.getTop();
                    if (tag == 2) {
                        if (top > 0) {
                            // Slides the header up as a tag 2 row comes near. Example: a header
                            // height of 60 and a row top of 40 give a translation of -20; at a top
                            // of 0 or less the header snaps back to 0.
                            int offloat = top - tvStickyHeaderView.getMeasuredHeight();
                            tvStickyHeaderView.setTranslationY(offloat);
                        } else {
                            tvStickyHeaderView.setTranslationY(0);
                        }
                    } else if (tag == 3) {
                        tvStickyHeaderView.setTranslationY(0);
                    }
                }
            }
        });
    }

    //初始化币列表和下拉刷新
    private void setupMarketList() {
        // Connects marketAdapter to coinBeans and currentMarketName, then sets up pull-to-refresh
        // with load-more turned off.
        LinearLayoutManager marketCoinLinearLayoutManager = new LinearLayoutManager(activity);
        marketAdapter = new MarketAdapter(activity, R.layout.item_market_lv0, coinBeans, currentMarketName);
        mRecyclerView.setLayoutManager(marketCoinLinearLayoutManager);
        mRecyclerView.setAdapter(marketAdapter);
        marketAdapter.setOnItemChildClickListener(this);

        trlMarket.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {

                super.onRefresh(refreshLayout);
                // Refreshes the selected market, or sends an empty market name while no tabs are
                // loaded; with selectedTabIndex -1 it reloads the self-choose list.
                if(selectedTabIndex!=-1){
                    if(marketTabs.size()==0){
                        requestQuotation(true,"");
                    }else {
                        requestQuotation(true, marketTabs.get(selectedTabIndex).getTitle());
                    }
                }else {
                    requestMarketList();
                }
            }
        });
        trlMarket.setEnableLoadmore(false);
        trlMarket.setTargetView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The introduce bar only shows once the list has scrolled away from the top.
                if (mRecyclerView.canScrollVertically(-1)) {
                    llIntroduce.setVisibility(View.VISIBLE);
                } else {
                    llIntroduce.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void initStatusBar() {
    }

    private void initListeners() {
    }

    /**
     * Only the trade button in a row is handled: it posts a sticky CoinSelectEvent with the coin
     * name, the market name and an empty third value, so subscribers that register later still
     * receive it.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_lkjy:
                selectedCoinBean = marketAdapter.getItem(position);
                MobclickAgent.onEvent(activity,"market_trade_now",selectedCoinBean.getCoinName()+"/"+currentMarketName);
                EventBus.getDefault().postSticky(new CoinSelectEvent(selectedCoinBean.getCoinName(), selectedCoinBean.getMarketName(),""));
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        MobclickAgent.onEvent(activity,"market_tab",tabTitles.get(tabPosition));
        tabPosition = tab.getPosition();
        lastSelectedTab = tabPosition;
        loadingMarket.setStatus(4);
        if (!currentMarketName.equals(tabTitles.get(tabPosition))) {
            currentMarketName = tabTitles.get(tabPosition);
            requestQuotation(false, tabTitles.get(tabPosition));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwipe(ToggleState toggleState) {

        requestQuotation(true, currentMarketName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        currentMarketName = "";
        if (loadingHandler!=null){
            loadingHandler.removeMessages(1);
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==666){
            if(selectedTabIndex == -1){
                requestMarketList();
            }
        }
    }
}
