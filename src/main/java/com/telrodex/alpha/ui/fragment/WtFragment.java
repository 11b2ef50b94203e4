/*
 * Shows a paged list of the user's entrusts, filtered by one of four tabs, and lets a row open its
 * details or cancel the entrust. Every load goes through loadEntrusts, which queues a 15-second
 * timeout message and posts the token, page, page size 10 and type to entrustRecordsUrl. The rows
 * go into entrustList, the list handed to EntrustAdapter. Tab clicks, pull-to-refresh, retry,
 * being shown again and onResume all reload from page 1, while load-more increments pageIndex and
 * appends. isIdle and the loading layout's status together hold back tab switches while a list
 * request is under way, and cancelling posts to revokeEntrustRecordsUrl and then drops or relabels
 * the row depending on the active tab.
 */
package com.telrodex.alpha.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.telrodex.alpha.Base.BaseFragment;
import com.telrodex.alpha.R;
import com.telrodex.alpha.adapter.EntrustAdapter;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.model.bbjy.EntrustBean;
import com.telrodex.alpha.ui.activity.EntrustDetailsActivity;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.LoadingLayout;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnItemChildClickListener itself so setupRecycler can register the fragment for the
 * row and cancel-button taps handled in onItemChildClick.
 */
public class WtFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * These views are filled in by WtFragment_ViewBinding and set back to null by its unbind, so
     * callbacks that outlive the view can find them null.
     */
    @BindView(R.id.trl_entrust)
    TwinklingRefreshLayout trlEntrust;
    @BindView(R.id.loading_entrust)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.rl_all)
    AutoRelativeLayout mRlAll;
    @BindView(R.id.rl_entrusting)
    AutoRelativeLayout mRlEntrusting;
    @BindView(R.id.rl_already_finished)
    AutoRelativeLayout mRlFinish;
    @BindView(R.id.rl_already_revoke)
    AutoRelativeLayout mRlRevoke;
    @BindView(R.id.tv_all_normal)
    TextView         tvAll;
    @BindView(R.id.tv_entrusting)
    TextView         tvEntrusting;
    @BindView(R.id.tv_already_finished)
    TextView         tvAlreadyFinished;
    @BindView(R.id.tv_already_revoke)
    TextView         tvAlreadyRevoke;
    @BindView(R.id.rcv)
    RecyclerView     mRecyclerView;

    /**
     * Created in setupRecycler with entrustList; positions reported by the adapter are used as
     * indexes into entrustList.
     */
    private EntrustAdapter adapter;
    /**
     * Rows for the active tab; cleared only when a page-1 response succeeds, so after a tab switch
     * the old rows stay until the new data arrives.
     */
    private ArrayList<EntrustBean.DataBean> entrustList = new ArrayList<>();
    private String entrustType = "4";//委托类型：1=没成交委托，2=成交委托，3=已经取消委托；4=全部
    /**
     * One-based page number sent as pageIndex; refresh loads set it back to 1 and onLoadMore
     * increments it before loading.
     */
    private int pageIndex = 1;//当前页码
    /**
     * Gate for tab clicks: onViewClicked sets it false when it starts a load, and the end of a
     * list request sets it true again.
     */
    boolean isIdle = true;

    public static WtFragment newInstance() {
        return new WtFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wt;
    }

    /**
     * setupRecycler has to run before the simulated tap on the All tab, because that tap starts
     * the first load and its success path calls adapter.addData.
     */
    @Override
    protected void initView(View rootView) {
        setupRecycler();
        setupLoading();
        onViewClicked(mRlAll);
    }

    private void setupLoading() {
        // A retry reuses the current tab's type and restarts from page 1.
        mLoadingLayout.setOnRetryListener(new LoadingLayout.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                loadEntrusts(entrustType, true);
            }
        });
    }

    // Gives up a load that is still running after the timeout
    Handler timeoutHandler = new Handler() {
        // Only message 1 is handled: if the layout still has status 4, the value onStart sets, the
        // status becomes 2, the value onError uses, and every request on the shared OkGo instance
        // is cancelled.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (mLoadingLayout.getStatus() == 4) {
                        mLoadingLayout.setStatus(2);
                        OkGo.getInstance().cancelAll();
                    }
                    break;
            }
        }
    };

    /**
     * 加载委托列表信息
     */
    private void loadEntrusts(String type, final boolean refresh) {
        // Every call replaces any pending timeout message with a new one, so only the latest
        // load's timer can fire.
        timeoutHandler.removeMessages(1);
        // 15000 ms timeout; handleMessage checks the status only when the timeout fires, so a load
        // whose callback has already moved the status off 4 is left alone.
        timeoutHandler.sendEmptyMessageDelayed(1, 15000);

        // Refresh loads always request page 1, whatever value pageIndex held before.
        if (refresh) {
            pageIndex = 1;
        }

        try {
            // Every parameter, including the fixed page size 10, goes through ParamEncoder.encode
            // before it is posted; the token comes from CommonUtil.getToken.
            PostRequest request = OkGo.post(ApiUrls.entrustRecordsUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(activity)), new boolean[0])
                    .params("pageIndex", ParamEncoder.encode("" + pageIndex), new boolean[0])
                    .params("pageSize", ParamEncoder.encode("10"), new boolean[0])
                    .params("type", ParamEncoder.encode(type), new boolean[0]);

            request.execute(new ProgressDialogCallback<String>(activity) {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    // The pull-refresh or load-more indicator closes as soon as the request starts
                    // rather than when data arrives; a refresh also turns load-more back on in
                    // case a short page turned it off.
                    if (refresh) {
                        trlEntrust.finishRefreshing();
                        trlEntrust.setEnableLoadmore(true);
                    } else {
                        trlEntrust.finishLoadmore();
                    }
                    // onViewClicked and handleMessage test for status 4 to tell that a list
                    // request has started and not yet settled.
                    mLoadingLayout.setStatus(4);
                }

                @Override
                public void onSuccess(Response<String> response) {
                    // The body is parsed with Gson; a null result skips the switch, so only isIdle
                    // is reset.
                    EntrustBean entrustBean = new Gson().fromJson(response.body(), EntrustBean.class);
                    if (entrustBean != null) {
                        String message = entrustBean.getMessage();
                        switch (entrustBean.getState()) {
                            case 0:
                                mLoadingLayout.setStatus(0);
                                List<EntrustBean.DataBean> data = entrustBean.getData();
                                // Only a page-1 response clears entrustList before the new rows
                                // are added; later pages add to what is already shown.
                                if (pageIndex == 1) {
                                    entrustList.clear();
                                }
                                adapter.addData(data);

                                //数据不够，禁用上拉加载
                                if (data.size() < 10 && pageIndex != 0) {
                                    trlEntrust.setEnableLoadmore(false);
                                }
                                // Status 1 marks an empty result and replaces the status 0 set
                                // above when no rows are present.
                                if (entrustList.size() == 0) {
                                    mLoadingLayout.setStatus(1);
                                }

                                break;
                            case -1:
                                // State -1 sends the user to the login screen with a custom
                                // transition, removes the stored token from the user preferences
                                // and shows the server's message.
                                isIdle = true;
                                CommonUtil.redirectToLogin(activity);
                                activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                                new PrefsHelper(activity, "user").remove2("token");
                                showToast(message);
                                break;
                            default:
                                // Any other state shows status 2 and the server's message.
                                mLoadingLayout.setStatus(2);
                                showToast(message);
                                isIdle = true;
                                break;
                        }
                    }
                    // Set after the switch so that every successful response, even one that parsed
                    // to null, frees the tabs again.
                    isIdle = true;
                }

                @Override
                public void onError(Response<String> response) {
                    // mLoadingLayout is null once WtFragment_ViewBinding.unbind has run, so an
                    // error that arrives after the view is gone changes nothing here.
                    if (mLoadingLayout != null) {
                        mLoadingLayout.setStatus(2);
                        isIdle = true;
                    }
                }

                @Override
                public void onFinish() {
                    // onFinish runs after both success and error, so isIdle ends true whatever the
                    // outcome.
                    super.onFinish();
                    isIdle = true;
                }
            });
        } catch (Exception e) {
            // A failure while building the request is only printed; the timeout message posted
            // above stays queued.
            e.printStackTrace();
        }
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter is given entrustList, and onItemChildClick and cancelEntrust later read and
        // change rows by indexing that same list.
        adapter = new EntrustAdapter(R.layout.item_entrust, entrustList);
        mRecyclerView.setAdapter(adapter);

        //Item中子View的点击事件
        adapter.setOnItemChildClickListener(this);

        // A pull-down reloads the current tab from page 1, and a pull-up asks for the next page
        // and appends it.
        trlEntrust.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageIndex = 0;
                loadEntrusts(entrustType, true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Incremented before the request, so after page 1 the first load-more asks for
                // page 2.
                pageIndex++;
                loadEntrusts(entrustType, false);
            }
        });

        // Points the refresh layout at the RecyclerView as the scrolling child it watches.
        trlEntrust.setTargetView(mRecyclerView);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the fragment again after it was hidden reloads page 1 of the current tab.
        if (!hidden) {
            loadEntrusts(entrustType, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume also reloads page 1, so coming back from EntrustDetailsActivity fetches the
        // list again.
        loadEntrusts(entrustType, true);
    }

    @OnClick({R.id.rl_all, R.id.rl_entrusting, R.id.rl_already_finished, R.id.rl_already_revoke})
    public void onViewClicked(View view) {
        // Any status other than 4 means no list request is pending, so a leftover false isIdle is
        // cleared; clicks are ignored only while the status is 4 and isIdle is false.
        if (mLoadingLayout.getStatus() != 4) {
            isIdle = true;
        }
        if (isIdle) {
            // Each tab colours its own label fix_blue and greys the other three, stores its type
            // (All 4, Entrusting 1, Finished 2, Revoked 3) and reloads from page 1.
            switch (view.getId()) {
                case R.id.rl_all:
                    isIdle = false;
                    tvAll.setTextColor(getResources().getColor(R.color.fix_blue));
                    tvEntrusting.setTextColor(getResources().getColor(R.color.colorGrey6));
                    tvAlreadyFinished.setTextColor(getResources().getColor(R.color.colorGrey6));
                    tvAlreadyRevoke.setTextColor(getResources().getColor(R.color.colorGrey6));

                    entrustType = "4";
                    loadEntrusts(entrustType, true);
                    break;
                case R.id.rl_entrusting:
                    isIdle = false;
                    tvAll.setTextColor(getResources().getColor(R.color.colorGrey6));
                    tvEntrusting.setTextColor(getResources().getColor(R.color.fix_blue));
                    tvAlreadyFinished.setTextColor(getResources().getColor(R.color.colorGrey6));
                    tvAlreadyRevoke.setTextColor(getResources().getColor(R.color.colorGrey6));

                    entrustType = "1";
                    loadEntrusts(entrustType, true);
                    break;
                case R.id.rl_already_finished:
                    isIdle = false;
                    tvAll.setTextColor(getResources().getColor(R.color.colorGrey6));
                    tvEntrusting.setTextColor(getResources().getColor(R.color.colorGrey6));
                    tvAlreadyFinished.setTextColor(getResources().getColor(R.color.fix_blue));
                    tvAlreadyRevoke.setTextColor(getResources().getColor(R.color.colorGrey6));

                    entrustType = "2";
                    loadEntrusts(entrustType, true);
                    break;
                case R.id.rl_already_revoke:
                    isIdle = false;
                    tvAll.setTextColor(getResources().getColor(R.color.colorGrey9));
                    tvEntrusting.setTextColor(getResources().getColor(R.color.colorGrey9));
                    tvAlreadyFinished.setTextColor(getResources().getColor(R.color.colorGrey9));
                    tvAlreadyRevoke.setTextColor(getResources().getColor(R.color.fix_blue));

                    entrustType = "3";
                    loadEntrusts(entrustType, true);
                    break;
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
        // position is used directly as an index into entrustList.
        EntrustBean.DataBean dataBean = entrustList.get(position);
        int id = dataBean.getId();

        switch (view.getId()) {
            case R.id.rl_entrust_item://条目
                Intent intent = new Intent(activity, EntrustDetailsActivity.class);
                // The entrust id is passed as an int extra named id.
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.bt_entrust_cancel://撤单
                // Logs a revoke_bill analytics event whose value is the amount symbol and price
                // symbol joined by a slash, before the cancel request is sent.
                MobclickAgent.onEvent(activity, "revoke_bill", dataBean.getAmountSymbol() + "/" + dataBean.getPriceSymbol());
                // The int id is sent as a string, and position lets the success handler find the
                // same row.
                cancelEntrust("" + id, position);
                break;
        }
    }

    /**
     * 撤单
     *
     * @param id       委托id
     * @param position 指定行
     */
    private void cancelEntrust(String id, final int position) {
        try {
            // Posts the token and the entrust id, both passed through ParamEncoder.encode, to
            // revokeEntrustRecordsUrl.
            PostRequest request = OkGo.post(ApiUrls.revokeEntrustRecordsUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(activity)), new boolean[0])
                    .params("id", ParamEncoder.encode(id), new boolean[0]);
            request.execute(new StringCallback() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    // The dialog shown here is closed in onFinish after both success and error.
                    showLoadingDialog(getString(R.string.zzcx));
                }

                @Override
                public void onSuccess(Response<String> response) {
                    // Parsed with fastjson rather than Gson; state and message are read as strings
                    // from the raw object.
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    if (jsonObject != null) {
                        switch (jsonObject.getString("state")) {
                            case "0":
                                // On the Entrusting tab (type 1) the cancelled entrust is removed
                                // from the list; on every other tab the row stays and its order
                                // status is set to EX_ORDER_STATUS_CANCEL_DONE.
                                if ("1".equals(entrustType)) {
                                    adapter.remove(position);
                                } else {
                                    entrustList.get(position).setOrderStatus("EX_ORDER_STATUS_CANCEL_DONE");
                                }
                                adapter.notifyDataSetChanged();
                                // When the last row has just been removed, the layout switches to
                                // status 1, the same value loadEntrusts sets for an empty list.
                                if (adapter.getItemCount() == 0) {
                                    mLoadingLayout.setStatus(1);
                                }
                                showToast(jsonObject.getString("message"));
                                break;
                            case "-1":
                                // State -1 only removes the stored token from the user preferences
                                // and shows the message, and the list is left as it is.
                                new PrefsHelper(activity, "user").remove2("token");
                                showToast(jsonObject.getString("message"));
                                break;
                            default:
                                showToast(jsonObject.getString("message"));
                                break;
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // Network failures show the generic net_error string instead of a message from
                    // the server.
                    showToast(getString(R.string.net_error));
                }

                @Override
                public void onFinish() {
                    dismissLoadingDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes a queued timeout so handleMessage cannot touch the loading layout after the view
        // is destroyed.
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(1);
        }
    }
}
