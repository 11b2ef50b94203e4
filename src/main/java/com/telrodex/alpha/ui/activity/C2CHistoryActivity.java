/*
 * Shows the user's paged list of C2C orders, with tabs that filter the list by order status.
 * loadOrders posts the page number, a page size of 10, the status filter and an empty type to the
 * order-list endpoint. Its callback either replaces the shared orders list on page 1 or appends
 * later pages to it, and that list backs the adapter. pageIndex, statusFilter and clickEnabled are
 * shared by the refresh layout, the tabs, the retry action, the delayed handler and the request
 * callbacks. Returning from the details screen shows loading status 4 and reloads page 1 one
 * second later.
 */
package com.telrodex.alpha.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.adapter.C2CHistoryAdapter;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.model.c2c.C2CHistoryBean;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.LoadingLayout;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class C2CHistoryActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rcv_c2c_history)
    RecyclerView mRecyclerView;
    @BindView(R.id.trl_c2c_history)
    TwinklingRefreshLayout trlC2c;
    @BindView(R.id.loading_c2c)
    LoadingLayout loadingC2C;

    @BindView(R.id.tv_c2c_history_all)
    TextView tvAll;
    @BindView(R.id.tv_c2c_history_trading)
    TextView tvTrading;
    @BindView(R.id.tv_c2c_history_finished)
    TextView tvFinished;
    @BindView(R.id.tv_c2c_history_cancel)
    TextView tvCancel;
    @BindView(R.id.rl_c2c_history_all)
    AutoRelativeLayout llAll;
    @BindView(R.id.rl_c2c_history_trading)
    AutoRelativeLayout llTrading;
    @BindView(R.id.rl_c2c_history_finished)
    AutoRelativeLayout llFinished;
    @BindView(R.id.rl_c2c_history_cancel)
    AutoRelativeLayout llCancel;
    C2CHistoryAdapter orderAdapter;

    /**
     * The same list instance the adapter was built with, so clearing or adding to it changes what
     * is shown; it is cleared only when a page-1 success arrives.
     */
    private ArrayList<C2CHistoryBean.DataBean.ListBean> orders = new ArrayList<>();
    /**
     * Never reassigned, so the first load sends an empty status, the same value the All tab sends.
     */
    private String initialStatus = "";
    private String symbol;
    /**
     * The 1-based page to request. Refresh, retry, tab and delayed loads reset it to 1, and
     * load-more raises it by one.
     */
    private int pageIndex = 1;
    /**
     * Sent with every reload and page request. Only the tabs change it, so refresh, retry and
     * load-more keep the current tab's filter.
     */
    private String statusFilter = "";
    /**
     * Blocks tab clicks while a tab-triggered load runs. A tab sets it false, and any success,
     * error or finish callback sets it back to true.
     */
    boolean clickEnabled = true;
    /**
     * Handles the delayed message posted by onActivityResult by reloading page 1 with the current
     * filter, on the looper of the thread that created the activity.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            pageIndex = 1;
            loadOrders(statusFilter, true);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_c2c_history;
    }

    @Override
    protected void initView() {
        setTitleBar(this, getResources().getString(R.string.my_order));
        symbol = getIntent().getStringExtra("symbol");

        initRecyclerView();
        // initRecyclerView must run first so the adapter and the refresh listener exist before
        // this first request's callbacks use them.
        loadOrders(initialStatus, true);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadingC2C.setOnRetryListener(new LoadingLayout.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                pageIndex = 1;
                loadOrders(statusFilter, true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(manager);
        orderAdapter = new C2CHistoryAdapter(R.layout.item_c2c_history, orders);

        mRecyclerView.setAdapter(orderAdapter);
        orderAdapter.setEnableLoadMore(false);

        // Pulling down reloads page 1 and pulling up requests the next page, both with the current
        // filter. The refresh layout's own indicator is ended in the new request's onStart.
        trlC2c.setOnRefreshListener(new com.lcodecore.tkrefreshlayout.RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageIndex = 1;
                loadOrders(statusFilter, true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Moved forward before the request and back again if the request fails.
                pageIndex++;
                loadOrders(statusFilter, false);
            }
        });

        trlC2c.setTargetView(mRecyclerView);

        // Only the check-details button inside a row is handled. The order id is passed as a
        // string and the order type as returned by the bean, and the result comes back to
        // onActivityResult.
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_item_c2c_check_details:
                        Intent intent = new Intent(C2CHistoryActivity.this, C2CDetailsActivity.class);
                        intent.putExtra("id", "" + orders.get(position).getId());
                        intent.putExtra("type", orders.get(position).getOrderType());
                        startActivityForResult(intent, 1);
                        C2CHistoryActivity.this.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);

                        break;
                }
            }
        });

    }

    /**
     * Runs for any returning activity, whatever the codes or data. The reload is delayed 1000 ms
     * through refreshHandler with message what 1, the value onDestroy removes, so a pending reload
     * is dropped when the activity is destroyed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadingC2C.setStatus(4);
        refreshHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @OnClick({R.id.rl_c2c_history_all, R.id.rl_c2c_history_trading,
            R.id.rl_c2c_history_finished, R.id.rl_c2c_history_cancel})
    public void onViewClicked(View view) {
        // Tabs stay blocked only while the loading layout is in status 4, which onStart sets for
        // every request; in any other status, a false flag left over from an earlier load no
        // longer blocks the tab.
        if (loadingC2C.getStatus() != 4) {
            clickEnabled = true;
        }
        if (clickEnabled) {
            // Each tab sets the filter, starts a page-1 load, highlights its own label and greys
            // the other three. The filter strings go to the server as they stand; a new tab needs
            // its id in the @OnClick list and its own case here.
            switch (view.getId()) {
                case R.id.rl_c2c_history_all:
                    clickEnabled = false;
                    statusFilter = "";
                    loadOrders(statusFilter, true);
                    tvAll.setTextColor(getResources().getColor(R.color.whole_yellow));
                    tvTrading.setTextColor(getResources().getColor(R.color.colorGrey6));
                    tvFinished.setTextColor(getResources().getColor(R.color.colorGrey6));
                    tvCancel.setTextColor(getResources().getColor(R.color.colorGrey6));
                    break;
                case R.id.rl_c2c_history_trading:
                    clickEnabled = false;
                    statusFilter = "EX_ORDER_STATUS_TRADE";
                    loadOrders(statusFilter, true);
                    tvAll.setTextColor(getResources().getColor(R.color.colorGrey6));
                    tvTrading.setTextColor(getResources().getColor(R.color.whole_yellow));
                    tvFinished.setTextColor(getResources().getColor(R.color.colorGrey6));
                    tvCancel.setTextColor(getResources().getColor(R.color.colorGrey6));
                    break;
                case R.id.rl_c2c_history_finished:
                    clickEnabled = false;
                    statusFilter = "EX_ORDER_STATUS_DONE";
                    loadOrders(statusFilter, true);
                    tvAll.setTextColor(getResources().getColor(R.color.colorGrey6));
                    tvTrading.setTextColor(getResources().getColor(R.color.colorGrey6));
                    tvFinished.setTextColor(getResources().getColor(R.color.whole_yellow));
                    tvCancel.setTextColor(getResources().getColor(R.color.colorGrey6));
                    break;
                case R.id.rl_c2c_history_cancel:
                    clickEnabled = false;
                    statusFilter = "EX_ORDER_STATUS_CANCEL";
                    loadOrders(statusFilter, true);
                    tvAll.setTextColor(getResources().getColor(R.color.colorGrey6));
                    tvTrading.setTextColor(getResources().getColor(R.color.colorGrey6));
                    tvFinished.setTextColor(getResources().getColor(R.color.colorGrey6));
                    tvCancel.setTextColor(getResources().getColor(R.color.whole_yellow));
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * With resetPage true, pageIndex is set to 1 before the parameters are built, so the request
     * and the callback's page-1 check agree. With false, the value already raised by onLoadMore is
     * sent. Every parameter, including the empty type, goes through ParamEncoder.encode.
     */
    private void loadOrders(final String status, final boolean resetPage) {
        if (resetPage) pageIndex = 1;
        try {
            OkGo.<String>post(ApiUrls.c2cOrderListUrl)
                    .params("pageIndex", ParamEncoder.encode(pageIndex + ""), new boolean[0])
                    .params("pageSize", ParamEncoder.encode("10"), new boolean[0])
                    .params("status", ParamEncoder.encode(status), new boolean[0])
                    .params("type", ParamEncoder.encode(""), new boolean[0])
                    .execute(new ProgressDialogCallback<String>(this) {
                        // On a reset, the pull-to-refresh is ended and load-more is turned back
                        // on, because an earlier short page may have turned it off.
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            if (resetPage) {
                                trlC2c.finishRefreshing();
                                trlC2c.setEnableLoadmore(true);
                            } else {
                                trlC2c.finishLoadmore();
                            }

                            loadingC2C.setStatus(4);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            // A null bean skips all state handling; clickEnabled is still restored
                            // in onFinish.
                            C2CHistoryBean bean = new Gson().fromJson(response.body(), C2CHistoryBean.class);
                            if (bean != null) {
                                String message = bean.getMessage();
                                // State 0 is the only path that updates the list; any other state
                                // shows the server's message.
                                switch (bean.getState()) {
                                    case -1: //token失效
                                        // The stored token is removed and the user is sent to the
                                        // login screen. A load-more page is stepped back so the
                                        // next pull asks for it again.
                                        new PrefsHelper(C2CHistoryActivity.this, "user").remove2("token");
                                        if (!resetPage && pageIndex > 1) pageIndex--;
                                        showToast(message);
                                        CommonUtil.redirectToLogin(C2CHistoryActivity.this);
                                        C2CHistoryActivity.this.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                                        break;
                                    case 0:
                                        loadingC2C.setStatus(0);
                                        List<C2CHistoryBean.DataBean.ListBean> list = bean.getData().getList();
                                        // Page 1 clears the list before adding, so a refresh or
                                        // tab switch replaces the rows, while later pages append.
                                        // For example, pages 1 and 2 with 10 rows each give 20
                                        // orders, and a refresh brings the list back to 10.
                                        if (pageIndex == 1) orders.clear();
                                        orderAdapter.addData(list);
                                        // A page shorter than the page size of 10 turns load-more
                                        // off until the next reset turns it on again in onStart.
                                        // For example, a third page with 4 rows ends paging at 24
                                        // orders.
                                        if (list.size() < 10 && pageIndex != 0) {
                                            trlC2c.setEnableLoadmore(false);
                                        }
                                        // Status 1 is set only when the list is still empty after
                                        // the page was added.
                                        if (orders.size() == 0)
                                            loadingC2C.setStatus(1);
                                        break;

                                    default:
                                        if (loadingC2C != null)
                                            loadingC2C.setStatus(2);
                                        showToast(message);
                                        if (!resetPage && pageIndex > 1) pageIndex--;
                                        break;
                                }
                                clickEnabled = true;
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // unbind in the binding class sets loadingC2C to null, so it is
                            // checked before use.
                            if (loadingC2C != null) loadingC2C.setStatus(2);
                            clickEnabled = true;
                            if (!resetPage && pageIndex > 1) pageIndex--;
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            clickEnabled = true;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides the default back handling, this finishes the activity and plays the reverse slide
     * animation. The back icon calls it too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a reload still pending from onActivityResult.
        refreshHandler.removeMessages(1);
    }
}
