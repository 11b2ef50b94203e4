/*
 * Shows the sell-side asset bill history for one currency as a paged list of date-group headers,
 * each followed by its record rows. The currency id comes from the host activity. requestBills
 * rebuilds the list from the first page, while loadMoreBills appends later pages. Both read the
 * same server response shape and share the bills list, the groupTimes history and the pageIndex
 * counter. Tapping a record row opens its detail screen with the record id and image URL.
 */
package com.telrodex.alpha.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.telrodex.alpha.Base.BaseFragment;
import com.telrodex.alpha.R;
import com.telrodex.alpha.adapter.AssetBillAdapter;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.model.asset.AssetBillBean;
import com.telrodex.alpha.model.asset.AssetGroup;
import com.telrodex.alpha.model.asset.Bill;
import com.telrodex.alpha.ui.activity.AssetBillActivity;
import com.telrodex.alpha.ui.activity.SellBillDetailsActivity;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.LoadingLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AssetBillSellFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rcv)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.trl_bill_sell)
    TwinklingRefreshLayout trlBillSell;
    /**
     * Backing list handed to the adapter at construction, so clearing it here empties the
     * adapter's rows; it holds header entries and record entries interleaved in display order.
     */
    private ArrayList<AssetBillBean> bills = new ArrayList<>();
    private AssetBillAdapter billAdapter;
    /**
     * Read once in initView and reused by every later first-page, retry, refresh and load-more
     * request.
     */
    private String currId = "";
    /**
     * Page number for the next load-more request; it starts at 1, and refresh or retry reset it to
     * 1 because the first page is always requested as page 1.
     */
    private int pageIndex = 1;
    /**
     * Group times of every header row added so far, in order; loadMoreBills compares a new page's
     * groups against the last entry to decide whether a new header is needed.
     */
    private List<String> groupTimes = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_asset_bill_sell;
    }

    public static AssetBillSellFragment newInstance() {
        return new AssetBillSellFragment();
    }

    @Override
    protected void initView(View rootView) {
        // Casts the host, so this fragment only works inside an AssetBillActivity; any other host
        // throws ClassCastException here.
        currId = ((AssetBillActivity) getActivity()).getCurrencyId();
        initRecyclerView();
        // Initial load uses the non-refresh path, so onStart drives the loading layout instead of
        // the pull-to-refresh control.
        requestBills(false, "0", currId);
        mLoadingLayout.setOnRetryListener(new LoadingLayout.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                // Retry goes back to page 1 so a later load-more continues from page 2.
                pageIndex = 1;
                requestBills(false, "0", currId);
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(manager);
        // The adapter is given the same bills list this fragment clears and refills, which is why
        // requestBills can clear bills directly before adding new rows.
        billAdapter = new AssetBillAdapter(R.layout.item_asset_bill, R.layout.item_asset_bill_header, bills, activity);
        billAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(billAdapter);
        trlBillSell.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageIndex = 1;
                // Pull-to-refresh reloads page 1 with isRefreshRequest true, which re-enables
                // load-more in onStart.
                requestBills(true, "0", currId);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The counter is advanced before the request so loadMoreBills sends the new page;
                // every failure path in that callback subtracts 1 again. For example, going from
                // page 1 to page 2 and failing leaves pageIndex at 1, so the next attempt asks for
                // page 2 again.
                pageIndex += 1;
                loadMoreBills(false, "0", currId);
            }
        });
        // Tells the refresh layout which child's scroll position decides whether a pull triggers
        // refresh or load-more.
        trlBillSell.setTargetView(mRecyclerView);
    }


    private void requestBills(boolean isRefreshRequest, String type, String currId) {
        try {
            // Every parameter passes through ParamEncoder; this request always sends type "0",
            // page "1" and page size "10", whatever the type argument and pageIndex hold.
            PostRequest<String> r = OkGo.<String>post(ApiUrls.currencyRecordsUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(activity)))
                    .params("currId", ParamEncoder.encode(currId))
                    .params("type", ParamEncoder.encode("0"))
                    .params("pageIndex", ParamEncoder.encode("1"))
                    .params("pageSize", ParamEncoder.encode("10"));
            r.execute(new StringCallback() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    mLoadingLayout.setStatus(4);
                    // For a refresh the load-more feature is switched back on, in case an earlier
                    // load-more had turned it off.
                    if (!isRefreshRequest) {
                        mLoadingLayout.setStatus(4);
                    } else {
                        trlBillSell.setEnableLoadmore(true);
                    }
                }

                @Override
                public void onSuccess(Response<String> response) {
                    // A null or empty body makes Gson return null, in which case the callback
                    // returns without touching the list or the loading layout.
                    AssetGroup bean = new Gson().fromJson(response.body(), AssetGroup.class);
                    if (bean == null) return;
                    String state = bean.getState();
                    List<AssetGroup.DataBean> data = bean.getData();
                    // State "0" means success; the whole list is rebuilt from this page's groups.
                    if (TextUtils.equals("0", state)) {
                        mLoadingLayout.setStatus(0);
                        if (bills.size() > 0) {
                            bills.clear();
                        }
                        if (data != null && data.size() > 0) {
                            for (AssetGroup.DataBean n : data) {
                                groupTimes.add(n.getGroupTime());
                                // A header row is added for each group, followed by that group's
                                // records.
                                billAdapter.addData(new AssetBillBean(true, n.getGroupTime()));
                                for (AssetGroup.DataBean.RecordLogBean recordLogBean : n.getRecordLog()) {
                                    // The icon depends on the record type: type "0" gets zbjl_pic
                                    // and any other type gets cbjl_pic. The empty string fills the
                                    // sixth Bill field.
                                    billAdapter.addData(new AssetBillBean(new Bill(
                                            (TextUtils.equals("0", recordLogBean.getType())) ? R.mipmap.zbjl_pic : R.mipmap.cbjl_pic,
                                            recordLogBean.getType(),
                                            recordLogBean.getTime(),
                                            recordLogBean.getNum(),
                                            recordLogBean.getState(),
                                            "", recordLogBean.getId(),
                                            recordLogBean.getImageUrl(),
                                            recordLogBean.getSymbol()
                                    )));
                                }
                            }
                        }
                        billAdapter.notifyDataSetChanged();
                        // With no headers or records after the rebuild, the loading layout is
                        // switched to status 1 instead of showing an empty list.
                        if (bills.size() == 0) {
                            mLoadingLayout.setStatus(1);
                        }
                    } else if (TextUtils.equals("-1", state)) {
                        // State "-1" drops the saved token from the "user" preferences, shows the
                        // server message and sends the user to login with a slide animation.
                        PrefsHelper prefs = new PrefsHelper(activity, "user");
                        prefs.remove2("token");
                        showToast(bean.getMessage());
                        CommonUtil.redirectToLogin(activity);
                        activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
                    } else {
                        showToast(bean.getMessage());
                        if (mLoadingLayout != null) mLoadingLayout.setStatus(2);
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // The null check covers a response that arrives after the views were unbound.
                    if (mLoadingLayout != null) mLoadingLayout.setStatus(2);
                }

                @Override
                public void onFinish() {
                    // The refresh spinner is stopped in onFinish so it ends after both success and
                    // error.
                    if (trlBillSell != null)
                        trlBillSell.finishRefreshing();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void loadMoreBills(boolean isRefreshRequest, String type, String currId) {
        try {
            PostRequest<String> r = OkGo.<String>post(ApiUrls.currencyRecordsUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(activity)))
                    .params("currId", ParamEncoder.encode(currId))
                    .params("type", ParamEncoder.encode("0"))
                    .params("pageIndex", ParamEncoder.encode(pageIndex + ""))
                    .params("pageSize", ParamEncoder.encode("10"));

            r.execute(new StringCallback() {

                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    mLoadingLayout.setStatus(4);
                }

                @Override
                public void onSuccess(Response<String> response) {
                    // The loading layout is reset before parsing, so it changes even when the
                    // state turns out to be an error.
                    mLoadingLayout.setStatus(0);
                    AssetGroup bean = new Gson().fromJson(response.body(), AssetGroup.class);
                    if (bean == null) return;
                    String state = bean.getState();
                    List<AssetGroup.DataBean> data = bean.getData();
                    if (TextUtils.equals("0", state)) {
                        if (data != null && data.size() > 0) {

                            for (AssetGroup.DataBean n : data) {
                                // a new header is only added when the group differs from the last one shown
                                if (groupTimes.size() > 0 && !groupTimes.get(groupTimes.size() - 1).equals(n.getGroupTime())) {
                                    groupTimes.add(n.getGroupTime());
                                    billAdapter.addData(new AssetBillBean(true, n.getGroupTime()));
                                }
                                for (AssetGroup.DataBean.RecordLogBean recordLogBean : n.getRecordLog()) {
                                    billAdapter.addData(new AssetBillBean(new Bill(
                                            (TextUtils.equals("0", recordLogBean.getType())) ? R.mipmap.zbjl_pic : R.mipmap.cbjl_pic,
                                            recordLogBean.getType(),
                                            recordLogBean.getTime(),
                                            recordLogBean.getNum(),
                                            recordLogBean.getState(),
                                            "",
                                            recordLogBean.getId(),
                                            recordLogBean.getImageUrl(),
                                            recordLogBean.getSymbol()
                                    )));
                                }
                            }
                        }
                    } else if (TextUtils.equals("-1", state)) {
                        PrefsHelper prefs = new PrefsHelper(activity, "user");
                        prefs.remove2("token");
                        // The page counter is rolled back so the failed page is requested again
                        // after re-login.
                        pageIndex -= 1;


                        showToast(bean.getMessage());
                        CommonUtil.redirectToLogin(activity);
                        activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
                    } else {
                        pageIndex -= 1;
                        // The adapter is told the load failed, and the counter is rolled back so
                        // the same page is retried.
                        billAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    if (mLoadingLayout != null)
                        mLoadingLayout.setStatus(2);
                    // Network errors roll back the page counter just as server errors do.
                    pageIndex -= 1;
                    if (billAdapter != null)
                        billAdapter.loadMoreFail();
                }

                @Override
                public void onFinish() {
                    // Load-more stopping happens in onFinish, so it covers success, server error
                    // and network error alike.
                    if (trlBillSell != null)
                        trlBillSell.finishLoadmore();
                }
            });
        } catch (
                Exception e)

        {
            e.printStackTrace();
        }

    }

    @Override

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AssetBillBean item = (AssetBillBean) billAdapter.getItem(position);
        // The record's Bill is read from the row's t field; its id and image URL are passed to the
        // detail screen.
        Bill bill = item.t;
        String id = bill.getId();
        switch (view.getId()) {
            case R.id.rl:
                // Before the detail screen opens, an analytics event is logged with the record's
                // symbol as its label.
                MobclickAgent.onEvent(activity, "sell_record_item", bill.getSymbol());
                Intent i = new Intent(activity, SellBillDetailsActivity.class);
                i.putExtra("id", id);
                i.putExtra("imageUrl", bill.getImageUrl());
                startActivity(i);
                break;
            default:
                break;
        }
    }
}
