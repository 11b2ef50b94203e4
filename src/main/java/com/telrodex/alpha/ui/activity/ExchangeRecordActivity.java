/*
 * Lists the user's exchange records in pages of ten, with pull-to-refresh and load-more. initView
 * builds the list and its refresh listeners, requests page 1, and wires the back and retry
 * actions. Refresh and retry reset pageIndex to 1, and load-more raises it. Each successful
 * response goes to handleResponse, which replaces the records on page 1 and appends otherwise,
 * then notifies the adapter. The loading layout gets a numeric status at each stage, and a state
 * of -1 clears the token and redirects to login.
 */
package com.telrodex.alpha.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.adapter.ExchangeRecordAdapter;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.model.personal.ExchangeRecordBean;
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

public class ExchangeRecordActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.rcv_exchange_record)
    RecyclerView rcvExchangeRecord;//recycle

    @BindView(R.id.trl_exchange)
    TwinklingRefreshLayout trlExchange;//refresh

    @BindView(R.id.loading_exchange)
    LoadingLayout loadingExchange;

    /**
     * The adapter shares this list by reference. initRecyclerView replaces this initial instance
     * before creating the adapter, so the adapter holds that later list.
     */
    private List<ExchangeRecordBean.DataBean> records = new ArrayList<ExchangeRecordBean.DataBean>();
    private ExchangeRecordAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The page most recently requested. handleResponse reads it to decide between replacing and
     * appending.
     */
    int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchagne_record;
    }

    @Override
    protected void initView() {
        setTitleBar(this, "兑换记录");
        initRecyclerView();
        loadRecords(1);
        setupListeners();
    }

    private void setupListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                ExchangeRecordActivity.this.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
            }
        });
        loadingExchange.setOnRetryListener(new LoadingLayout.OnRetryListener() {
            @Override
            public void onRetry(View view) {
                pageIndex = 1;
                loadRecords(pageIndex);
            }
        });
    }

    /**
     * index is the page this request asks for. The callbacks compare it with the current pageIndex
     * to decide what to undo and which refresh state to finish.
     */
    private void loadRecords(final int index) {
        try {
            OkGo.<String>post(ApiUrls.exchangeLogUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(this)), new boolean[0])
                    .params("pageIndex", ParamEncoder.encode("" + index), new boolean[0]).params("pageSize", ParamEncoder.encode("10"), new boolean[0])
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                            loadingExchange.setStatus(4);
                        }

                        @Override
                        public void onSuccess(Response<String> s) {
                            Log.i("EVER", s.body().toString());
                            try {
                                handleResponse(s);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // The load-more increment is undone only when this request is still
                            // the latest page, so an older failure cannot lower a newer index. For
                            // example, if pageIndex is 3 and the request for page 3 fails,
                            // pageIndex drops to 2 and the next load-more asks for 3 again.
                            if (index > 1 && pageIndex == index) {
                                pageIndex--;
                            }
                            if (loadingExchange != null) {
                                loadingExchange.setStatus(2);
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Finishes refresh when on page 1 and load-more otherwise, based on
                            // the page this request asked for.
                            if (index == 1) {
                                if (trlExchange != null) {
                                    trlExchange.finishRefreshing();
                                }
                            } else {
                                if (trlExchange != null) {
                                    trlExchange.finishLoadmore();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void handleResponse(Response<String> s) {
        // Gson maps the whole body, and the switch then branches on the server state.
        ExchangeRecordBean bean = new Gson().fromJson(s.body(), ExchangeRecordBean.class);
        switch (bean.getState()) {
            case 0:
                if (loadingExchange != null) {
                    loadingExchange.setStatus(0);
                }

                if (bean != null) {
                    List<ExchangeRecordBean.DataBean> list = bean.getData();
                    // On page 1 the list is cleared before adding, so a refresh replaces old rows.
                    // An empty first page also sets the layout's status to 1 after status 0.
                    if (pageIndex == 1) {
                        if (list.size() == 0) {
                            if (loadingExchange != null) {
                                loadingExchange.setStatus(1);
                            }
                        }
                        records.clear();
                    }
                    records.addAll(list);
                    // The whole list is redrawn because rows may have been cleared as well as
                    // added.
                    adapter.notifyDataSetChanged();
                }
                break;
            case -1:
                new PrefsHelper(ExchangeRecordActivity.this, "user").remove2("token");
                showToast(bean.getMessage());
                CommonUtil.redirectToLogin(ExchangeRecordActivity.this);
                break;
            default:
                if (loadingExchange != null) {
                    loadingExchange.setStatus(2);
                }
                showToast(bean.getMessage());
                break;
        }
    }

    /**
     * 初始化recycleView
     */
    private void initRecyclerView() {
        records = new ArrayList<>();
        layoutManager = new LinearLayoutManager(ExchangeRecordActivity.this);
        rcvExchangeRecord.setLayoutManager(layoutManager);
        adapter = new ExchangeRecordAdapter(R.layout.item_exchange_record, records);
        rcvExchangeRecord.setAdapter(adapter);

        /**refresh and loadMore*/
        trlExchange.setOnRefreshListener(new com.lcodecore.tkrefreshlayout.RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout twinklingRefreshLayout) {
                pageIndex = 1;
                loadRecords(pageIndex);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout layout) {
                // pageIndex is raised before the request and lowered again when it fails, so the
                // next load-more asks for the same page.
                pageIndex++;
                loadRecords(pageIndex);
            }
        });
        // Gives the refresh layout the list it watches for pull and load-more gestures.
        trlExchange.setTargetView(rcvExchangeRecord);
    }
}
