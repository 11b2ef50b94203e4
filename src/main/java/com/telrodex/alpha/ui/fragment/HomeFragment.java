/*
 * Drives a home screen that shows a banner carousel, a rotating notice line, a horizontal market
 * list, a ranked chart list and the user's asset total. refreshAssetsView picks the logged-in or
 * login view from the stored token and calls loadHomePage, which fires the home and
 * project-introduction requests. parseHomeData hands the home response to showBanners, showNotices
 * and showMarkets, writes the asset text, and then calls setupChartList, which fetches the chart
 * tab named by chartType. One Handler is the timer for the carousel, the notice ticker, a delayed
 * chart rebuild and a 15-second fallback that clears the spinner; onDestroyView removes all of
 * them. The progress bar's visibility also serves as a busy flag, checked by tab clicks, list
 * clicks and the delayed chart message before they act.
 */
package com.telrodex.alpha.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.telrodex.alpha.Base.BaseFragment;
import com.telrodex.alpha.R;
import com.telrodex.alpha.adapter.HomeAdapter;
import com.telrodex.alpha.adapter.HomeChartAdapter;
import com.telrodex.alpha.adapter.ProIntroduceAdapter;
import com.telrodex.alpha.adapter.ViewPagerAdapter;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.kline.ui.K_Activity;
import com.telrodex.alpha.model.asset.CurrencyListBean;
import com.telrodex.alpha.model.home.HomeBean;
import com.telrodex.alpha.model.home.HomeChartBean;
import com.telrodex.alpha.model.ware.ProIntroduceListBean;
import com.telrodex.alpha.ui.activity.AssetsActivity;
import com.telrodex.alpha.ui.activity.NoticeActivity;
import com.telrodex.alpha.ui.activity.NoticeListActivity;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.LogUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.AutoVerticalScrollTextView;
import com.telrodex.alpha.widget.YQScrollView;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own banner ViewPager listener, which moves the dot highlight, and its own
 * SwipeRefreshLayout listener, which reloads the home data on a pull.
 */
public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.scroll_home)
    YQScrollView svHome;
    @BindView(R.id.vp_guide)
    ViewPager vpGuide;
    @BindView(R.id.ll_dot_group)
    AutoLinearLayout llDotsGroup;
    /**
     * Highlight bar laid over the banner dots; onPageScrolled moves it horizontally by dotSpacing
     * per page.
     */
    @BindView(R.id.v)
    View focusPoint;
    @BindView(R.id.rv_introduce)
    RecyclerView rvIntroduce;
    @BindView(R.id.tv_notice_more)
    TextView tvNoticeMore;
    @BindView(R.id.atv_notice)
    AutoVerticalScrollTextView atvNotice;
    @BindView(R.id.tv_home_rise)
    TextView tvRiseFall;
    @BindView(R.id.line_home_rise)
    View lineRiseFall;
    @BindView(R.id.tv_home_fall)
    TextView tvFall;
    @BindView(R.id.line_home_fall)
    View lineFall;
    @BindView(R.id.tv_business_list)
    TextView tvBusinessList;
    @BindView(R.id.line_business_list)
    View lineBusinessList;
    @BindView(R.id.rcv_rise_fall)
    RecyclerView rcvRiseFall;
    @BindView(R.id.iv_assets_eye)
    ImageView ivEye;
    @BindView(R.id.tv_home_assets)
    TextView tvHomeAssets;
    @BindView(R.id.tv_home_cny)
    TextView tvHomeCny;
    @BindView(R.id.tv_chart_24)
    TextView tvChart24;
    @BindView(R.id.iv_vp_no_net)
    ImageView ivNoNet;
    @BindView(R.id.tv_home_symbol)
    TextView tvHomeSymbol;
    @BindView(R.id.rcv_home)
    RecyclerView rcvHome;
    @BindView(R.id.ll_src_dot_group)
    AutoLinearLayout llSrcDotsGroup;
    /**
     * Highlight bar laid over the two market dots; its x position is scrollOffset, set in the
     * market list's scroll listener.
     */
    @BindView(R.id.v_src)
    View focusSrcPoint;
    @BindView(R.id.btn_assets_login)
    Button btnLogin;
    @BindView(R.id.status_bar_view)
    View mStatusBarView;
    @BindView(R.id.ll_assets)
    AutoLinearLayout llAssets;
    @BindView(R.id.ll_assets_login)
    AutoLinearLayout llAssetsLogin;
    @BindView(R.id.rl_home_assets)
    AutoRelativeLayout rlHomeAssets;
    /**
     * Besides showing progress, its VISIBLE state is read as "a request is running" by the tab
     * clicks, by list item clicks and by HANDLER_SET_CHART.
     */
    @BindView(R.id.pb_home)
    ProgressBar pbHome;
    @BindView(R.id.srl_home)
    SwipeRefreshLayout srlHome;
    private ViewPagerAdapter bannerAdapter;
    /**
     * Index of the banner dot enabled by the last onPageSelected, so the next selection can
     * disable it.
     */
    private int currentDot;
    /**
     * Copies of the banner beans that back bannerAdapter; its size is the modulus that maps the
     * large pager position to a dot index.
     */
    private List<HomeBean.DataBean.BannerImgsBean> banners;
    /**
     * Pixel distance between the left edges of the first two banner dots, measured once after
     * layout; it stays 0 until that layout pass runs.
     */
    private int dotSpacing;
    /**
     * Same measurement for the two market dots, taken in showMarkets' layout listener.
     */
    private int srcDotSpacing;
    /**
     * Shared backing list of the chart adapter. parseChartData clears and refills this same
     * instance and then notifies the adapter, so it must never be reassigned.
     */
    private List<HomeChartBean> chartItems = new ArrayList<>();
    HomeChartAdapter riseFallAdapter;
    /**
     * Trade title from the home response; market clicks pass it as the market and HomeAdapter
     * receives it.
     */
    String currName;
    List<HomeBean.DataBean.MarketsBean> markets = new ArrayList<>();
    HomeAdapter homeAdapter;
    private String userName = "";
    List<ProIntroduceListBean.ProIntroduceBean> introduceList = new ArrayList<>();
    private ArrayList<String> noticeTitles = new ArrayList<>();
    private List<HomeBean.DataBean.NoticesBean> noticeList = new ArrayList<>();
    String currentPrecision;
    List<HomeBean.DataBean.NoticesBean> noticeItems = new ArrayList<>();
    private final OkHttpClient httpClient;
    List<String> keys = new ArrayList<>();
    List<String> values = new ArrayList<>();
    /**
     * Position of the notice currently shown by atvNotice; the notice ticker advances it and the
     * notice click reads it.
     */
    int noticeIndex = 0;
    private static final int HANDLER_PAGER = 1;
    private static final int HANDLER_REFRESH_HOME = 2;
    private static final int HANDLER_NOTICE = 3;
    private static final int HANDLER_SET_CHART = 4;
    private static final int HANDLER_HIDE_PB = 5;
    /**
     * Selected chart tab, one of "change", "fall" or "trade"; it is sent as chartsType and reused
     * when the home data reloads the chart list.
     */
    String chartType = "change";
    /**
     * Starts true. The eye click and parseHomeData both branch on it; the eye click flips it after
     * each update.
     */
    boolean assetsHidden = true;
    /**
     * Raw total of the asset entry whose symbol is "SPO", kept so the eye click can show it again
     * without a reload.
     */
    String totalAssets = "";
    /**
     * Token read in refreshAssetsView; an empty string when not logged in, and sent encoded with
     * both home requests.
     */
    String token;
    /**
     * True until the first network success of the home request; while true, request starts show
     * the progress bar.
     */
    private boolean firstLoad = true;
    /**
     * Each message type reschedules itself or is posted by a method below; removeMessages in
     * onHiddenChanged and onDestroyView is what stops the loops.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                    /*轮播*/
                case HANDLER_PAGER:
                    // Advances the carousel by one page. The adapter is started at a large
                    // position in showBanners, so the index keeps growing instead of wrapping to
                    // 0.
                    vpGuide.setCurrentItem(vpGuide.getCurrentItem() + 1);
                    // The literal 1 equals HANDLER_PAGER, so the carousel keeps turning every 5
                    // seconds after the first 2-second delay posted in showBanners.
                    sendEmptyMessageDelayed(1, 5000);
                    break;
                    /*刷新首页的网络请求*/
                case HANDLER_REFRESH_HOME:
                    // Loads only while the fragment is visible; while hidden it polls again every
                    // 500 ms until it is shown.
                    if (!isHidden()){
                        loadHomePage();
                    }else{
                        handler.sendEmptyMessageDelayed(HANDLER_REFRESH_HOME, 500);
                    }
                    break;
                    /*NOTICE*/
                case HANDLER_NOTICE:
                    // Scrolls the text view, then advances the index with wrap-around. With 3
                    // notices, index 2 becomes 3, which resets to 0 and shows the first title
                    // again.
                    atvNotice.next();
                    noticeIndex++;
                    if (noticeIndex >= noticeItems.size()){
                        noticeIndex = 0;
                    }
                    // Guards the empty list, where the index wraps to 0 but there is no title to
                    // show; the ticker still reschedules itself every 3 seconds.
                    if (noticeItems.size() > 0){
                        atvNotice.setText(noticeItems.get(noticeIndex).getTitle());
                    }
                    handler.sendEmptyMessageDelayed(HANDLER_NOTICE, 3000);
                    break;
                    /*chart*/
                case HANDLER_SET_CHART:
                    // Posted once from initView. It rebuilds the chart list only if the progress
                    // bar is still showing three seconds later, which is taken as a sign that the
                    // first load has not finished.
                    if (pbHome.getVisibility() == View.VISIBLE){
                        setupChartList(chartType);
                    }
                    break;
                case HANDLER_HIDE_PB:
                    // Safety net posted 15 seconds after every home or chart load, so the spinner
                    // and the pull-to-refresh indicator never stay on if no callback clears them.
                    if (pbHome.getVisibility() == View.VISIBLE){
                        pbHome.setVisibility(View.GONE);
                    }
                    if (srlHome.isRefreshing()){
                        srlHome.setRefreshing(false);
                    }
                    break;
            }
        }
    };
    /**
     * Set false by each tab click and back to true in the chart request's onFinish.
     */
    boolean chartReady = true;

    /**
     * Fragments need a public no-argument constructor for recreation by the framework, so the
     * factory just calls it.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    public HomeFragment() {
        LogUtil.log("HomeFragment", "HomeFragment");
        httpClient = new OkHttpClient();
    }

    /**
     * Pull-to-refresh reloads everything. The refresh indicator is cleared by a request's onError,
     * by the chart request's onFinish after parseHomeData chains into setupChartList, or by the
     * 15-second fallback.
     */
    @Override
    public void onRefresh() {
        loadHomePage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        LogUtil.log("HomeFragment", "initView");
        // The status bar is made transparent with its style flag set to true; onHiddenChanged
        // reapplies the style when the fragment is shown again.
        CommonUtil.setTransparentStatusBar(activity);
        CommonUtil.setStatusBarStyle(activity, true);
        // This starts the first home load; onResume calls the same method, so a freshly created
        // view can issue the home requests more than once.
        refreshAssetsView();
        // Gives the first home load three seconds before the chart list is rebuilt as a fallback.
        handler.sendEmptyMessageDelayed(HANDLER_SET_CHART, 3000);
        setupRefreshLayout();
        bindClickListeners();
    }

    private void refreshAssetsView(){
        // Login state is decided only by whether a stored token exists. Either branch reloads the
        // home data with the matching token value.
        if (TextUtils.isEmpty(CommonUtil.getToken(activity))){
            llAssets.setVisibility(View.GONE);
            llAssetsLogin.setVisibility(View.VISIBLE);
            token = "";
            loadHomePage();
            ivEye.setVisibility(View.GONE);
        }else{
            userName = CommonUtil.getEmail(activity);
            token = CommonUtil.getToken(activity);
            ivEye.setVisibility(View.VISIBLE);
            loadHomePage();
            llAssets.setVisibility(View.VISIBLE);
            llAssetsLogin.setVisibility(View.GONE);
            // The listener is attached again on every call; setting it replaces the previous one,
            // so clicks still open the assets screen once.
            rlHomeAssets.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(activity, "home_assets");
                    Intent intent = new Intent(activity, AssetsActivity.class);
                    intent.putExtra("from_home", "y");
                    // Request code 777 with extra "from_home"; onActivityResult reloads the home
                    // data when that screen returns result code 456.
                    startActivityForResult(intent, 777);
                    activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
                }
            });

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden){
            CommonUtil.setStatusBarStyle(activity, true);
            refreshAssetsView();
        }else{
            // Cancels every pending OkGo request in the app, not only the ones this fragment
            // tagged.
            com.lzy.okgo.OkGo.getInstance().cancelAll();
            handler.removeMessages(HANDLER_NOTICE);
            handler.removeMessages(HANDLER_HIDE_PB);
            // The null check covers a call before the views are bound.
            if (pbHome != null && pbHome.getVisibility() == View.VISIBLE){
                pbHome.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from another screen reloads the home data, which also picks up a login or
        // logout done there.
        refreshAssetsView();
    }

    @OnClick({R.id.rl_home_rise, R.id.rl_home_fall, R.id.rl_business_list, R.id.iv_assets_eye})
    public void onViewClicked(View view) {
        Drawable riseFallDrawable;
        Drawable businessListDrawable;
        Drawable fallDrawable;
        switch (view.getId()) {
            case R.id.iv_assets_eye:
                try{
                    // When the flag is true the amount is masked and the approximate CNY line
                    // hidden; when false the stored total is shown floored to 4 decimal places.
                    if (assetsHidden){
                        ivEye.setImageResource(R.mipmap.img_eye_close);
                        tvHomeAssets.setText("  ******");
                        tvHomeCny.setVisibility(View.INVISIBLE);
                    }else{
                        ivEye.setImageResource(R.mipmap.img_eye_open);
                        tvHomeCny.setVisibility(View.VISIBLE);
                        if (totalAssets != null && tvHomeAssets != null){
                            tvHomeAssets.setText(CommonUtil.floorToScale(totalAssets, 4));
                        }
                    }
                    // Flipped only after the views were updated, so the next click takes the other
                    // branch.
                    assetsHidden = !assetsHidden;
                }catch (Exception e){
                    // If updating the views threw, the flag is still flipped, so the next click
                    // tries the other state.
                    assetsHidden = !assetsHidden ? true : false;
                    e.printStackTrace();
                }
                break;
            case R.id.rl_home_rise:
                // The empty branch drops the click while a chart or home load is in progress, so
                // only one chart request runs at a time.
                if(pbHome.getVisibility() == View.VISIBLE || srlHome.isRefreshing()){
                }else{
                    // Shown before the request so that later clicks on any tab are ignored until
                    // onFinish hides it again.
                    pbHome.setVisibility(View.VISIBLE);
                    chartType = "change";
                    loadChartData(chartType);
                    tvChart24.setText(getResources().getString(R.string.turnover_24_1));
                    /*rise fall select*/
                    riseFallDrawable = getResources().getDrawable(R.mipmap.img_rise_fall_pre);
                    riseFallDrawable.setBounds(0, 0, riseFallDrawable.getMinimumWidth(), riseFallDrawable.getMinimumHeight());
                    tvRiseFall.setCompoundDrawables(riseFallDrawable, null, null, null);
                    tvRiseFall.setTextColor(getResources().getColor(R.color.fix_blue));
                    lineRiseFall.setVisibility(View.VISIBLE);
                    lineRiseFall.setBackgroundColor(getResources().getColor(R.color.fix_blue));
                    /*fall drawable*/
                    fallDrawable = getResources().getDrawable(R.mipmap.img_fall_nol);
                    fallDrawable.setBounds(0, 0, fallDrawable.getMinimumWidth(), fallDrawable.getMinimumHeight());
                    tvFall.setCompoundDrawables(fallDrawable, null, null, null);
                    tvFall.setTextColor(getResources().getColor(R.color.contract_font));
                    lineFall.setVisibility(View.INVISIBLE);
                    /*business list drawable*/
                    businessListDrawable = getResources().getDrawable(R.mipmap.img_business_list_nol);
                    businessListDrawable.setBounds(0, 0, businessListDrawable.getMinimumWidth(), businessListDrawable.getMinimumHeight());
                    tvBusinessList.setCompoundDrawables(businessListDrawable, null, null, null);
                    tvBusinessList.setTextColor(getResources().getColor(R.color.grey_font));
                    lineBusinessList.setVisibility(View.INVISIBLE);
                    // Cleared here and set back to true in loadChartData's onFinish.
                    chartReady = false;
                    MobclickAgent.onEvent(activity, "home_chart_rose");
                }
                break;
            case R.id.rl_home_fall:
                if(pbHome.getVisibility() == View.VISIBLE || srlHome.isRefreshing()){
                }else{
                    // Same flow as the rise tab, but with the "fall" chart type and the fall tab
                    // styled as selected; this tab sends no analytics event.
                    pbHome.setVisibility(View.VISIBLE);
                    chartType = "fall";
                    loadChartData(chartType);
                    tvChart24.setText(getResources().getString(R.string.turnover_24_1));
                    /*rise fall nol*/
                    riseFallDrawable = getResources().getDrawable(R.mipmap.img_rise_fall_nol);
                    riseFallDrawable.setBounds(0, 0, riseFallDrawable.getMinimumWidth(), riseFallDrawable.getMinimumHeight());
                    tvRiseFall.setCompoundDrawables(riseFallDrawable, null, null, null);
                    tvRiseFall.setTextColor(getResources().getColor(R.color.contract_font));
                    lineRiseFall.setVisibility(View.INVISIBLE);
                    lineRiseFall.setBackgroundColor(getResources().getColor(R.color.fix_blue));
                    /*fall drawable pre*/
                    fallDrawable = getResources().getDrawable(R.mipmap.img_fall_pre);
                    fallDrawable.setBounds(0, 0, fallDrawable.getMinimumWidth(), fallDrawable.getMinimumHeight());
                    tvFall.setCompoundDrawables(fallDrawable, null, null, null);
                    tvFall.setTextColor(getResources().getColor(R.color.fix_blue));
                    lineFall.setVisibility(View.VISIBLE);
                    /*business list drawable nol*/
                    businessListDrawable = getResources().getDrawable(R.mipmap.img_business_list_nol);
                    businessListDrawable.setBounds(0, 0, businessListDrawable.getMinimumWidth(), businessListDrawable.getMinimumHeight());
                    tvBusinessList.setCompoundDrawables(businessListDrawable, null, null, null);
                    tvBusinessList.setTextColor(getResources().getColor(R.color.grey_font));
                    lineBusinessList.setVisibility(View.INVISIBLE);
                    chartReady = false;
                }
                break;
            case R.id.rl_business_list:
                if(pbHome.getVisibility() == View.VISIBLE || srlHome.isRefreshing()){
                }else{
                    pbHome.setVisibility(View.VISIBLE);
                    // The trade tab also swaps the column caption to turnover_24 instead of
                    // turnover_24_1.
                    chartType = "trade";
                    loadChartData(chartType);
                    tvChart24.setText(getResources().getString(R.string.turnover_24));
                    /*rise fall nol*/
                    riseFallDrawable = getResources().getDrawable(R.mipmap.img_rise_fall_nol);
                    riseFallDrawable.setBounds(0, 0, riseFallDrawable.getMinimumWidth(), riseFallDrawable.getMinimumHeight());
                    tvRiseFall.setCompoundDrawables(riseFallDrawable, null, null, null);
                    tvRiseFall.setTextColor(getResources().getColor(R.color.grey_font));
                    lineRiseFall.setVisibility(View.INVISIBLE);
                    /*fall drawable nol*/
                    fallDrawable = getResources().getDrawable(R.mipmap.img_fall_nol);
                    fallDrawable.setBounds(0, 0, fallDrawable.getMinimumWidth(), fallDrawable.getMinimumHeight());
                    tvFall.setCompoundDrawables(fallDrawable, null, null, null);
                    tvFall.setTextColor(getResources().getColor(R.color.contract_font));
                    lineFall.setVisibility(View.INVISIBLE);
                    /*business list drawable select*/
                    businessListDrawable = getResources().getDrawable(R.mipmap.img_business_list_pre);
                    businessListDrawable.setBounds(0, 0, businessListDrawable.getMinimumWidth(), businessListDrawable.getMinimumHeight());
                    tvBusinessList.setCompoundDrawables(businessListDrawable, null, null, null);
                    tvBusinessList.setTextColor(getResources().getColor(R.color.fix_blue));
                    lineBusinessList.setVisibility(View.VISIBLE);
                    lineBusinessList.setBackgroundColor(getResources().getColor(R.color.fix_blue));
                    chartReady = false;
                    MobclickAgent.onEvent(activity, "home_chart_business");
                }
                break;
        }
    }

    /** 首页接口 **/
    private void loadHomePage() {
        LogUtil.log("HomeFragment", "loadHomePage");
        // Posts the spinner fallback first, so even a load whose callbacks never arrive clears the
        // spinner after 15 seconds.
        handler.sendEmptyMessageDelayed(HANDLER_HIDE_PB, 15000);
        // Only failures while building or enqueueing the two requests are caught here; the
        // callbacks run later, outside this block.
        try {
            /*首页接口*/
            com.lzy.okgo.request.PostRequest<String> homeRequest = com.lzy.okgo.OkGo.<String>post(ApiUrls.homeUrl)
                    .tag("home")
                    .cacheMode(com.lzy.okgo.cache.CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .params("token", ParamEncoder.encode(token), new boolean[0]);
            // With FIRST_CACHE_THEN_REQUEST a cached body, if present, is parsed first and then
            // the network body is parsed again. parseHomeData therefore clears or replaces each
            // list before filling it, so two passes do not duplicate entries.
            homeRequest.execute(new ProgressDialogCallback<String>(activity) {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    // The spinner is shown on request start only until the first successful
                    // network response; later reloads rely on the swipe indicator instead.
                    if (firstLoad){
                        pbHome.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onCacheSuccess(Response<String> result) {
                    super.onCacheSuccess(result);
                    parseHomeData(result.body());
                }

                @Override
                public void onSuccess(Response<String> result) {
                    // Set before parsing, so even a response whose parsing fails ends the
                    // first-load spinner behaviour for later reloads.
                    firstLoad = false;
                    parseHomeData(result.body());
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // A failed home request also ends a pull-to-refresh, because the chart request
                    // that would normally clear it is only reached through a successful parse.
                    if (pbHome != null && pbHome.getVisibility() == View.VISIBLE){
                        pbHome.setVisibility(View.GONE);
                    }
                    if (srlHome != null){
                        srlHome.setRefreshing(false);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });

            /*项目介绍接口*/
            com.lzy.okgo.request.PostRequest<String> proInfoRequest = com.lzy.okgo.OkGo.<String>post(ApiUrls.converProUrl)
                    .tag("projectIntroduce")
                    .cacheMode(com.lzy.okgo.cache.CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .params("token", ParamEncoder.encode(token), new boolean[0]);
            // Project-introduction request, sent in parallel with the home request using the same
            // token and cache mode; both the cached and the network bodies go to
            // handleProIntroduce.
            proInfoRequest.execute(new ProgressDialogCallback<String>(activity) {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    if (firstLoad){
                        pbHome.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onCacheSuccess(Response<String> result) {
                    super.onCacheSuccess(result);
                    // Gson maps the body into ProIntroduceListBean; a body that is not valid JSON
                    // throws out of this callback.
                    ProIntroduceListBean introduceListBean = new Gson().fromJson(result.body(), ProIntroduceListBean.class);
                    handleProIntroduce(introduceListBean);
                }

                @Override
                public void onSuccess(Response<String> result) {
                    ProIntroduceListBean introduceListBean = new Gson().fromJson(result.body(), ProIntroduceListBean.class);
                    handleProIntroduce(introduceListBean);
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (pbHome != null && pbHome.getVisibility() == View.VISIBLE){
                        pbHome.setVisibility(View.GONE);
                    }
                    if (srlHome != null){
                        srlHome.setRefreshing(false);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Hides the spinner whenever this request finishes, whether or not the home
                    // request has finished yet.
                    if (pbHome != null){
                        pbHome.setVisibility(View.GONE);
                    }
                }
            });
        } catch (NullPointerException ne){
            ne.printStackTrace();
            if (pbHome != null){
                pbHome.setVisibility(View.GONE);
            }
        }catch(Exception e){
            e.printStackTrace();
            if (pbHome != null){
                pbHome.setVisibility(View.GONE);
            }
        }
    }

    private void handleProIntroduce(ProIntroduceListBean introduceListBean){
        // A state of 0 is treated as success; any other state leaves the previous list on screen.
        if (introduceListBean.getState() == 0){
            introduceList = introduceListBean.getData().getList();
            LogUtil.log("HomeFragment", "parseProjectIntroduceData——>" + new Gson().toJson(introduceListBean));
            // Rebuilds the adapter around the new list each time instead of notifying an existing
            // one.
            showIntroduceList(introduceList);
        }
    }

    /**
     * Parses the home response with org.json in a fixed order: title and precision, banners,
     * notices, markets, optional assets, then the chart list. Any missing key throws
     * JSONException, which hides the spinner and skips the remaining sections, while those already
     * shown stay updated.
     */
    private void parseHomeData(String response) {
        try {
            JSONObject homeObject = new JSONObject(response);
            // The state is compared as a string, so a numeric state field is read through
            // getString.
            String state = homeObject.getString("state");
            if (TextUtils.equals("0", state)) {
                JSONObject dataObject = homeObject.getJSONObject("data");
                // 交易标题
                currName = dataObject.getString("currName");
                currentPrecision = dataObject.getString("currentPrecision");
                //轮播图
                JSONArray bannerImgsArray = dataObject.getJSONArray("bannerImgs");
                List<HomeBean.DataBean.BannerImgsBean> bannerImgsList = new ArrayList<>();
                // Every banner must carry imgUrl, img and htmlTitle, otherwise getString throws
                // and the rest of the page is not updated.
                for (int i = 0; i < bannerImgsArray.length(); i++) {
                    HomeBean.DataBean.BannerImgsBean bannerImgsBean = new HomeBean.DataBean.BannerImgsBean();
                    JSONObject bannersObject = bannerImgsArray.getJSONObject(i);
                    bannerImgsBean.setImgUrl(bannersObject.getString("imgUrl"));
                    bannerImgsBean.setImg(bannersObject.getString("img"));
                    bannerImgsBean.setHtmlTitle(bannersObject.getString("htmlTitle"));
                    bannerImgsList.add(bannerImgsBean);
                }
                showBanners(bannerImgsList);
                // 公告
                JSONArray noticesArray = dataObject.getJSONArray("notices");
                // noticeList is cleared and refilled in place because the notice click reads it by
                // index.
                noticeList.clear();
                for (int i = 0; i < noticesArray.length(); i++) {
                    HomeBean.DataBean.NoticesBean noticesBean = new HomeBean.DataBean.NoticesBean();
                    JSONObject noticesObject = noticesArray.getJSONObject(i);
                    noticesBean.setId(noticesObject.getString("id"));
                    noticesBean.setTitle(noticesObject.getString("title"));
                    noticeList.add(noticesBean);
                }
                showNotices(noticeList);
                // 市场
                JSONArray marketsArray = dataObject.getJSONArray("markets");
                List<HomeBean.DataBean.MarketsBean> marketsList = new ArrayList<>();
                for (int i = 0; i < marketsArray.length(); i++) {
                    HomeBean.DataBean.MarketsBean marketsBean = new HomeBean.DataBean.MarketsBean();
                    JSONObject marketsObject = marketsArray.getJSONObject(i);
                    marketsBean.setCnyPrice(marketsObject.getString("cnyPrice"));
                    marketsBean.setCurrName(marketsObject.getString("currName"));
                    marketsBean.setRose(marketsObject.getString("rose"));
                    marketsBean.setNewPrice(marketsObject.getString("newPrice"));
                    // id is the only market field read as an int; a non-numeric value throws
                    // JSONException.
                    marketsBean.setId(marketsObject.getInt("id"));
                    marketsBean.setCurrentPrecision(marketsObject.getString("currentPrecision"));
                    marketsBean.setMinAmount(marketsObject.getString("minAmount"));
                    marketsBean.setPrecision(marketsObject.getString("precision"));
                    marketsList.add(marketsBean);
                }
                showMarkets(marketsList);
                // The assets block is optional and handled only when the "assets" key is present.
                if (dataObject.has("assets")){
                    JSONObject assetsObject = dataObject.getJSONObject("assets")
                            .getJSONObject("assetConvert");
                    List<CurrencyListBean> currencyListBeans = new ArrayList<>();
                    // fastjson turns the assetConvert object into a map keyed by currency, each
                    // value a map of fields. String.valueOf turns a missing field into the text
                    // "null".
                    Map<String, Map<String, Object>> assetsDate = (Map<String, Map<String, Object>>) JSON.parse(assetsObject.toString());
                    for (String key : assetsDate.keySet()) {
                        CurrencyListBean currencyListBean = new CurrencyListBean();
                        currencyListBean.setConvertSymbol((String) assetsDate.get(key).get("convertSymbol"));
                        currencyListBean.setAvailable(String.valueOf(assetsDate.get(key).get("available")));
                        currencyListBean.setTotal(String.valueOf(assetsDate.get(key).get("total")));
                        currencyListBean.setFrozen(String.valueOf(assetsDate.get(key).get("frozen")));
                        currencyListBean.setTotalCny(String.valueOf(assetsDate.get(key).get("totalCny")));
                        currencyListBeans.add(currencyListBean);
                        // After each entry is added, the whole list so far is scanned, and every
                        // entry whose symbol is "SPO" rewrites the asset views. The result is the
                        // same as one pass: the views end up showing the "SPO" entry.
                        for (int i = 0; i < currencyListBeans.size(); i++) {
                            if ("SPO".equals(currencyListBeans.get(i).getConvertSymbol())) {
                                // With assetsHidden true the real total is written, floored to 4
                                // decimals; otherwise the masked text is written.
                                if (assetsHidden){
                                    tvHomeAssets.setText(CommonUtil.floorToScale(currencyListBeans.get(i).getTotal(), 4));
                                }else{
                                    tvHomeAssets.setText("  ******");
                                }
                                tvHomeCny.setText("≈￥" + currencyListBeans.get(i).getTotalCny());
                                tvHomeSymbol.setText("( " + currencyListBeans.get(i).getConvertSymbol() + " )");
                                // Kept raw so that the eye click can reformat it later.
                                totalAssets = currencyListBeans.get(i).getTotal();
                            }
                        }
                    }
                }
                // The chart list is rebuilt only after a successful home parse, using whichever
                // tab is selected in chartType.
                setupChartList(chartType);
            } else {
                // A state of "-1" removes the stored token and shows the server message, so the
                // next refreshAssetsView shows the login prompt. This branch leaves the spinner as
                // it is.
                if (TextUtils.equals("-1", state)){
                    new PrefsHelper(activity, "user").remove2("token");
                    showToast(homeObject.getString("message"));
                }else{
                    showToast(homeObject.getString("message"));
                    pbHome.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            pbHome.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new layout manager and adapter over the shared chartItems list, then fetches the
     * data; the adapter refreshes when parseChartData notifies it.
     */
    private void setupChartList(String type) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rcvRiseFall.setLayoutManager(layoutManager);
        riseFallAdapter = new HomeChartAdapter(R.layout.item_rise_fall, chartItems);
        rcvRiseFall.setAdapter(riseFallAdapter);
        rcvRiseFall.setNestedScrollingEnabled(false);
        // The request is started before the click listener is attached, but its response is
        // handled later, so the listener is in place before any row appears.
        loadChartData(type);
        riseFallAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // If a load is still running it is hidden and all OkGo requests are cancelled
                // before leaving, so callbacks do not update this screen while the K-line screen
                // is on top.
                HomeChartBean item = (HomeChartBean) adapter.getItem(position);
                if (pbHome != null && pbHome.getVisibility() == View.VISIBLE){
                    pbHome.setVisibility(View.GONE);
                    com.lzy.okgo.OkGo.getInstance().cancelAll();
                }
                // currName must have the form "COIN/MARKET". For "ABC/XYZ" the coin name is ABC
                // and the market is XYZ; a name without "/" throws ArrayIndexOutOfBoundsException.
                MobclickAgent.onEvent(activity, "home_chart_to_k", item.getCurrName().split("/")[0] + "/" + item.getCurrName().split("/")[1]);
                Intent intent = new Intent(activity, K_Activity.class);
                intent.putExtra("coinMarket", item.getCurrName().split("/")[1]);
                intent.putExtra("coinName", item.getCurrName().split("/")[0]);
                intent.putExtra("marketPrecision", item.getQuotePrecision());
                intent.putExtra("coinPrecision", item.getCurrentPrecision());
                startActivity(intent);
                activity.overridePendingTransition(R.anim.anim_top_in, R.anim.anim_bottom_out);
            }
        });

    }

    /**
     * Vertical list of project introductions; a new adapter is created for each response.
     */
    private void showIntroduceList(List<ProIntroduceListBean.ProIntroduceBean> items) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ProIntroduceAdapter introduceAdapter = new ProIntroduceAdapter(R.layout.lay_transaction_adv, items);
        rvIntroduce.setLayoutManager(layoutManager);
        rvIntroduce.setAdapter(introduceAdapter);

    }

    private void loadChartData(String type){
        // Each chart request posts its own 15-second fallback to clear the spinner and the refresh
        // indicator.
        handler.sendEmptyMessageDelayed(HANDLER_HIDE_PB, 15000);
        try{
            com.lzy.okgo.request.PostRequest<String> riseFallRequest = com.lzy.okgo.OkGo.<String>post(ApiUrls.homeChartsUrl)
                    .params("chartsType", ParamEncoder.encode(type), new boolean[0]);
            // This request sets no tag or cache mode, so only a network response reaches
            // parseChartData.
            riseFallRequest.execute(new ProgressDialogCallback<String>(activity) {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                }

                @Override
                public void onSuccess(Response<String> result) {
                    // The captured type is passed along so each row records which tab produced it.
                    parseChartData(result.body(), type);
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (srlHome != null){
                        srlHome.setRefreshing(false);
                    }
                    if (pbHome != null && pbHome.getVisibility() == View.VISIBLE){
                        pbHome.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFinish() {
                    // onFinish always clears the refresh indicator and the spinner and re-enables
                    // chartReady, which ends the busy state read by the tab clicks.
                    super.onFinish();
                    if (srlHome != null){
                        srlHome.setRefreshing(false);
                    }
                    if (pbHome != null){
                        pbHome.setVisibility(View.GONE);
                    }
                    chartReady = true;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            pbHome.setVisibility(View.GONE);
        }

    }


    /**
     * The response state is not checked; the body must contain data.marketCharts, otherwise
     * JSONException hides the spinner. A failure partway through leaves chartItems partly refilled
     * and the adapter not notified.
     */
    private void parseChartData(String response, String type){
        try{
            JSONObject responseObject = new JSONObject(response);
            JSONObject dataObject = responseObject.getJSONObject("data");
            JSONArray chartsArray = dataObject.getJSONArray("marketCharts");
            // Cleared and refilled in place because the adapter holds this same list instance.
            chartItems.clear();
            for (int i = 0; i < chartsArray.length(); i++){
                HomeChartBean item = new HomeChartBean();
                JSONObject chartsObject = chartsArray.getJSONObject(i);
                item.setNewPrice(chartsObject.getString("newPrice"));
                item.setAmount(chartsObject.getString("amount"));
                item.setCurrName(chartsObject.getString("currName"));
                item.setCnyPrice(chartsObject.getString("cnyPrice"));
                item.setRose(chartsObject.getString("rose"));
                item.setType(type);
                item.setCurrentPrecision(chartsObject.getString("currentPrecision"));
                // The "precision" field is stored as the quote precision; the row click passes it
                // on as marketPrecision.
                item.setQuotePrecision(chartsObject.getString("precision"));
                chartItems.add(item);
            }
            // Null only if a response arrives before setupChartList created the adapter.
            if (riseFallAdapter != null){
                riseFallAdapter.notifyDataSetChanged();
            }
            if (pbHome != null){
                pbHome.setVisibility(View.GONE);
            }
        }catch (JSONException e){
            e.printStackTrace();
            if (pbHome != null){
                pbHome.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the ticker's items and starts the ticker only if no notice message is pending, so
     * the cached and network passes do not start two 3-second loops.
     */
    private void showNotices(List<HomeBean.DataBean.NoticesBean> list) {
        for (int i = 0; i < list.size(); i++){
            noticeTitles.add(list.get(i).getTitle());
        }
        noticeItems.clear();
        noticeItems.addAll(list);
        // noticeIndex is not reset here; if the new list is shorter, the next tick wraps it to 0
        // and the notice click falls back to the first item.
        if (!handler.hasMessages(HANDLER_NOTICE)){
            if (noticeItems.size() > 0){
                atvNotice.setText(noticeItems.get(0).getTitle());
            }
            handler.sendEmptyMessageDelayed(HANDLER_NOTICE, 3000);
        }
    }

    private void showMarkets(List<HomeBean.DataBean.MarketsBean> markets) {
        llSrcDotsGroup.removeAllViews();
        // Always exactly two indicator dots, whatever the number of markets; each is 30dp by 5dp
        // and the second has a 10px left margin.
        for (int i = 0; i < 2; i++){
            View srcDots = new View(activity);
            int dotsWidth = (int) getResources().getDimension(R.dimen.normal_30dp);
            int dotsHeight = (int) getResources().getDimension(R.dimen.normal_5dp);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dotsWidth, dotsHeight);
            srcDots.setBackgroundResource(R.mipmap.icon_dot_white);
            if (i != 0){
                dotParams.leftMargin = 10;
            }
            llSrcDotsGroup.addView(srcDots, dotParams);
        }
        // Copied into the field list, which the adapter holds.
        this.markets.clear();
        this.markets.addAll(markets);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvHome.setLayoutManager(layoutManager);
        // A new adapter is built on every reload and given the current trade title.
        homeAdapter = new HomeAdapter(R.layout.item_home, this.markets, currName);
        rcvHome.setAdapter(homeAdapter);
        rcvHome.setNestedScrollingEnabled(false);
        homeAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                HomeBean.DataBean.MarketsBean item = (HomeBean.DataBean.MarketsBean) adapter.getItem(position);
                // The tapped market's currName is the coin, and the home title currName is the
                // market it trades against.
                MobclickAgent.onEvent(activity, "home_currency_market", item.getCurrName() + "/" + currName);
                if (pbHome != null && pbHome.getVisibility() == View.VISIBLE){
                    pbHome.setVisibility(View.GONE);
                    com.lzy.okgo.OkGo.getInstance().cancelAll();
                }
                Intent intent = new Intent(activity, K_Activity.class);
                intent.putExtra("coinMarket", currName);
                intent.putExtra("coinName", item.getCurrName());
                intent.putExtra("marketPrecision", item.getPrecision());
                intent.putExtra("coinPrecision", item.getCurrentPrecision());
                startActivity(intent);
                activity.overridePendingTransition(R.anim.anim_top_in, R.anim.anim_bottom_out);
            }
        });

        // Measures the dot spacing once after layout and then removes itself; getChildAt(1) exists
        // because two dots are always added above.
        llSrcDotsGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llSrcDotsGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                srcDotSpacing = llSrcDotsGroup.getChildAt(1).getLeft() - llSrcDotsGroup.getChildAt(0).getLeft();
            }
        });
        // Moves the market highlight in proportion to the list's horizontal scroll, clamped
        // between the first and the second dot.
        rcvHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scale the scroll distance to a 1080px wide screen
                float measureDx = CommonUtil.getScreenWidth(activity) * dx / 1080;
                scrollOffset = scrollOffset + measureDx / 40;
                // Snaps to 0 at the left end of the list, so any leftover rounding does not leave
                // the highlight off the first dot.
                if (scrollOffset < 0 || !rcvHome.canScrollHorizontally(-1)){
                    scrollOffset = 0;
                }
                // The upper bound is the second dot's left edge: the first dot is 30dp wide and
                // the second has a 10px left margin. At the right end of the list the highlight
                // snaps there.
                if (scrollOffset > 10 + (int) getResources().getDimension(R.dimen.normal_30dp) ||
                        !rcvHome.canScrollHorizontally(1)){
                    scrollOffset = 10 + (int) getResources().getDimension(R.dimen.normal_30dp);
                }
                focusSrcPoint.setX(scrollOffset);
            }
        });
    }

    /**
     * Accumulated x position, in pixels, of the market highlight bar, kept between scroll events.
     */
    float scrollOffset = 0;

    /**
     * Wires the login button and both notice targets. Each handler hides a visible spinner or
     * cancels requests before leaving, so pending callbacks do not update this screen after
     * navigation.
     */
    private void bindClickListeners() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels every OkGo request before opening login.
                com.lzy.okgo.OkGo.getInstance().cancelAll();
                MobclickAgent.onEvent(activity, "home_login");
                CommonUtil.redirectToLogin(activity);
                activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
            }
        });

        tvNoticeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.lzy.okgo.OkGo.getInstance().cancelAll();
                MobclickAgent.onEvent(activity, "home_notice_more");
                if (pbHome != null && pbHome.getVisibility() == View.VISIBLE){
                    pbHome.setVisibility(View.GONE);
                }
                Intent intent = new Intent(activity, NoticeListActivity.class);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
            }
        });

        atvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "home_notice");
                if (pbHome != null && pbHome.getVisibility() == View.VISIBLE){
                    pbHome.setVisibility(View.GONE);
                }
                Intent intent = new Intent(activity, NoticeActivity.class);
                // Sends the id of the notice currently in the ticker. An index past the end falls
                // back to the first notice, and an empty list sends an empty id.
                if (noticeList != null && noticeList.size() > 0){
                    intent.putExtra("id", noticeList.get(noticeIndex < noticeList.size() ? noticeIndex : 0).getId());
                }else{
                    intent.putExtra("id", "");
                }
                startActivity(intent);
                activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);

            }
        });
    }

    /**
     * Rebuilds the carousel: copies the beans, draws one dot per banner and, for more than one
     * banner, measures dot spacing and starts auto-scroll. An empty list shows the no-network
     * image and hides the pager.
     */
    private void showBanners(List<HomeBean.DataBean.BannerImgsBean> bannerTitles) {
        // Replaced on every call before the new adapter is set, since onPageScrolled and
        // onPageSelected take their modulus from it.
        banners = new ArrayList<>();
        int size = bannerTitles.size();
        if (size > 0){
            if (ivNoNet != null){
                ivNoNet.setVisibility(View.GONE);
            }
            vpGuide.setVisibility(View.VISIBLE);
            if (llDotsGroup != null){
                llDotsGroup.removeAllViews();
            }
            for (int i = 0; i < size; i++){
                HomeBean.DataBean.BannerImgsBean banner = new HomeBean.DataBean.BannerImgsBean();
                banner.setImg(bannerTitles.get(i).getImg());
                banner.setImgUrl(bannerTitles.get(i).getImgUrl());
                banner.setHtmlTitle(bannerTitles.get(i).getHtmlTitle());
                banners.add(banner);
                View dots = new View(activity);
                int dotsWidth = (int) getResources().getDimension(R.dimen.normal_30dp);
                int dotsHeight = (int) getResources().getDimension(R.dimen.normal_5dp);
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dotsWidth, dotsHeight);
                dots.setBackgroundResource(R.mipmap.icon_dot_white);
                if (i != 0){
                    dotParams.leftMargin = 10;
                }
                llDotsGroup.addView(dots, dotParams);
            }
            // With a single banner there is nothing to scroll between, so no spacing is measured
            // and no auto-scroll is started.
            if (bannerTitles.size() > 1){
                llDotsGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        llDotsGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (llDotsGroup.getChildAt(1) != null && llDotsGroup.getChildAt(0) != null){
                            dotSpacing = llDotsGroup.getChildAt(1).getLeft() -
                                    llDotsGroup.getChildAt(0).getLeft();
                        }
                    }
                });
                // Starts the 5-second carousel loop only if it is not already pending, so repeated
                // loads do not speed it up.
                if (!handler.hasMessages(HANDLER_PAGER)){
                    handler.sendEmptyMessageDelayed(HANDLER_PAGER, 2000);
                }
            }

            bannerAdapter = new ViewPagerAdapter(banners, activity);
            vpGuide.setAdapter(bannerAdapter);
            // Starts deep in the page range so that swiping left also works and position % size
            // lands on the first banner; with 3 banners the start is 30000, and 30000 % 3 = 0.
            // ViewPager clamps the index to the adapter's count, so this depends on the adapter
            // reporting more pages.
            vpGuide.setCurrentItem(banners.size() * 10000);
            vpGuide.addOnPageChangeListener(this);
        }else{
            // Reached when the response has an empty banner array; unlike the other branch, this
            // one does not check ivNoNet for null.
            ivNoNet.setVisibility(View.VISIBLE);
            vpGuide.setVisibility(View.GONE);
        }
    }

    /**
     * Slides the highlight as a page is dragged. With dotSpacing = 40, position 30001 and 3
     * banners give dot 1, and a half-dragged page gives 40·1 + 40·0.5 + 0.5 = 60.5, cast to 60px.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int newPosition = 0;
        if (banners.size() > 0){
            newPosition = position % banners.size();
        }else{
            newPosition = position;
        }
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values.
        int offset = (int) (dotSpacing * newPosition + dotSpacing * positionOffset + 0.5f);
        focusPoint.setX(offset);
    }

    @Override
    public void onPageSelected(int i) {
        try{
            if (banners.size() > 0){
                llDotsGroup.getChildAt(i % banners.size()).setEnabled(true);
                llDotsGroup.getChildAt(currentDot).setEnabled(false);
                currentDot = i % banners.size();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Removes all five message types so that no delayed message reaches views after they are
     * unbound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeMessages(HANDLER_PAGER);
        handler.removeMessages(HANDLER_REFRESH_HOME);
        handler.removeMessages(HANDLER_NOTICE);
        handler.removeMessages(HANDLER_SET_CHART);
        handler.removeMessages(HANDLER_HIDE_PB);
    }

    /**
     * Sets the pull indicator colour and routes pulls to onRefresh.
     */
    private void setupRefreshLayout() {
        srlHome.setColorSchemeColors(getResources().getColor(R.color.whole_yellow));
        srlHome.setOnRefreshListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 456 reloads the home data; any other result from the assets screen
        // leaves the page as it is.
        if (resultCode == 456){
            loadHomePage();
        }
    }
}
