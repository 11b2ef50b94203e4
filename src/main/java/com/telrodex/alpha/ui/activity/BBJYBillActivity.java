/*
 * Shows the user's order history as a list of 10-per-page results from the transaction-records
 * endpoint, filtered by the tab the user picked. initView sets up the list and its pull listeners,
 * then starts a first-page load. loadDeals fetches page 1 and replaces the list; loadMore appends
 * later pages and advances pageIndex. dealType, pageIndex and tabEnabled are shared by the tab
 * clicks, both loaders and their callbacks. A delayed message on timeoutHandler ends a first-page
 * load that is still loading after 15 seconds.
 */
package com.telrodex.alpha.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.adapter.DealAdapter;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.model.bbjy.DealBean;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.LoadingLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class BBJYBillActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_history_all)
    TextView tvAll;
    @BindView(R.id.tv_history_buy)
    TextView tvBuy;
    @BindView(R.id.tv_history_sell)
    TextView tvSell;
    @BindView(R.id.rcv)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.trl_bill)
    TwinklingRefreshLayout mSwipeRefreshLayout;
    /**
     * This is the backing list handed to DealAdapter; each successful first-page load clears it
     * before the new page is added.
     */
    private ArrayList<DealBean.DataBean> deals = new ArrayList<>();
    /**
     * Set only when the server rejects the session, where it stores home_page_tab = "1" in the
     * "user" preferences.
     */
    PrefsHelper.KeyValue homeTab;
    ///默认全部
    int dealType = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bbjybill;
    }

    @Override
    protected void initView() {
        setStatusBarView();
        setTitleBar(this, getResources().getString(R.string.order_history));
        setupBackButton();
        // setupList must run before the first load so that the adapter exists when the success
        // callback calls addData.
        setupList();
        setRetryListener();
         // The first load uses the full-screen loading status, not the pull indicator, with the
         // default dealType 3 (the "all" tab).
         loadDeals(false,dealType);
    }

    private void setRetryListener(){
        mLoadingLayout.setOnRetryListener(new LoadingLayout.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                // Retry reloads the current tab from page 1 with the full-screen status.
                loadDeals(false,dealType);
            }
        });
    }



    @OnClick({R.id.tv_history_all, R.id.tv_history_buy, R.id.tv_history_sell})
    public void onViewClicked(View view) {
        // Tabs are forced back on whenever the layout is not at status 4. So a click is ignored
        // only while a first-page load is still showing that status.
        if ( mLoadingLayout.getStatus()!= 4 ) {
            tabEnabled = true;
        }
        if (tabEnabled) {
            switch (view.getId()) {
                case R.id.tv_history_all:
                    // tabEnabled stays false until onSuccess, onError or onFinish of the new
                    // request sets it back to true.
                    tabEnabled = false;
                    // Tab ids map to dealType as follows: all is 3, buy is 1, sell is 2. The value
                    // is sent as the "type" parameter.
                    dealType = 3;
                    tvAll.setTextColor(getResources().getColor(R.color.fix_blue));
                    tvBuy.setTextColor(getResources().getColor(R.color.colorGrey6));
                    tvSell.setTextColor(getResources().getColor(R.color.colorGrey6));
                    loadDeals(false,dealType);
                    break;
                case R.id.tv_history_buy:
                    tabEnabled = false;
                    dealType = 1;
                    tvAll.setTextColor(getResources().getColor(R.color.colorGrey6));
                    tvBuy.setTextColor(getResources().getColor(R.color.fix_blue));
                    tvSell.setTextColor(getResources().getColor(R.color.colorGrey6));
                    loadDeals(false,dealType);
                    break;
                case R.id.tv_history_sell:
                    tabEnabled = false;
                    dealType = 2;
                    tvAll.setTextColor(getResources().getColor(R.color.colorGrey6));
                    tvBuy.setTextColor(getResources().getColor(R.color.colorGrey6));
                    tvSell.setTextColor(getResources().getColor(R.color.fix_blue));
                    loadDeals(false,dealType);
                    break;
            }
        }
    }
    /**
     * The page that loadMore asks for next. For example: the first load sets it to 2; a full page
     * of 10 moves it to 3; a shorter page leaves it unchanged.
     */
    private int pageIndex;
    ///tabEnabled 可用
    boolean tabEnabled = true;

    /**
     * Always asks for page 1 with size 10. isRefresh only decides whether the pull indicator or
     * the full-screen loading status is used.
     */
    private void loadDeals(boolean isRefresh, int dealType) {
        ///15秒后仍在加载则显示错误并取消请求
        timeoutHandler.sendEmptyMessageDelayed(1,15 * 1000);
        try {
            OkGo.<String>post(ApiUrls.transRecordsUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(this)))
                    .params("type", ParamEncoder.encode("" + dealType))
                    .params("pageIndex", ParamEncoder.encode("" + 1))
                    .params("pageSize", ParamEncoder.encode("" + 10))
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                            // On a refresh, the pull indicator is closed at the start and load
                            // more is turned back on, since the list restarts at page 1.
                            if (isRefresh) {
                                mSwipeRefreshLayout.finishRefreshing();
                                mSwipeRefreshLayout.setEnableLoadmore(true);
                            }else{
                                // Status 4 is the state that timeoutHandler and onViewClicked look
                                // for.
                                mLoadingLayout.setStatus(4);
                            }

                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            // Set before parsing, so any response body, whatever state it carries,
                            // makes the next load more ask for page 2.
                            pageIndex =2;
                            Gson gson = new Gson();
                            try {
                                DealBean bean = gson.fromJson(response.body(), DealBean.class);
                                if (bean != null) {
                                    String message = bean.getMessage();
                                    String status = bean.getState();
                                    int code = -1;
                                    // Example: state "0" gives code 0 and "-1" gives code 1; any
                                    // other value leaves code at -1 and goes to default. A null
                                    // state throws here and ends in the catch below.
                                    switch (status) {
                                        case "0":
                                            code = 0;
                                            break;
                                        case "-1":
                                            code = 1;
                                            break;
                                    }
                                    switch (code) {
                                        case 0:
                                            mLoadingLayout.setStatus(0);
                                            List<DealBean.DataBean> list = bean.getData();
                                            // The old rows are dropped before the new page is
                                            // added, so switching tabs replaces the list instead
                                            // of appending to it.
                                            deals.clear();
                                            adapter.addData(list);
                                            // A count under the page size of 10 means no further
                                            // page: 7 rows turn load more off, while 10 rows leave
                                            // it on.
                                            if (deals.size() < 10) {
                                                mSwipeRefreshLayout.setEnableLoadmore(false);
                                            } else {
                                                mSwipeRefreshLayout.setEnableLoadmore(true);
                                            }
                                            if (deals.size() == 0) {
                                                // With no rows at all, status 1 replaces the content
                                                // status set above.
                                                mLoadingLayout.setStatus(1);
                                            }

                                            break;
                                        case 1:
                                            // Rejected session: the token is removed from the
                                            // "user" preferences and the home tab is reset. The
                                            // server message is shown before the jump to login.
                                            PrefsHelper mSharedPreferences = new PrefsHelper(BBJYBillActivity.this, "user");
                                            mSharedPreferences.remove2("token");
                                            homeTab = new PrefsHelper.KeyValue("home_page_tab", "1");
                                            mSharedPreferences.saveAll(homeTab);
                                            showToast(bean.getMessage());
                                            CommonUtil.redirectToLogin(BBJYBillActivity.this);
                                            break;
                                        default:
                                            // Any other state shows status 2 and the server's
                                            // message.
                                            mLoadingLayout.setStatus(2);
                                            showToast(message);
                                            break;
                                    }
                                }
                                tabEnabled = true;
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                mSwipeRefreshLayout.finishRefreshing();
                                mLoadingLayout.setStatus(1);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // mLoadingLayout is null once the binding has been cleared, so the
                            // check keeps a late callback from throwing.
                            if (mLoadingLayout != null) {
                                mLoadingLayout.setStatus(2);
                            }
                            tabEnabled = true;
                        }
                        @Override
                        public void onFinish() {
                            // Runs after both success and error. It is the single place that
                            // always closes the pull indicator and turns the tabs back on.
                            if (mSwipeRefreshLayout != null) {
                                mSwipeRefreshLayout.finishRefreshing();
                            }
                            tabEnabled = true;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private DealAdapter adapter;


    /**
     * The adapter wraps deals. A pull-down reloads page 1 as a refresh, and a pull-up calls
     * loadMore, both for the current dealType.
     */
    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter =new DealAdapter(R.layout.item_deal,deals);
            mRecyclerView.setAdapter(adapter);
            mSwipeRefreshLayout.setOnRefreshListener(new com.lcodecore.tkrefreshlayout.RefreshListenerAdapter() {
                @Override
                public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                    loadDeals(true,dealType);
                }

                @Override
                public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                    ///加载更多
                    loadMore(dealType);
                }
            });
            mSwipeRefreshLayout.setTargetView(mRecyclerView);


    }

    /**
     * Fetches pageIndex for the current dealType and appends the result. It queues no timeout
     * message.
     */
    private void loadMore(int dealType) {
        try {
            OkGo.<String>post(ApiUrls.transRecordsUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(this)))
                    .params("pageIndex", ParamEncoder.encode("" +pageIndex))
                    .params("pageSize", ParamEncoder.encode("" +10))
                    .params("type", ParamEncoder.encode("" + dealType))
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                            // The load-more footer is closed as soon as the request starts. The
                            // layout stays disabled until onFinish, which blocks further pulls in
                            // the meantime.
                            mSwipeRefreshLayout.finishLoadmore();
                            mSwipeRefreshLayout.setEnabled(false);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            Gson gson = new Gson();
                            try {
                                DealBean bean = gson.fromJson(response.body(), DealBean.class);
                                if (bean != null) {
                                    String message = bean.getMessage();
                                    String status = bean.getState();
                                    int code = -1;
                                    // Only "0" is treated as success here. "-1" falls to default,
                                    // so there is no redirect to login from this path.
                                    switch (status) {
                                        case "0":
                                            code = 0;
                                            break;
                                    }
                                    switch (code) {
                                        case 0:
                                            List<DealBean.DataBean> list = bean.getData();
                                            // This appends without clearing, so the new page
                                            // follows the rows already shown.
                                            adapter.addData(list);
                                            // Example: 4 rows turn load more off and show the
                                            // last-page toast; 0 rows turn it off without a toast.
                                            // Only exactly 10 rows advance pageIndex.
                                            if (list.size() < 10) {
                                                mSwipeRefreshLayout.setEnableLoadmore(false);
                                                if (list.size() != 0) {
                                                    showToast("这已经是最后一页");
                                                }
                                            } else {
                                                mSwipeRefreshLayout.setEnableLoadmore(true);
                                            ///当前页数
                                                pageIndex += 1;
                                            }
                                            break;
                                        default:
                                            // A failure state sets status 2 on the loading layout
                                            // even though earlier rows are still in the adapter.
                                            mLoadingLayout.setStatus(2);
                                            showToast(message);
                                            break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mSwipeRefreshLayout.finishRefreshing();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            if (adapter != null) {
                                // A network error only tells the adapter that the page failed.
                                // pageIndex is unchanged, so the next pull asks for the same page
                                // again.
                                adapter.loadMoreFail();
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (mSwipeRefreshLayout != null) {
                                // Re-enables the pulls that onStart turned off, on both success
                                // and error.
                                mSwipeRefreshLayout.setEnabled(true);
                            }
                        }




                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupBackButton() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slide animation runs after finish(), the same way onBackPressed does it.
                finish();
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
    }

    @Override
    protected void onDestroy() {
        // Removing pending message 1 stops a queued timeout from touching the views after the
        // activity is gone.
        super.onDestroy();
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(1);
        }
    }

    /**
     * Handles message 1, the load timeout. If the first-page load is still in status 4, it shows
     * the error status and calls OkGo.getInstance().cancelAll().
     */
    Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // cancelAll stops every request on the OkGo client, including any load-more request
            // that is still running.
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 1:
                {
                    // Only a first-page load that is still at status 4 is switched to the error
                    // status; a load that already finished is left as it is.
                    if (mLoadingLayout.getStatus() == 4) {
                        mLoadingLayout.setStatus(2);
                        OkGo.getInstance().cancelAll();
                    }
                }break;
            }
        }
    };
}
