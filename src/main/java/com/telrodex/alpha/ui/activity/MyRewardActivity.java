/*
 * Shows the user's reward total and a paged reward log in a pull-to-refresh list. initView sets up
 * the RecyclerView on the shared rewardLogs list, wires the back button and requests page 1. After
 * that, pull-down resets pageIndex to 1 and pull-up increments it before calling loadRewardLog.
 * Each successful reply either replaces the list (page 1) or appends to it, then notifies the
 * adapter. onFinish stops whichever refresh gesture matches the requested page, and a failed later
 * page rolls pageIndex back so the next pull-up asks for that page again.
 */
package com.telrodex.alpha.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.adapter.MyRewardAdapter;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.model.personal.MyRewardBean;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.LoadingLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class MyRewardActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv_my_reward)
    RecyclerView rvMyReward;
    @BindView(R.id.tv_reward_total)
    TextView tvRewardTotal;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout trfReward;
    @BindView(R.id.loading_reward)
    LoadingLayout loadingReward;
    /**
     * The same list object is handed to MyRewardAdapter in initRecyclerView. From then on it is
     * only cleared and appended to, each time followed by notifyDataSetChanged.
     */
    private List<MyRewardBean.DataBean.RewardLogBean> rewardLogs;
    private LinearLayoutManager layoutManager;
    private MyRewardAdapter adapter;
    /**
     * Page most recently requested, starting at 1. Callbacks decrement it when a page above 1
     * fails, so a failed request for page 3 leaves it at 2.
     */
    int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_reward;
    }

    @Override
    protected void initView() {
        setTitleBar(this, getResources().getString(R.string.my_reward));
        initRecyclerView();
        setupBackButton();
        // The first load runs after initRecyclerView, so rewardLogs and adapter already exist when
        // the reply is handled.
        loadRewardLog(pageIndex);

    }

    private void setupBackButton() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // The exit animation here matches the one in onBackPressed, so both ways out of
                // the screen slide the same way.
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
    }

    /**
     * 加载我的奖励
     */
    private void loadRewardLog(final int pageIndex) {
        // Posts the token, pageIndex and a fixed pageSize of 10, each passed through
        // ParamEncoder.encode. The callbacks read the final parameter pageIndex rather than the
        // field, so they act on the page that was asked for even if a gesture changes the field
        // before the reply arrives.
        try {
            OkGo
                    .<String>post(ApiUrls.myRewardUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(this)))
                    .params("pageIndex", ParamEncoder.encode(pageIndex + ""))
                    .params("pageSize", ParamEncoder.encode("10"))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Gson gson = new Gson();
                            MyRewardBean rewardBean = gson.fromJson(response.body(), MyRewardBean.class);
                            // The body is mapped directly onto MyRewardBean. State "0" is success;
                            // any other state is a failure, and "-1" gets the token handling
                            // below.
                            if ("0".equals(rewardBean.getState())) {
                                MyRewardBean.DataBean data = rewardBean.getData();
                                // The total is refreshed from every successful page, not only from
                                // page 1.
                                tvRewardTotal.setText(data.getTotalAward() + "");
                                List<MyRewardBean.DataBean.RewardLogBean> rewardLog = data.getRewardLog();
                                // On page 1 the old entries are cleared before the new ones are
                                // added. An empty first page also sets the empty-list text on
                                // loadingReward and calls setStatus(1).
                                if (pageIndex == 1) {
                                    rewardLogs.clear();
                                    if (rewardLog.size() == 0) {
                                        loadingReward.setEmptyText("您还没有奖励记录噢");
                                        loadingReward.setStatus(1);
                                    }
                                }
                                // Later pages append after the existing rows, so two full pages of
                                // 10 leave 20 rows.
                                rewardLogs.addAll(rewardLog);
                                adapter.notifyDataSetChanged();
                            } else {
                                // A rejected later page lowers the field so the next pull-up
                                // retries it. Page 1 needs no rollback because the field is
                                // already 1.
                                if (pageIndex > 1) MyRewardActivity.this.pageIndex--;
                                if (TextUtils.equals("-1", rewardBean.getState())) {
                                    //token无效
                                    PrefsHelper loginPrefs = new PrefsHelper(MyRewardActivity.this, "user");
                                    // The token is removed from the "user" preferences before the
                                    // server message is shown and the user is redirected to login.
                                    loginPrefs.remove2("token");
                                    showToast(rewardBean.getMessage());
                                    CommonUtil.redirectToLogin(MyRewardActivity.this);
                                    overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
                                } else {
                                    showToast(rewardBean.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // A network or HTTP failure gets the same rollback as a rejected page,
                            // so a failed load-more of page 2 returns the field to 1.
                            if (pageIndex > 1) MyRewardActivity.this.pageIndex--;
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // OkGo calls onFinish after both success and error. Page 1 ends the
                            // pull-down animation and any other page ends load-more. The null
                            // checks cover the view having been cleared by unbind.
                            if (pageIndex == 1) {
                                if (trfReward != null) {
                                    trfReward.finishRefreshing();
                                }
                            } else {
                                if (trfReward != null) {
                                    trfReward.finishLoadmore();
                                }
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates the backing list before the adapter that shows it, then attaches the refresh
     * listener. setTargetView points the refresh layout's pull gestures at this RecyclerView.
     */
    private void initRecyclerView() {
        rewardLogs = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        rvMyReward.setLayoutManager(layoutManager);
        adapter = new MyRewardAdapter(R.layout.item_my_reward, rewardLogs);
        rvMyReward.setAdapter(adapter);

        trfReward.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The field is updated before the call, so pull-down always restarts at 1 and
                // pull-up asks for one page past the last one requested.
                pageIndex = 1;
                loadRewardLog(pageIndex);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                pageIndex++;
                loadRewardLog(pageIndex);
            }
        });
        trfReward.setTargetView(rvMyReward);

    }
}
