/*
 * Shows the user's unlock records in a paged list with pull-to-refresh and load-more. A refresh
 * requests page 1 and a load-more requests the page after the last one loaded, ten records per
 * page. A state-0 response replaces the list on page 1 and appends to it on later pages. A state
 * of -1 removes the stored token and sends the user to the login screen, and any other state shows
 * the server's message. Whatever the outcome, onFinish stops the refresh or load-more indicator
 * that matches the page requested.
 */
package com.telrodex.alpha.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.adapter.UnlockRecordAdapter;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.model.personal.UnLockRecordBean;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.LoadingLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class UnlockRecordActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rcv_unlock_record)
    RecyclerView rcvUnlockRecord;
    @BindView(R.id.trl_unlock)
    TwinklingRefreshLayout trlUnlock;
    @BindView(R.id.loading_unlock)
    LoadingLayout loadingUnlock;
    private LinearLayoutManager layoutManager;
    private UnlockRecordAdapter recordAdapter;
    /**
     * The adapter holds this same list instance, so it must be changed in place after initRecycler
     * creates the adapter, not reassigned.
     */
    private List<UnLockRecordBean.DataBean> records = new ArrayList<>();
    /**
     * The last page loaded successfully; for example, if it is 2, load-more requests 3, and
     * pageNum becomes 3 only if that request returns state 0.
     */
    int pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unlock_record;
    }

    @Override
    protected void initView() {
        setTitleBar(this, "解锁记录");
        initRecycler();
        loadRecords(pageNum);
    }

    private void initRecycler() {
        records = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        rcvUnlockRecord.setLayoutManager(layoutManager);
        recordAdapter = new UnlockRecordAdapter(R.layout.item_unlock_record, records);
        rcvUnlockRecord.setAdapter(recordAdapter);
        trlUnlock.setOnRefreshListener(new com.lcodecore.tkrefreshlayout.RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageNum = 1;
                loadRecords(pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The next page is requested, and the page is raised only once that request
                // succeeds, so a failed load can be retried.
                loadRecords(pageNum + 1);
            }
        });
        trlUnlock.setTargetView(rcvUnlockRecord);
    }

    private void loadRecords(final int page) {
        try {
            // Each parameter value, including the token, is passed through ParamEncoder before it
            // is sent.
            PostRequest<String> request = com.lzy.okgo.OkGo.<String>post(ApiUrls.getAllUnlockUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(this)), new boolean[0])
                    .params("pageIndex", ParamEncoder.encode(page + ""), new boolean[0])
                    .params("pageSize", ParamEncoder.encode((10) + ""), new boolean[0]);
            request.execute(new StringCallback() {
                          @Override
                          public void onSuccess(Response<String> ms) {
                              String body = ms.body();
                              // Every "0E-18" in the body is rewritten to "0" before Gson parses
                              // it.
                              body = body.replaceAll("0E-18","0");
                              UnLockRecordBean bean = new Gson().fromJson(body, UnLockRecordBean.class);
                              // Only state 0 changes the list; -1 and every other state leave the
                              // records and pageNum as they were.
                              if (bean.getState() == 0) {
                                  // 第一页时替换旧数据
                                  if (page == 1) {
                                      records.clear();
                                  }
                                  records.addAll(bean.getData());
                                  pageNum = page;
                                  recordAdapter.notifyDataSetChanged();
                              } else if (bean.getState() == -1) {
                                  // The token is removed from the "user" preferences before
                                  // redirecting, so the login screen starts without the old token.
                                  PrefsHelper helper = new PrefsHelper(UnlockRecordActivity.this, "user");
                                  helper.remove2("token");
                                  showToast(bean.getMessage());
                                  CommonUtil.redirectToLogin(UnlockRecordActivity.this);
                              } else {
                                  showToast(bean.getMessage());
                              }
                          }

                          @Override
                          public void onFinish() {
                              super.onFinish();
                              // Page 1 comes from the first load or a refresh, and any other page
                              // comes from load-more, so this picks which indicator to stop.
                              if (page == 1) {
                                  trlUnlock.finishRefreshing();
                              } else {
                                  trlUnlock.finishLoadmore();
                              }
                          }
                      });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
