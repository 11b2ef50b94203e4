/*
 * initView sets the title and back button, builds an adapter, then starts loadData and registers a
 * retry that calls loadData again. loadData posts to updateLogUrl and sets the loading layout to
 * status 4 before the request. On state "0" it sets status 0 and appends the entries to the
 * adapter. A network error sets status 2, while state "-1" clears the stored token and sends the
 * user to login.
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
import com.telrodex.alpha.adapter.GXRZAdapter;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.model.personal.GXRZBean;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.LoadingLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

/**
 * Lists the app's update log from updateLogUrl, with a loading layout that retries on request.
 */
public class GxrzActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rcv)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;

    /**
     * Starts empty and is handed to the adapter; a successful load points this field at the
     * response list.
     */
    private ArrayList<GXRZBean.DataBean> dataList = new ArrayList<>();
    private GXRZAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gxrz;
    }

    @Override
    protected void initView() {
        setStatusBarView();
        setTitleBar(this, getString(R.string.gxrz));

        initBackButton();
        setupRecyclerView();
        loadData();

        mLoadingLayout.setOnRetryListener(new LoadingLayout.OnRetryListener() {
            @Override
            public void onRetry(View view) {
                loadData();
            }
        });
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new GXRZAdapter(R.layout.item_gxrz, dataList);
        // Load more is off because the whole log arrives in one response.
        adapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(adapter);
    }

    private void loadData() {
        OkGo.<String>post(ApiUrls.updateLogUrl)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                        mLoadingLayout.setStatus(4);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Gson gives null for an empty body, and then nothing changes, so the
                        // layout stays at status 4.
                        GXRZBean gxrzBean = new Gson().fromJson(response.body(), GXRZBean.class);
                        if (gxrzBean != null) {
                            switch (gxrzBean.getState()) {
                                case "0":
                                    mLoadingLayout.setStatus(0);
                                    dataList = (ArrayList<GXRZBean.DataBean>) gxrzBean.getData();
                                    // addData appends, so each successful load adds its entries to
                                    // those already shown.
                                    adapter.addData(dataList);
                                    break;
                                case "-1":
                                    // "-1" removes the saved token before the toast and the
                                    // redirect to login.
                                    PrefsHelper helper = new PrefsHelper(GxrzActivity.this, "user");
                                    helper.remove2("token");

                                    showToast(gxrzBean.getMessage());
                                    CommonUtil.redirectToLogin(GxrzActivity.this);
                                    break;
                                default:
                                    // Any other state shows the server message and leaves the
                                    // loading status as it was.
                                    showToast(gxrzBean.getMessage());
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Only a network or transport error reaches here; the retry listener set
                        // in initView then reloads.
                        mLoadingLayout.setStatus(2);
                    }
                });
    }

    private void initBackButton() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow and system back both use the same slide-out animation.
                finish();
                overridePendingTransition(R.anim.anim_left_in,R.anim.anim_right_out);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_left_in,R.anim.anim_right_out);
    }
}
