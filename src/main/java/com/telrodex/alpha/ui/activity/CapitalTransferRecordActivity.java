/*
 * Shows the paged history of transfers with pull-to-refresh and load-more. pageNum is shared
 * between the refresh listener, the retry listener and the callbacks of loadRecords. Refresh and
 * retry reset it to 1, load-more increments it before requesting, and a rejected or failed page
 * request steps it back. Results for page 1 replace the list and later pages are appended. A state
 * of -1 clears the token and sends the user to login.
 */
package com.telrodex.alpha.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.adapter.CapitalTransferRecordAdapter;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.model.contract.CapitalTransferRecordBean;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.LoadingLayout;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class CapitalTransferRecordActivity extends BaseActivity {

    @BindView(R.id.iv_transfer_record_back)
    ImageView ivBack;
    @BindView(R.id.rcv_capital_record)
    RecyclerView rcvRecord;
    @BindView(R.id.trl_capital)
    TwinklingRefreshLayout trlCapital;
    @BindView(R.id.loading_capital)
    LoadingLayout loadingCapital;

    /**
     * The adapter is given this same list, so addAll followed by notifyDataSetChanged updates the
     * display.
     */
    private List<CapitalTransferRecordBean.DataBean> records;
    CapitalTransferRecordAdapter adapter;
    private int pageNum = 1;
    /**
     * Becomes true once any page adds rows and false only when page 1 comes back empty; onFinish
     * shows the content status only while it is true.
     */
    private boolean hasData = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capital_transfer_record;
    }

    @Override
    protected void initView() {
        CommonUtil.setTransparentStatusBar(this);
        CommonUtil.setStatusBarStyle(this, true);
        initListeners();
        initRecyclerView();
        // initRecyclerView must run first, because the success callback uses records and adapter.
        loadRecords(pageNum);
    }

    /**
     * 划转记录列表
     */
    private void loadRecords(int pageNumber) {
        // Requests one page of 10 rows with the encoded page number and token.
        try {
            PostRequest request = com.lzy.okgo.OkGo.post(ApiUrls.cfdTransferRecordUrl).
                    params("pageNum", ParamEncoder.encode(pageNumber + ""))
                    .params("pageSize", ParamEncoder.encode("10"))
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(this)));
            request.execute(new ProgressDialogCallback<String>(this) {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    if (loadingCapital != null)
                        loadingCapital.setStatus(4);
                }

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        CapitalTransferRecordBean transferRecordBean = new Gson().fromJson(response.body(), CapitalTransferRecordBean.class);
                        if (transferRecordBean.getState() == 0) {
                            // Tests the pageNum field rather than the pageNumber argument, so a
                            // refresh started meanwhile also decides whether the list is cleared.
                            if (pageNum == 1) {
                                records.clear();
                            }
                            if (transferRecordBean.getData().size() > 0) {
                                records.addAll(transferRecordBean.getData());
                                adapter.notifyDataSetChanged();
                                hasData = true;
                            } else {
                                // An empty later page changes nothing, so the rows already shown
                                // and hasData are kept.
                                if (pageNum == 1) {
                                    loadingCapital.setStatus(1);
                                    hasData = false;
                                }
                            }
                        } else if (transferRecordBean.getState() == -1) {
                            PrefsHelper prefsHelper = new PrefsHelper(CapitalTransferRecordActivity.this, "user");      // token验证失败，需登录切换账户后才能继续访问
                            prefsHelper.remove2("token");
                            showToast(transferRecordBean.getMessage());
                            finish();
                            CommonUtil.redirectToLogin(CapitalTransferRecordActivity.this);
                            overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                        } else {
                            showToast(transferRecordBean.getMessage());
                            // Undoes the increment made by load-more. For example, pageNum goes
                            // 2→3, the server rejects page 3, pageNum returns to 2, and the next
                            // load-more asks for page 3 again. The equality check skips this if
                            // pageNum has already been changed by a refresh.
                            if (pageNumber > 1 && pageNum == pageNumber) pageNum--;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (loadingCapital != null)
                        loadingCapital.setStatus(2);
                    if (trlCapital != null)
                        if (pageNum == 1) trlCapital.finishRefreshing();
                        else trlCapital.finishLoadmore();
                    if (pageNumber > 1 && pageNum == pageNumber) pageNum--;
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (loadingCapital != null && hasData)
                        loadingCapital.setStatus(0);
                    // Ends whichever indicator matches the current page: the refresh one for page
                    // 1, otherwise the load-more one.
                    if (trlCapital != null)
                        if (pageNum == 1) trlCapital.finishRefreshing();
                        else trlCapital.finishLoadmore();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRecyclerView() {
        // Created before the adapter, which keeps this instance for its whole life.
        records = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rcvRecord.setLayoutManager(layoutManager);
        adapter = new CapitalTransferRecordAdapter(R.layout.item_capital_transfer_record, records);
        rcvRecord.setAdapter(adapter);
        trlCapital.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                pageNum = 1;
                loadRecords(pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Incremented before the request. loadRecords steps it back if that page fails.
                pageNum++;
                loadRecords(pageNum);
            }
        });
        trlCapital.setTargetView(rcvRecord);
    }


    private void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        loadingCapital.setOnRetryListener(new LoadingLayout.OnRetryListener() {
            @Override
            public void onRetry(View view) {
                // Retry always starts again from page 1.
                pageNum = 1;
                loadRecords(pageNum);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }
}
