/*
 * Builds the shop home screen: a looping image banner with position dots, a rotating one-line
 * notice strip, and three vertical lists filled from the server. initView restores the session
 * token and calls loadHomeData, which fires three OkGo POST requests; each may deliver a cached
 * body before the network one. The home response is parsed by hand into banners and notices, and
 * the other two are mapped with Gson into the list adapters. One Handler drives all timed work by
 * message code: 1 advances the banner, 2 reloads when visible, 3 rotates notices, and 4 and 5 hide
 * the loading indicators after 3 and 15 seconds. Hiding the fragment cancels every OkGo request
 * and stops notice rotation, and destroying its view removes messages 1 to 5.
 */
package com.telrodex.alpha.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telrodex.alpha.Base.BaseFragment;
import com.telrodex.alpha.R;
import com.telrodex.alpha.adapter.KeyProjectRecyclerAdapter;
import com.telrodex.alpha.adapter.ProIntroduceRecyclerAdapter;
import com.telrodex.alpha.adapter.ProjectRecyclerAdapter;
import com.telrodex.alpha.adapter.ViewPagerAdapter;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.model.home.HomeBean;
import com.telrodex.alpha.model.home.HomeChartBean;
import com.telrodex.alpha.model.ware.KeyProjectBean;
import com.telrodex.alpha.model.ware.ProIntroduceListBean;
import com.telrodex.alpha.model.ware.ProListBean;
import com.telrodex.alpha.model.ware.ProjectBean;
import com.telrodex.alpha.ui.activity.NoticeActivity;
import com.telrodex.alpha.ui.activity.NoticeListActivity;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.LogUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.AutoVerticalScrollTextView;
import com.telrodex.alpha.widget.RedPacketDialog;
import com.telrodex.alpha.widget.YQScrollView;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the banner's page listener to move the focus dot, and as the swipe layout's
 * refresh listener to rerun loadHomeData.
 */
public class ShopFragment extends BaseFragment implements ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.pb_home)
    ProgressBar pbHome;
    @BindView(R.id.tv_notice_more)
    TextView tvNoticeMore;
    @BindView(R.id.atv_notice)
    AutoVerticalScrollTextView atvNotice;
    @BindView(R.id.vp_guide)
    ViewPager vpGuide;
    @BindView(R.id.ll_dot_group)
    AutoLinearLayout llDotsGroup;
    @BindView(R.id.srl_home)
    SwipeRefreshLayout srlHome;
    @BindView(R.id.scroll_home)
    YQScrollView svHome;
    @BindView(R.id.iv_vp_no_net)
    ImageView ivNoNet;
    @BindView(R.id.noticeRl)
    AutoRelativeLayout noticeRl;

    @BindView(R.id.v)
    View focusPoint;
    @BindView(R.id.rv_project)
    RecyclerView rvProject;
    @BindView(R.id.rv_key_project)
    RecyclerView rvKeyProject;
    @BindView(R.id.rv_ScrollBannerAdv)
    RecyclerView rvIntroduceAdv;
    /**
     * Created on first need in showRedEnvelope and reused afterwards.
     */
    RedPacketDialog redEnvelopeDialog;
    private ViewPagerAdapter bannerAdapter;
    /**
     * Copy of the last non-empty banner list; the page callbacks take positions modulo its size to
     * find the dot index.
     */
    private List<HomeBean.DataBean.BannerImgsBean> banners;
    /**
     * Index of the dot last passed to onPageSelected, kept in the range 0 to banners.size() - 1.
     */
    private int dotIndex;
    /**
     * Pixel distance between the left edges of the first two dots, measured once after layout; it
     * stays 0 with a single banner, so the focus dot then never moves.
     */
    private int dotSpacing;
    private List<HomeChartBean> charts = new ArrayList<>();
    private String userId = "";
    /**
     * Raw session token, empty when no token is stored; loadHomeData encodes it for every request.
     */
    String token;
    private ArrayList<String> noticeTitles = new ArrayList<>();
    /**
     * Notices from the latest parse; the notice click handler reads the entry at noticeIndex to
     * get the id it opens.
     */
    private List<HomeBean.DataBean.NoticesBean> noticeItems = new ArrayList<>();
    /**
     * The list the rotation in message 3 cycles through; it is refilled from the same notices as
     * noticeItems, so both have the same size.
     */
    List<HomeBean.DataBean.NoticesBean> scrollNotices = new ArrayList<>();
    /**
     * Index of the notice currently on screen, wrapped to 0 whenever it reaches
     * scrollNotices.size().
     */
    int noticeIndex = 0;
    String changeTag = "change";
    boolean isDataLoaded = false;
    boolean isFirstLoad = true;
    ProjectRecyclerAdapter projectAdapter;
    KeyProjectRecyclerAdapter keyProjectAdapter;
    ProIntroduceRecyclerAdapter introduceAdapter;
    String currencyName;
    String currentPrecision;
    /**
     * True until the first network success; after that, reloads such as swipe refreshes no longer
     * show pbHome, only the swipe spinner.
     */
    private boolean showProgress = true;

    public static ShopFragment newInstance() {
        return new ShopFragment();
    }

    @Override
    public void onRefresh() {
        // Reruns all three requests; the spinner is cleared by their onError or onFinish, or by
        // timeout message 5 at the latest.
        loadHomeData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    protected void initView(View view) {
        LogUtil.log("ShopFragment", "initView");
        CommonUtil.setTransparentStatusBar(activity);
        CommonUtil.setStatusBarStyle(activity, true);
        // The requests start here, before initRecyclerViews creates the adapters that the list
        // callbacks fill.
        restoreUserSession();
        // 3秒后隐藏加载进度
        handler.sendEmptyMessageDelayed(4, 3000);
        initSwipeRefresh();
        initClickListeners();
        initRecyclerViews();
    }

    /**
     * Both branches load the page; they differ only in whether the stored token and the email as
     * userId are kept, so a logged-out user sends an empty token.
     */
    private void restoreUserSession() {
        if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
            token = "";
            loadHomeData();
        } else {
            userId = CommonUtil.getEmail(activity);
            token = CommonUtil.getToken(activity);
            loadHomeData();
        }
    }

    /**
     * Each of the three lists gets a vertical LinearLayoutManager, a divider drawn from a shape
     * drawable, and an adapter over an empty list that the request callbacks later replace through
     * refreshData.
     */
    private void initRecyclerViews() {
        List<ProjectBean> dataProject = new ArrayList<>();
        List<KeyProjectBean> dataKeyProject = new ArrayList<>();
        List<ProIntroduceListBean.ProIntroduceBean> dataList = new ArrayList<>();
        keyProjectAdapter = new KeyProjectRecyclerAdapter(R.layout.lay_transaction_banner_adv,dataKeyProject);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvKeyProject.setLayoutManager(layoutManager);
        rvKeyProject.setAdapter(keyProjectAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_little_line);
        dividerItemDecoration.setDrawable(drawable);
        rvKeyProject.addItemDecoration(dividerItemDecoration);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(activity);
        layoutManager1.setOrientation(OrientationHelper.VERTICAL);
        DividerItemDecoration dividerItemDecoration1 = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        Drawable drawable1 = ContextCompat.getDrawable(getContext(), R.drawable.shape_common_line);
        dividerItemDecoration1.setDrawable(drawable1);
        rvProject.addItemDecoration(dividerItemDecoration1);
        rvProject.setLayoutManager(layoutManager1);
        // Nested scrolling is turned off for the project list only.
        rvProject.setNestedScrollingEnabled(false);
        projectAdapter = new ProjectRecyclerAdapter(R.layout.lay_ware_stil,dataProject);
        rvProject.setAdapter(projectAdapter);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(activity);
        layoutManager2.setOrientation(OrientationHelper.VERTICAL);
        introduceAdapter = new ProIntroduceRecyclerAdapter(R.layout.lay_transaction_adv,dataList);
        DividerItemDecoration dividerItemDecoration2 = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        Drawable drawable2 = ContextCompat.getDrawable(getContext(), R.drawable.shape_common_line);
        dividerItemDecoration2.setDrawable(drawable2);
        rvIntroduceAdv.setLayoutManager(layoutManager2);
        rvIntroduceAdv.addItemDecoration(dividerItemDecoration2);
        rvIntroduceAdv.setAdapter(introduceAdapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            CommonUtil.setStatusBarStyle(activity, true);
        } else {
            com.lzy.okgo.OkGo.getInstance().cancelAll();
            handler.removeMessages(3);
            handler.removeMessages(5);
            if (pbHome != null && pbHome.getVisibility() == View.VISIBLE) {
                pbHome.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void loadHomeData() {
        // Fallback timeout: after 15 seconds message 5 clears pbHome and the swipe spinner if no
        // callback has. Each call queues another one, so repeated refreshes leave several pending,
        // and each of them only hides the indicators.
        handler.sendEmptyMessageDelayed(5, 15 * 1000);
        // Local variable that shadows the field; it holds the encoded form that is sent. If
        // encoding throws, an empty token is sent, as for a logged-out user.
        String token;
        try {
            token = ParamEncoder.encode(this.token);
        } catch (Exception e) {
            e.printStackTrace();
            token = "";
        }
        // 首页
        com.lzy.okgo.request.PostRequest<String> request =
                com.lzy.okgo.OkGo
                        .<String>post(ApiUrls.homeUrl)
                        .tag("home")
                .cacheMode(com.lzy.okgo.cache.CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("token", token, new boolean[0]);
        // With FIRST_CACHE_THEN_REQUEST the stored body arrives first in onCacheSuccess and the
        // network body later in onSuccess. Both go through parseHomeData, so cached banners and
        // notices show at once and are replaced when the server answers.
        request.execute(new ProgressDialogCallback<String>(activity) {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // Only the first load shows pbHome; showProgress turns false on the first network
                // success.
                if (showProgress) {
                    pbHome.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                parseHomeData(response.body());
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Cleared here so later reloads skip pbHome in onStart.
                showProgress = false;
                LogUtil.log("ShopFragment", "loadHomePage onSuccess");
                parseHomeData(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (pbHome != null && pbHome.getVisibility() == View.VISIBLE) {
                    pbHome.setVisibility(View.GONE);
                }
                if (srlHome != null) {
                    srlHome.setRefreshing(false);
                }
            }

            @Override
            public void onFinish() {
                // All three requests share pbHome and srlHome, so whichever request finishes first
                // clears them for all three.
                super.onFinish();
                if (pbHome != null) {
                    pbHome.setVisibility(View.GONE);
                }
                if (srlHome != null) {
                    srlHome.setRefreshing(false);
                }
            }

        });
        // 项目列表
        com.lzy.okgo.request.PostRequest<String> requestProject =
                com.lzy.okgo.OkGo
                        .<String>post(ApiUrls.proListUrl)
                        .tag("projectList")
                .cacheMode(com.lzy.okgo.cache.CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("token", token, new boolean[0]);
        requestProject.execute(new ProgressDialogCallback<String>(activity) {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                if (showProgress) {
                    pbHome.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                Gson gson = new Gson();
                // Gson maps the body straight onto ProListBean. A null data or list leaves that
                // adapter's current rows untouched rather than emptying it.
                ProListBean proListBean = gson.fromJson(response.body(), ProListBean.class);
                if (proListBean != null && proListBean.getData() != null){
                    if (proListBean.getData().getList() != null){
                        projectAdapter.refreshData(proListBean.getData().getList());
                    }
                    if (proListBean.getData().getKeyList() != null){
                        keyProjectAdapter.refreshData(proListBean.getData().getKeyList());
                    }
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                ProListBean proListBean = gson.fromJson(response.body(), ProListBean.class);
                LogUtil.log("ShopFragment","onSuccess——>" + gson.toJson(proListBean));
                if (proListBean != null && proListBean.getData() != null){
                    if (proListBean.getData().getList() != null){
                        projectAdapter.refreshData(proListBean.getData().getList());
                    }
                    if (proListBean.getData().getKeyList() != null){
                        keyProjectAdapter.refreshData(proListBean.getData().getKeyList());
                    }
                }
                // The red packet dialog is driven only by the network response, never by the
                // cached one, so a stale cache cannot open it.
                if (proListBean != null && proListBean.getData() != null && proListBean.getData().isRedEvpStatus()) {
                    showRedEnvelope();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (pbHome != null && pbHome.getVisibility() == View.VISIBLE) {
                    pbHome.setVisibility(View.GONE);
                }
                if (srlHome != null) {
                    srlHome.setRefreshing(false);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (pbHome != null) {
                    pbHome.setVisibility(View.GONE);
                }
                if (srlHome != null) {
                    srlHome.setRefreshing(false);
                }
            }

        });
        // 转化项目介绍滚动
        com.lzy.okgo.request.PostRequest<String> requestConverPro =
                com.lzy.okgo.OkGo
                        .<String>post(ApiUrls.converProUrl)
                        .tag("projectIntroduce")
                .cacheMode(com.lzy.okgo.cache.CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("token", token, new boolean[0]);
        // Third request, for the introduction list; it has the same cache-then-network flow and
        // indicator handling as the two above.
        requestConverPro.execute(new ProgressDialogCallback<String>(activity) {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                if (showProgress) {
                    pbHome.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                Gson gson = new Gson();
                ProIntroduceListBean proIntroduceListBean = gson.fromJson(response.body(), ProIntroduceListBean.class);
                // Only a non-null list replaces the adapter rows; a missing data or list keeps
                // what is already shown.
                if (proIntroduceListBean != null && proIntroduceListBean.getData() != null && proIntroduceListBean.getData().getList() != null){
                    introduceAdapter.refreshData(proIntroduceListBean.getData().getList());
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                ProIntroduceListBean proIntroduceListBean = gson.fromJson(response.body(), ProIntroduceListBean.class);
                if (proIntroduceListBean != null && proIntroduceListBean.getData() != null && proIntroduceListBean.getData().getList() != null){
                    introduceAdapter.refreshData(proIntroduceListBean.getData().getList());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (pbHome != null && pbHome.getVisibility() == View.VISIBLE) {
                    pbHome.setVisibility(View.GONE);
                }
                if (srlHome != null) {
                    srlHome.setRefreshing(false);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (pbHome != null) {
                    pbHome.setVisibility(View.GONE);
                }
                if (srlHome != null) {
                    srlHome.setRefreshing(false);
                }
            }

        });
    }

    /**
     * 解析首页数据
     */
    private void parseHomeData(String json) {
        // Expects a top-level "state" string. "0" means success, with data holding currName,
        // currentPrecision, a bannerImgs array of objects with imgUrl, img and htmlTitle, and a
        // notices array of objects with id and title. Any missing key makes getString or
        // getJSONObject throw, which the catch at the end handles; banners are applied before
        // notices are read, so a bad notices array still leaves the new banners on screen.
        LogUtil.logLong("parseData——>" + json);
        try {
            JSONObject jsonData = new JSONObject(json);
            String state = jsonData.getString("state");
            if (TextUtils.equals("0", state)) {
                JSONObject jsonObject = jsonData.getJSONObject("data");
                currencyName = jsonObject.getString("currName");
                currentPrecision = jsonObject.getString("currentPrecision");
                // 轮播图
                JSONArray jsonArrayBanner = jsonObject.getJSONArray("bannerImgs");
                List<HomeBean.DataBean.BannerImgsBean> banners = new ArrayList<>();
                for (int i = 0; i < jsonArrayBanner.length(); i++) {
                    HomeBean.DataBean.BannerImgsBean bannerImgsBean = new HomeBean.DataBean.BannerImgsBean();
                    JSONObject jsonObjectBanner = jsonArrayBanner.getJSONObject(i);
                    bannerImgsBean.setImgUrl(jsonObjectBanner.getString("imgUrl"));
                    bannerImgsBean.setImg(jsonObjectBanner.getString("img"));
                    bannerImgsBean.setHtmlTitle(jsonObjectBanner.getString("htmlTitle"));
                    banners.add(bannerImgsBean);
                }
                setupBanners(banners);
                // 公告
                JSONArray jsonArrayNotices = jsonObject.getJSONArray("notices");
                // Cleared before the refill so the notice click handler indexes only the current
                // notices, not leftovers from the cached parse.
                noticeItems.clear();
                for (int i = 0; i < jsonArrayNotices.length(); i++) {
                    HomeBean.DataBean.NoticesBean noticesBean = new HomeBean.DataBean.NoticesBean();
                    JSONObject jsonObjectNotices = jsonArrayNotices.getJSONObject(i);
                    noticesBean.setId(jsonObjectNotices.getString("id"));
                    noticesBean.setTitle(jsonObjectNotices.getString("title"));
                    noticeItems.add(noticesBean);
                }
                showNotices(noticeItems);
            } else if (TextUtils.equals("-1", state)) {
                new PrefsHelper(activity,  "user").remove2("token");
                showToast(jsonData.getString("message"));
            } else {
                showToast(jsonData.getString("message"));
                pbHome.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            pbHome.setVisibility(View.GONE);
        }
    }

    /**
     * 显示公告
     */
    private void showNotices(List<HomeBean.DataBean.NoticesBean> notices) {
        // Titles are appended to noticeTitles without clearing it first.
        for (int i = 0; i < notices.size(); i++) {
            noticeTitles.add(notices.get(i).getTitle());
        }
        scrollNotices.clear();
        scrollNotices.addAll(notices);
        // Keeps the index valid when the list shrinks: for example, index 4 into five notices
        // followed by a new list of three resets to 0.
        if (noticeIndex >= scrollNotices.size()) {
            noticeIndex = 0;
        }
        // Starts the rotation only if none is queued, so the cached parse and the network parse do
        // not start two 3-second chains. The first title is set at once and the first step runs
        // after 3 seconds.
        if (!handler.hasMessages(3)) {
            if (scrollNotices.size() > 0) {
                atvNotice.setText(scrollNotices.get(0).getTitle());
            }
            handler.sendEmptyMessageDelayed(3, 3000);
        }
    }

    /**
     * 显示红包弹窗
     */
    private void showRedEnvelope() {
        // One dialog is reused, and the isShowing check keeps repeated network successes from
        // stacking it.
        if (redEnvelopeDialog == null) {
            redEnvelopeDialog = new RedPacketDialog(getActivity());
        }
        if (!redEnvelopeDialog.isShowing()) {
            redEnvelopeDialog.show();
        }
    }

    private void initClickListeners() {
        // 公告更多
        tvNoticeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All OkGo requests are cancelled before opening the notice list, so their
                // callbacks do not run while the other screen is on top.
                com.lzy.okgo.OkGo.getInstance().cancelAll();
                MobclickAgent.onEvent(activity, "shop_notice_more");
                if (pbHome != null && pbHome.getVisibility() == View.VISIBLE) {
                    pbHome.setVisibility(View.GONE);
                }
                Intent intent = new Intent(activity, NoticeListActivity.class);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
            }
        });
        // 跑马灯
        atvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(activity, "shop_notice");
                if (pbHome != null && pbHome.getVisibility() == View.VISIBLE) {
                    pbHome.setVisibility(View.GONE);
                }
                Intent intent = new Intent(activity, NoticeActivity.class);
                // noticeIndex stays below the size of scrollNotices, which matches noticeItems, so
                // it picks the notice now displayed. With no notices, an empty id is passed
                // instead.
                if (noticeItems != null && noticeItems.size() > 0) {
                    intent.putExtra("id", noticeItems.get(noticeIndex).getId());
                } else {
                    intent.putExtra("id", "");
                }
                startActivity(intent);
                activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
            }
        });
    }

    /**
     * Each banner is copied into a fresh bean in this.banners, and one dot view is added per
     * banner after the old dots are removed. An empty list shows the no-network image instead of
     * the pager.
     */
    private void setupBanners(List<HomeBean.DataBean.BannerImgsBean> banners) {
        this.banners = new ArrayList<>();
        int size = banners.size();
        if (size > 0) {
            if (ivNoNet != null) {
                ivNoNet.setVisibility(View.GONE);
            }
            vpGuide.setVisibility(View.VISIBLE);
            if (llDotsGroup != null) {
                llDotsGroup.removeAllViews();
            }
            for (int i = 0; i < size; i++) {
                // Banners
                HomeBean.DataBean.BannerImgsBean item = new HomeBean.DataBean.BannerImgsBean();
                item.setImg(banners.get(i).getImg());
                item.setImgUrl(banners.get(i).getImgUrl());
                item.setHtmlTitle(banners.get(i).getHtmlTitle());
                this.banners.add(item);
                // Dots
                View point = new View(activity);
                // LayoutParams takes width first, so each dot is normal_30dp wide and normal_5dp
                // tall.
                int sizeHeight = (int) getResources().getDimension(R.dimen.normal_30dp);
                int sizeWidth = (int) getResources().getDimension(R.dimen.normal_5dp);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(sizeHeight, sizeWidth);
                point.setBackgroundResource(R.mipmap.icon_dot_white);
                // Every dot but the first gets a left margin of 10 raw pixels, not dp.
                if (i != 0)
                    param.leftMargin = 10;
                llDotsGroup.addView(point, param);
            }
            // Dot spacing is measured, and auto-advance scheduled, only with more than one banner.
            if (banners.size() > 1) {
                // Dot间距
                llDotsGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself so the spacing is measured once per
                        // registration.
                        llDotsGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        View view1 = llDotsGroup.getChildAt(1);
                        View view2 = llDotsGroup.getChildAt(0);
                        if (view1 != null && view2 != null) {
                            // For example, if the first dot's left edge is at 0 and the second's
                            // at 100, dotSpacing becomes 100 px, which onPageScrolled uses as the
                            // step between dots.
                            dotSpacing = llDotsGroup.getChildAt(1).getLeft() - llDotsGroup.getChildAt(0).getLeft();
                        }
                    }
                });
                // Banner轮播
                if (!handler.hasMessages(1)) {
                    handler.sendEmptyMessageDelayed(1, 2000);
                }
            }
            bannerAdapter = new ViewPagerAdapter(this.banners, activity);
            vpGuide.setAdapter(bannerAdapter);
            // The start position is a multiple of the banner count, so position modulo size is 0:
            // with 3 banners it is item 30000, which the page callbacks map to dot 0.
            vpGuide.setCurrentItem(this.banners.size() * 10000);
            vpGuide.addOnPageChangeListener(this);
        } else {
            ivNoNet.setVisibility(View.VISIBLE);
            vpGuide.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs only after setupBanners has attached the listener, so banners is already set; the
        // modulo guard avoids dividing by zero.
        int tempPosition;
        if (banners.size() > 0) {
            tempPosition = position % banners.size();
        } else {
            tempPosition = position;
        }
        // The focus dot slides in step with the swipe. For example, with dotSpacing 40, 3 banners,
        // position 30001 and offset 0.5, the index is 1 and x = (int)(40 + 20 + 0.5) = 60.
        int leftMargin = (int) (tempPosition * dotSpacing + dotSpacing * positionOffset + 0.5f);
        focusPoint.setX(leftMargin);
    }

    @Override
    public void onPageSelected(int position) {
        // Enables the dot for the new page, disables the previous one and records the new index;
        // the catch covers a null child when the dot count no longer matches the banners.
        try {
            if (banners.size() > 0) {
                llDotsGroup.getChildAt(position % banners.size()).setEnabled(true);
                llDotsGroup.getChildAt(dotIndex).setEnabled(false);
                dotIndex = position % banners.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment; here all handling runs where the views can be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Moves the banner one page forward and repeats every 5 seconds; the chain
                    // ends only when message 1 is removed in onDestroyView.
                    vpGuide.setCurrentItem(vpGuide.getCurrentItem() + 1);
                    handler.sendEmptyMessageDelayed(1, 5000);
                    break;
                case 2:
                    // 定时加载UI数据
                    if (!isHidden()) {
                        loadHomeData();
                    } else {
                        handler.sendEmptyMessageDelayed(2, 500);
                    }
                    break;
                case 3:
                    // Advances the notice view, then moves noticeIndex on with wraparound and
                    // shows that notice's title; it repeats every 3 seconds.
                    atvNotice.next();
                    noticeIndex++;
                    if (noticeIndex >= scrollNotices.size()) {
                        noticeIndex = 0;
                    }
                    if (scrollNotices.size() > 0) {
                        atvNotice.setText(scrollNotices.get(noticeIndex).getTitle());
                    }
                    handler.sendEmptyMessageDelayed(3, 3000);
                    break;
                case 4:
                    // Startup cap from initView: hides pbHome 3 seconds after the view is set up.
                    if (pbHome.getVisibility() == View.VISIBLE) {
                        pbHome.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    // Load timeout queued by loadHomeData: clears both indicators if the requests
                    // have not done so within 15 seconds.
                    if (pbHome.getVisibility() == View.VISIBLE) {
                        pbHome.setVisibility(View.GONE);
                    }
                    if (srlHome.isRefreshing()){
                        srlHome.setRefreshing(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Removes all five message codes so no queued message runs against the destroyed view
        // hierarchy through the bound fields.
        super.onDestroyView();
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
        handler.removeMessages(5);
    }

    private final OkHttpClient httpClient = new OkHttpClient();

    private void initSwipeRefresh() {
        // Sets the spinner colour and routes pull-to-refresh to onRefresh, which calls
        // loadHomeData.
        srlHome.setColorSchemeColors(getResources().getColor(R.color.whole_yellow));
        srlHome.setOnRefreshListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
