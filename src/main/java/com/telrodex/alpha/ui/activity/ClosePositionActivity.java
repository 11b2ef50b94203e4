/*
 * Shows a paged list of closed positions from the server, with pull-to-refresh, load-more and a
 * retry button. initView wires the views in a fixed order and requests page 1. Refresh, retry and
 * load-more all go through loadPage, whose callbacks replace or append rows in the one list the
 * adapter also holds. The listeners and callbacks share the pageNum field and the hasMore flag.
 * The callbacks read the field, not loadPage's argument, to decide whether to clear the list,
 * which refresh animation to stop and whether to roll the page back.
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
import com.telrodex.alpha.adapter.ClosePositionAdapter;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.model.contract.ClosePositionBean;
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

import static com.telrodex.alpha.utils.CommonUtil.*;

public class ClosePositionActivity extends BaseActivity {


    @BindView(R.id.iv_close_position_back)
    ImageView ivBack;
    @BindView(R.id.rcv_close_position)
    RecyclerView rcvClosePosition;
    @BindView(R.id.trl_close_position)
    TwinklingRefreshLayout trlClosePosition;
    @BindView(R.id.loading_close_position)
    LoadingLayout loadingClosePosition;
    /**
     * Built in initRecyclerView over closePositionList, so changes to that list appear after
     * notifyDataSetChanged.
     */
    ClosePositionAdapter closePositionAdapter;
    /**
     * Rows of every page loaded so far; cleared only when a page-1 response succeeds with state 0.
     */
    private List<ClosePositionBean.DataBean> closePositionList;

    /**
     * Page last requested, starting at 1: raised by load-more, reset to 1 by refresh and retry,
     * and lowered again when a later page fails.
     */
    private int pageNum = 1;
    /**
     * Set true when a successful response carries rows and false only when page 1 comes back
     * empty. onFinish shows the content status only while it is true, and a non-zero state hides
     * the list only while it is false.
     */
    private boolean hasMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_close_position;
    }

    @Override
    protected void initView() {
        setTransparentStatusBar(this);
        setStatusBarStyle(this, true);
        // initRecyclerView must run before loadPage, because it creates the list and adapter that
        // onSuccess writes to.
        initRecyclerView();
        setListeners();
        loadPage(pageNum);
    }


    /**
     * 获取分页数据
     * @param pageNum
     */
    private void loadPage(int pageNum) {
        try {
            // Posts the page number, a fixed page size of 10 and the stored token, each passed
            // through ParamEncoder.encode; for example, load-more from page 2 sends pageNum 3.
            OkGo.<String>post(ApiUrls.cfdUnwindListUrl)
                    .params("pageNum", ParamEncoder.encode(pageNum + ""))
                    .params("pageSize", ParamEncoder.encode("10"))
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(ClosePositionActivity.this)))
                    .execute( new ProgressDialogCallback<String>(ClosePositionActivity.this) {

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            if (loadingClosePosition != null) {
                                // loading
                                loadingClosePosition.setStatus(4);
                            }
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                Gson gson = new Gson();
                                ClosePositionBean closePositionBean = gson.fromJson(response.body(), ClosePositionBean.class);
                                // State 0 is handled as success. On page 1 the old rows are
                                // dropped first, so a refresh replaces the list instead of
                                // duplicating it.
                                if (closePositionBean.getState() == 0) {
                                    if (ClosePositionActivity.this.pageNum == 1) {
                                        closePositionList.clear();
                                    }
                                    // An empty later page leaves hasMore and the list unchanged,
                                    // so only an empty first page switches to the empty status.
                                    if (closePositionBean.getData().size() > 0) {
                                        closePositionList.addAll(closePositionBean.getData());
                                        hasMore = true;
                                    } else {
                                        if (ClosePositionActivity.this.pageNum == 1) {
                                            // empty
                                            loadingClosePosition.setStatus(1);
                                            hasMore = false;
                                        }
                                    }
                                    closePositionAdapter.notifyDataSetChanged();
                                } else if (closePositionBean.getState() == -1) {
                                    // State -1 removes the stored token, shows the server message,
                                    // closes this screen and redirects to login with a bottom-in
                                    // animation.
                                    PrefsHelper helper = new PrefsHelper(ClosePositionActivity.this, "user");
                                    helper.remove2("token");
                                    showToast(closePositionBean.getMessage());
                                    finish();
                                    redirectToLogin(ClosePositionActivity.this);
                                    overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                                } else {
                                    // Any other state shows the server message, and the error
                                    // status replaces the list only when nothing has loaded yet.
                                    showToast(closePositionBean.getMessage());
                                    if (loadingClosePosition != null && !hasMore) {
                                        // error
                                        loadingClosePosition.setStatus(2);
                                    }
                                }
                            } catch (Exception e) {
                                // A body that fails to parse, or a response whose data is null,
                                // ends here and only prints the stack trace, leaving the list as
                                // it was.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            if (loadingClosePosition != null) {
                                // error
                                loadingClosePosition.setStatus(2);
                            }
                            if (trlClosePosition != null) {
                                // The animation to stop depends on the current page: page 1 comes
                                // from refresh or retry, and later pages come from load-more.
                                if (ClosePositionActivity.this.pageNum == 1) {
                                    trlClosePosition.finishRefreshing();
                                } else {
                                    trlClosePosition.finishLoadmore();
                                }
                            }
                            // Undoes the increment from onLoadMore: a failure while loading page 4
                            // sets pageNum back to 3, so the next load-more asks for page 4 again.
                            if (ClosePositionActivity.this.pageNum > 1) {
                                ClosePositionActivity.this.pageNum--;
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Content is shown only once rows have arrived, so an empty first page
                            // keeps the empty status set in onSuccess.
                            if (loadingClosePosition != null && hasMore) {
                                // content
                                loadingClosePosition.setStatus(0);
                            }
                            if (trlClosePosition != null) {
                                if (ClosePositionActivity.this.pageNum == 1) {
                                    trlClosePosition.finishRefreshing();
                                } else {
                                    trlClosePosition.finishLoadmore();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        loadingClosePosition.setOnRetryListener(new LoadingLayout.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                // Retry always starts over from page 1, which also clears the list once the
                // request succeeds.
                pageNum = 1;
                loadPage(pageNum);
            }
        });
    }

    /**
     * 初始化recyclerview
     */
    private void initRecyclerView() {
        // The adapter gets this same list object, so later code only mutates it and never
        // reassigns it.
        closePositionList = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcvClosePosition.setLayoutManager(linearLayoutManager);
        closePositionAdapter = new ClosePositionAdapter(R.layout.item_close_position, closePositionList);

        rcvClosePosition.setAdapter(closePositionAdapter);

        trlClosePosition.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                // Refresh reloads from page 1; onSuccess then clears the old rows before adding
                // the new ones.
                pageNum = 1;
                loadPage(pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                // The page counter moves before the request and is rolled back in onError if the
                // request fails.
                pageNum++;
                loadPage(pageNum);
            }
        });

        trlClosePosition.setTargetView(rcvClosePosition);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The header back icon also calls this method, so both ways out use the same slide
        // transition.
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
    }
}
