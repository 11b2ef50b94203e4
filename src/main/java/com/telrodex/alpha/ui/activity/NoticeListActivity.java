/*
 * Lists announcement titles page by page in a pull-to-refresh RecyclerView, and opens
 * NoticeActivity for a tapped row. initView sets up the adapter on the shared notices list,
 * requests page 1, then attaches the click, refresh, retry and back listeners. loadNotices posts
 * the page number with a page size of 10 and parses the "noticeTitles" array into NoticeBean
 * objects; page 1 replaces the list and later pages append. A rejected or failed later page
 * decrements pageIndex so the next pull-up repeats it. onFinish ends the animation that matches
 * the requested page.
 */
package com.telrodex.alpha.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.adapter.NoticeAdapter;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.model.home.NoticeBean;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.LoadingLayout;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.loading_notice)
    LoadingLayout loadingNotice;
    @BindView(R.id.trl_notice)
    TwinklingRefreshLayout trlNotice;
    @BindView(R.id.rcv_notice)
    RecyclerView rcvNotice;

    /**
     * The adapter displays this same list, and the click handler indexes it by row position. It is
     * only cleared and appended to, never replaced.
     */
    private List<NoticeBean> notices = new ArrayList<>();    // 包含id,title ,publishTime
    private List<NoticeBean> unusedNotices = new ArrayList<>();
    NoticeAdapter adapter;
    /**
     * Last requested page. It starts at 1, matching the literal used for the first load.
     */
    int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_list;
    }

    @Override
    protected void initView() {

        setTitleBar(this, getResources().getString(R.string.official_announcement));
        initRecyclerView();
        loadNotices(1);
        initListeners();
    }


    private void initListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(NoticeListActivity.this, NoticeActivity.class);
                // The row position maps directly into notices because the adapter displays that
                // exact list.
                intent.putExtra("id", notices.get(position).getId());
                startActivity(intent);
                overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
            }
        });

        trlNotice.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-down restarts at page 1 and pull-up asks for the next one. The field
                // changes before the call so later rollbacks and gestures see the new value.
                pageIndex = 1;
                loadNotices(pageIndex);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                pageIndex++;
                loadNotices(pageIndex);
            }
        });

        loadingNotice.setOnRetryListener(new LoadingLayout.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                // A retry always reloads from page 1, so the pageIndex field is reset to match.
                pageIndex = 1;
                loadNotices(pageIndex);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
            }
        });


    }


    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rcvNotice.setLayoutManager(layoutManager);
        adapter = new NoticeAdapter(R.layout.item_notice, notices);
        rcvNotice.setAdapter(adapter);
        // Points the refresh layout's pull gestures at the RecyclerView.
        trlNotice.setTargetView(rcvNotice);
    }


    /**
     * 公告标题列表
     */
    private void loadNotices(final int pageIndex) {
        // Sends the page number and a fixed pageSize of 10, both encoded by ParamEncoder, and no
        // token. The parameter pageIndex shadows the field: callbacks test the requested page,
        // while NoticeListActivity.this.pageIndex refers to the field.
        try {
            OkGo.<String>post(ApiUrls.noticeTitlesUrl)
                    .params("pageIndex", ParamEncoder.encode(pageIndex + ""))
                    .params("pageSize", ParamEncoder.encode("10"))
                    .execute(new ProgressDialogCallback<String>(this) {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            loadingNotice.setStatus(4);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // Set as soon as any reply arrives, before parsing, so the status
                                // is already 0 even if parsing then throws.
                                if (loadingNotice != null)
                                    loadingNotice.setStatus(0);
                                JSONObject jsonResult = new JSONObject(response.body());
                                if ("0".equals(jsonResult.getString("state"))) {
                                    JSONObject jsonData = jsonResult.getJSONObject("data");
                                    JSONArray jsonArrayNoticeTitles = jsonData.getJSONArray("noticeTitles");

                                    // Page 1 clears the list first, so a refresh or retry replaces
                                    // rows instead of duplicating them. After pages 1 and 2 (20
                                    // rows of 10 each), a refresh leaves only the 10 new rows.
                                    if (pageIndex == 1) {
                                        notices.clear();
                                    }
                                    for (int i = 0; i < jsonArrayNoticeTitles.length(); i++) {
                                        JSONObject jsonNoticeTitle = jsonArrayNoticeTitles.getJSONObject(i);
                                        NoticeBean NoticeBean = new NoticeBean();
                                        NoticeBean.setId(jsonNoticeTitle.getString("id"));
                                        NoticeBean.setTitle(jsonNoticeTitle.getString("title"));
                                        // publishTime is optional and is only set when the key is
                                        // present.
                                        if (jsonNoticeTitle.has("publishTime"))
                                            NoticeBean.setPublishTime(jsonNoticeTitle.getLong("publishTime"));
                                        notices.add(NoticeBean);
                                    }
                                    adapter.notifyDataSetChanged();

                                } else if ("-1".equals(jsonResult.getString("state"))) {
                                    PrefsHelper loginPrefs = new PrefsHelper(NoticeListActivity.this, "user");
                                    loginPrefs.remove2("token");
                                    showToast(jsonResult.getString("message"));
                                    CommonUtil.redirectToLogin(NoticeListActivity.this);
                                } else {
                                    // For any other state, a later page is rolled back so the next
                                    // pull-up requests it again.
                                    if (pageIndex > 1)
                                        NoticeListActivity.this.pageIndex--;
                                    showToast(jsonResult.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // A network error gets the same rollback, so a failed load-more of
                            // page 4 returns the field to 3. The loading layout is then set to
                            // status 2.
                            if (pageIndex > 1)
                                NoticeListActivity.this.pageIndex--;
                            if (loadingNotice != null) {
                                loadingNotice.setStatus(2);
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Runs after both success and error. Page 1 ends the pull-down
                            // animation and any later page ends load-more; the null checks cover
                            // views cleared by unbind.
                            if (pageIndex == 1) {
                                if (trlNotice != null)
                                    trlNotice.finishRefreshing();
                            } else {
                                if (trlNotice != null)
                                    trlNotice.finishLoadmore();
                            }

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Takes the same path as the back button: finish, then the exit animation.
        finish();
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
    }
}
