/*
 * Shows a list of fee entries loaded from the server in a RecyclerView, with a LoadingLayout
 * wrapped around it. initView wires the back button and the retry listener, creates the adapter
 * over objList, then sends the first request. loadData posts with no parameters and drives the
 * loading layout's status: 4 while the request runs, 0 with data appended on state "6", and 2 on
 * state "4" or a network error. State "9" sends the user to login. Both the back button and system
 * Back play the same exit animation.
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
import com.telrodex.alpha.adapter.SxfAdapter;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.model.personal.SxfBean;
import com.telrodex.alpha.widget.LoadingLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

public class SxfActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rcv)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    private SxfAdapter adapter;
    /**
     * Backing list handed to the adapter; adapter.addData appends the server entries to it.
     */
    private List<SxfBean.ObjBean> objList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sxf;
    }

    @Override
    protected void initView() {
        setStatusBarView();
        setTitleBar(this, getString(R.string.ptsxf));
        initBackButton();
        // The retry listener is set before the first load, so a failed first request can already
        // be retried.
        initLoadingLayout();
        // The adapter must exist before loadData, because the success callback calls
        // adapter.addData.
        initRecyclerView();
        loadData();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        adapter = new SxfAdapter(R.layout.item_sxf, objList, this);
        // Load-more is off because one request returns the whole list.
        adapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(adapter);
    }

    private void initLoadingLayout() {
        mLoadingLayout.setOnRetryListener(new LoadingLayout.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                loadData();
            }
        });
    }

    private void loadData() {
        OkGo.<String>post(ApiUrls.publishCurrencyPoundageUrl).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                mLoadingLayout.setStatus(4);
            }

            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                // Gson returns null for an empty body, and a null bean skips the switch, so the
                // layout stays at status 4.
                SxfBean sxfBean = gson.fromJson(response.body(), SxfBean.class);
                if (sxfBean != null) {
                    // A state other than "9", "6" or "4" leaves the layout status unchanged.
                    switch (sxfBean.getState()) {
                        case "9":
                            jumpToLogin();
                            break;
                        case "6":
                            mLoadingLayout.setStatus(0);
                            adapter.addData(sxfBean.getObj());
                            break;
                        case "4":
                            mLoadingLayout.setStatus(2);
                            break;

                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A failed request shows the same status as a server state of "4", where the retry
                // listener can call loadData again.
                mLoadingLayout.setStatus(2);
            }
        });
    }

    private void initBackButton() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The transition is applied right after finish so the screen leaves with the
                // left-in and right-out animation.
                finish();
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Gives system Back the same exit animation as the on-screen back button.
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
    }

}
