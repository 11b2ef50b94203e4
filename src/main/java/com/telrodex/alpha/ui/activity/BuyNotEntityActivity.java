/*
 * Shows a sub-product's picture, product name and name on a "buy" screen, following the same
 * request-and-render path as BuyEntityActivity. initView reads "id" and "entity" from the Intent
 * and posts to ApiUrls.subProUrl with the id appended, using cache-then-network mode. Both the
 * cached and the network bodies are parsed with Gson and handed to showInfo, so the network result
 * replaces the cached one. Only the back icon is clickable.
 */
package com.telrodex.alpha.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.model.ware.SubProInfoBean;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.request.PostRequest;

public class BuyNotEntityActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView imageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.txt_title_top)
    TextView txtTop;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.image_shore)
    ImageView imProject;
    /**
     * Stays 0 when the Intent has no "id" extra, which gives a URL ending in "0".
     */
    int proId=0;
    /**
     * Defaults to true when the "entity" extra is absent, unlike BuyEntityActivity, where the
     * default is false.
     */
    boolean isEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy;
    }

    @Override
    protected void initView() {
        tvTitle.setText("\u4e70\u5165");
        proId=getIntent().getIntExtra("id",0);
        isEntity=getIntent().getBooleanExtra("entity",true);
        imageBack.setOnClickListener(this);
        try {
            // Same URL and tag as BuyEntityActivity, so cancelling by "subWareInfo" affects either
            // screen's request.
            PostRequest<String> request = com.lzy.okgo.OkGo.<String>post(ApiUrls.subProUrl + proId)
                    .tag("subWareInfo");
            request.cacheMode(com.lzy.okgo.cache.CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .execute(new ProgressDialogCallback<String>(this) {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                        }

                        @Override
                        public void onCacheSuccess(Response<String> response) {
                            // The cached body is rendered first; the network request still runs
                            // afterwards.
                            super.onCacheSuccess(response);
                            SubProInfoBean data = new Gson().fromJson(response.body(), SubProInfoBean.class);
                            showInfo(data);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            // The network body goes through the same showInfo path and overwrites
                            // the cached render.
                            SubProInfoBean data = new Gson().fromJson(response.body(), SubProInfoBean.class);
                            showInfo(data);
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns without changes if the bean, its data or its result is null. Otherwise it loads the
     * picture center-cropped, with ic_default_color shown meanwhile, and sets two texts.
     */
    private void showInfo(SubProInfoBean data){
        if (data == null || data.getData() == null || data.getData().getResult() == null) {
            return;
        }
        Glide.with(BuyNotEntityActivity.this)
                .load(data.getData().getResult().getPic())
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.ic_default_color)
                .into(imProject);

        txtTop.setText(data.getData().getResult().getProName());
        txtTitle.setText(data.getData().getResult().getName());


    }


    @Override
    public void onClick(View v) {
        // Only iv_back has this activity as its listener, so that is the only case.
        switch (v.getId()) {


            case R.id.iv_back:
                this.onBackPressed();
                break;

        }
    }
}
