/*
 * Shows one currency's buy records as a list grouped under time headers, with pull-to-refresh and
 * paged load-more. initView reads the currency id from the host activity and fetches the first
 * page. Refresh and retry go through loadBills, which clears the list and rebuilds it. Load-more
 * goes through loadMoreBills, which asks for pageIndex and appends the result. Both post to the
 * same records endpoint for ten rows per page, parse the JSON reply into AssetGroup, and let its
 * state string choose between the success, logout and error handling. groupTimes remembers the
 * header times already shown, so a group continued on the next page is not given a second header.
 */
package com.telrodex.alpha.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telrodex.alpha.Base.BaseFragment;
import com.telrodex.alpha.R;
import com.telrodex.alpha.adapter.AssetBillAdapter;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.model.asset.AssetBillBean;
import com.telrodex.alpha.model.asset.AssetGroup;
import com.telrodex.alpha.model.asset.Bill;
import com.telrodex.alpha.ui.activity.AssetBillActivity;
import com.telrodex.alpha.ui.activity.BuyBillDetailsActivity;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.LoadingLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment registers itself on the adapter in initRecyclerView, so taps on child views of a
 * row come back to onItemChildClick.
 */
public class AssetBillBuyFragment extends BaseFragment implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rcv)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.trl_bill_buy)
    TwinklingRefreshLayout trlBillBuy;
    private AssetBillAdapter adapter;
    /**
     * Rows handed to the adapter when it is built: header beans made from a group time and record
     * beans wrapping a Bill, in display order.
     */
    private ArrayList<AssetBillBean> billList = new ArrayList<>();
    /**
     * Read once from the host activity in initView and sent as currId with every request.
     */
    private String currId;
    private int groupIndex = 0;
    /**
     * Page the last load-more asked for. It starts at 1 because the first page always comes from
     * loadBills, and refresh and retry set it back to 1.
     */
    private int pageIndex = 1;
    /**
     * Group times in the order their headers were added; loadMoreBills compares each incoming
     * group only with the last entry.
     */
    private List<String> groupTimes = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_asset_bill_buy;
    }

    public static AssetBillBuyFragment newInstance() {
        AssetBillBuyFragment assetBillBuyFragment = new AssetBillBuyFragment();
        return assetBillBuyFragment;
    }

    @Override
    protected void initView(View view) {
        // The host must be an AssetBillActivity or this cast throws; the id is read before the
        // first request so that every load uses it.
        currId = ((AssetBillActivity) getActivity()).getCurrencyId();
        initState();
        initLoadingLayout();
        initRecyclerView();
        loadBills(false, "1", currId);
    }

    /**
     * 初始化PageView
     */
    private void initLoadingLayout() {

        mLoadingLayout.setOnRetryListener(new LoadingLayout.OnRetryListener() {
            @Override
            public void onRetry(View view) {
                pageIndex = 1;
                // Retry restarts from page 1 without the refresh flag, so it does not re-enable
                // load-more.
                loadBills(false, "1", currId);
            }
        });
    }

    private void initState() {

    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets two layouts, one for record rows and one for the group header rows
        // placed between them.
        adapter = new AssetBillAdapter(R.layout.item_asset_bill, R.layout.item_asset_bill_header, billList, activity);
        adapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(adapter);
        trlBillBuy.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageIndex = 1;
                // Passing true makes onStart re-enable load-more, which a refresh from page 1
                // needs.
                loadBills(true, "1", currId);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The page number is raised before the request and lowered again on failure, so a
                // failed page is asked for again on the next pull.
                pageIndex++;
                loadMoreBills(false, "1", currId);
            }
        });
        trlBillBuy.setTargetView(mRecyclerView);
    }

    /**
     * Fetches the first page and rebuilds the whole list from it; the request always sends page 1
     * and ten rows, whatever pageIndex holds. The reply arrives through callbacks in the order
     * onStart, then onSuccess or onError, then onFinish, which ends the refresh animation in every
     * case.
     */
    private void loadBills(final boolean isRefresh, String type, String currencyId) {
        try {
            com.lzy.okgo.request.PostRequest<String> request = com.lzy.okgo.OkGo.<String>post(ApiUrls.currencyRecordsUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(activity)))
                    .params("currId", ParamEncoder.encode(currencyId))
                    .params("type", ParamEncoder.encode("1"))
                    .params("pageIndex", ParamEncoder.encode("1"))
                    .params("pageSize", ParamEncoder.encode("10"));
            request.execute(new StringCallback() {

                @Override
                public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                    mLoadingLayout.setStatus(4);
                    if (isRefresh) {
                        trlBillBuy.setEnableLoadmore(true);
                    }
                }

                @Override
                public void onSuccess(Response<String> response) {
                    //解析数据
                    AssetGroup assetGroup = new Gson().fromJson(response.body(), AssetGroup.class);
                    // Gson returns null for an empty body, and then neither the list nor the
                    // loading status changes.
                    if (assetGroup == null) {
                        return;
                    }
                    String state = assetGroup.getState();
                    List<AssetGroup.DataBean> dataList = assetGroup.getData();
                    // State "0" is success, "-1" means the session token is no longer accepted,
                    // and any other state carries an error message.
                    if (TextUtils.equals("0", state)) {
                        if (mLoadingLayout != null) {
                            mLoadingLayout.setStatus(0);
                        }
                        //数据分组
                        if (billList.size() > 0) {
                            // Clearing first makes a refreshed page replace the old rows instead
                            // of following them.
                            billList.clear();
                        }
                        if (dataList != null && dataList.size() > 0) {
                            List<AssetGroup.DataBean.RecordLogBean> recordLogBeens;
                            // Each group adds a header row for its time and then one row per
                            // record. For example, two groups holding 3 and 2 records give 2 + 3 +
                            // 2 = 7 rows.
                            for (AssetGroup.DataBean data : dataList) {
                                groupTimes.add(data.getGroupTime());
                                adapter.addData(new AssetBillBean(true, data.getGroupTime()));
                                recordLogBeens = data.getRecordLog();
                                for (AssetGroup.DataBean.RecordLogBean recordLogBean : recordLogBeens) {
                                    // Records of type "0" get the zbjl_pic icon and every other
                                    // type gets cbjl_pic; the sixth Bill argument is always an
                                    // empty string here.
                                    adapter.addData(new AssetBillBean(new Bill(TextUtils.equals("0", recordLogBean.getType()) ? R.mipmap.zbjl_pic : R.mipmap
                                            .cbjl_pic, recordLogBean.getType(), recordLogBean.getTime(), recordLogBean.getNum(), recordLogBean.getState(), "", recordLogBean.getId(), recordLogBean.getImageUrl
                                            (), recordLogBean.getSymbol())));
                                }
                            }
                        } else {
                            if (mLoadingLayout != null) {
                                mLoadingLayout.setStatus(1);
                            }
                        }
                        adapter.notifyDataSetChanged();

                        if (billList.size() == 0) {
                            if (mLoadingLayout != null) {
                                mLoadingLayout.setStatus(1);
                            }
                        }
                    } else if (TextUtils.equals("-1", state)) {
                        // The stored token is removed from the "user" preferences before the login
                        // screen opens, so the expired token is not sent again.
                        PrefsHelper m = new PrefsHelper(activity, "user");
                        m.remove2("token");
                        showToast(assetGroup.getMessage());
                        CommonUtil.redirectToLogin(activity);
                        activity.overridePendingTransition(R.anim.anim_right_in,
                                R.anim.anim_left_out);
                    } else {
                        // Shows the server's message and puts the loading layout in status 2, the
                        // same status as a network error.
                        showToast(assetGroup.getMessage());
                        if (mLoadingLayout != null) {
                            mLoadingLayout.setStatus(2);
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    if (mLoadingLayout != null) {
                        mLoadingLayout.setStatus(2);
                    }
                }

                @Override
                public void onFinish() {
                    if (trlBillBuy != null) {
                        trlBillBuy.finishRefreshing();
                    }
                }
            });

        } catch (Exception e) {
            // Any exception while building or sending the request is only printed, so the list and
            // the status stay as they were.
            e.printStackTrace();
        }
    }

    /**
     * Fetches the page held in pageIndex and appends its rows. onLoadMore raises pageIndex before
     * calling this, and the "-1" state, other failed states and network errors lower it again.
     */
    private void loadMoreBills(boolean isLoadMore, String type, String currencyId) {

        try {
            com.lzy.okgo.request.PostRequest<String> request = com.lzy.okgo.OkGo.<String>post(ApiUrls.currencyRecordsUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(activity)))
                    .params("currId", ParamEncoder.encode(currencyId))
                    .params("type", ParamEncoder.encode("1"))
                    .params("pageIndex", ParamEncoder.encode("" + pageIndex))
                    .params("pageSize", ParamEncoder.encode("10"));
            request.execute(new StringCallback() {

                @Override
                public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                    mLoadingLayout.setStatus(4);
                }

                @Override
                public void onSuccess(Response<String> response) {
                    // Status 0 is set before the body is parsed, so it holds for every reply that
                    // reaches onSuccess, failed states included.
                    if (mLoadingLayout != null) {
                        mLoadingLayout.setStatus(0);
                    }
                    //解析数据
                    AssetGroup assetGroup = new Gson().fromJson(response.body(), AssetGroup.class);
                    if (assetGroup == null) {
                        // Returning on an empty body leaves pageIndex raised, so the next pull
                        // asks for the page after this one.
                        return;
                    }
                    List<AssetGroup.DataBean> dataList = assetGroup.getData();
                    groupIndex = 0;
                    String state = assetGroup.getState();
                    if (TextUtils.equals("0", state)) {
                        List<AssetGroup.DataBean.RecordLogBean> recordLogBeens;
                        if (dataList != null && dataList.size() > 0) {
                            for (AssetGroup.DataBean data : dataList) {

                                // A header is added only when a group's time differs from the last
                                // one recorded. If the list ends under time A and this page holds
                                // groups A and B, A's rows join the existing A header and a new
                                // header is added for B. While groupTimes is empty, no header is
                                // added at all.
                                if (groupTimes.size() > 0) {
                                    if (!groupTimes.get(groupTimes.size() - 1).equals(data.getGroupTime())) {//当前时间段不存在
                                        groupTimes.add(data.getGroupTime());
                                        adapter.addData(new AssetBillBean(true, data.getGroupTime()));
                                    }
                                }
                                recordLogBeens = data.getRecordLog();
                                for (AssetGroup.DataBean.RecordLogBean recordLogBean : recordLogBeens) {
                                    adapter.addData(new AssetBillBean(new Bill(TextUtils.equals("0", recordLogBean.getType()) ? R.mipmap.zbjl_pic :
                                            R.mipmap.cbjl_pic,
                                            recordLogBean.getType(), recordLogBean.getTime(), recordLogBean.getNum(), recordLogBean.getState(), "", recordLogBean.getId(), recordLogBean.getImageUrl(),
                                            recordLogBean.getSymbol())));
                                }
                            }
                        }
                    } else if (TextUtils.equals("-1", state)) {
                        PrefsHelper m = new PrefsHelper(activity, "user");
                        m.remove2("token");
                        // pageIndex is lowered here as well, but loadMoreFail is not called before
                        // the login screen opens.
                        pageIndex--;
                        showToast(assetGroup.getMessage());
                        CommonUtil.redirectToLogin(activity);
                        activity.overridePendingTransition(R.anim.anim_right_in,
                                R.anim.anim_left_out);
                    } else {
                        pageIndex--;
                        // loadMoreFail lets the adapter mark the failed load, and lowering
                        // pageIndex first means the same page is requested on the next pull.
                        adapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    if (mLoadingLayout != null) {
                        mLoadingLayout.setStatus(2);
                    }
                    pageIndex--;
                    adapter.loadMoreFail();
                }

                @Override
                public void onFinish() {
                    if (trlBillBuy != null) {
                        // Ends the load-more animation; finishRefreshing() is the one used for refresh.
                        trlBillBuy.finishLoadmore();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int i) {
        // The item is read from the fragment's own adapter, not the one passed in. The position
        // must be a record row, because its Bill is taken from t before the view id is checked.
        AssetBillBean assetBillBean = (AssetBillBean) adapter.getItem(i);
        Bill bill = assetBillBean.t;
        String id = bill.getId();
        switch (view.getId()) {
            case R.id.rl:
                //事件统计友盟
                MobclickAgent.onEvent(activity, "buy_record_item", bill.getSymbol());
                Intent recordsIntent = new Intent(activity, BuyBillDetailsActivity.class);
                // The detail screen is given the record id and image url under the keys "id" and
                // "imageUrl".
                recordsIntent.putExtra("id", id);
                recordsIntent.putExtra("imageUrl", bill.getImageUrl());
                startActivity(recordsIntent);
                break;
            default:
                break;
        }
    }

}
