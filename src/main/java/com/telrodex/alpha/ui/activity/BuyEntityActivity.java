/*
 * Shows one sub-product's picture, product name, name and intro, plus a button for its rules.
 * initView reads "id" and "entity" from the launching Intent and posts to ApiUrls.subProUrl with
 * the id appended. It uses FIRST_CACHE_THEN_REQUEST, so a cached body can reach onCacheSuccess
 * before the network body reaches onSuccess. Both pass through showInfo, so the network result
 * overwrites whatever the cache showed. Clicks on the back icon, the right-hand title text and the
 * help icon all go to onClick, which picks an action by view id.
 */
package com.telrodex.alpha.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.model.ware.SubProInfoBean;
import com.telrodex.alpha.widget.ExchangeRuleDialog;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.request.PostRequest;

public class BuyEntityActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView imageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.image_title_right_icon)
    ImageView imageRightIcon;
    @BindView(R.id.txt_title_top)
    TextView txtTop;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.image_shore)
    ImageView imProject;
    @BindView(R.id.txt_desc)
    TextView txtDesc;
    /**
     * Stays 0 when the Intent has no "id" extra, and the request URL then ends in "0".
     */
    int proId=0;
    /**
     * Set from the "entity" extra, and false when that extra is absent.
     */
    boolean isEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_solid;
    }

    @Override
    protected void initView() {
        tvTitle.setText("\u5151\u6362");
        tvTitleRight.setText("\u5151\u6362\u89c4\u5219");
        imageRightIcon.setImageResource(R.mipmap.ic_help);
        tvTitle.setVisibility(View.VISIBLE);//标题
        tvTitleRight.setVisibility(View.VISIBLE);//右边的
        imageRightIcon.setVisibility(View.VISIBLE);
        // All three listeners are this activity, so onClick tells the sources apart with
        // v.getId().
        imageRightIcon.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        imageBack.setOnClickListener(this);
        proId=getIntent().getIntExtra("id",0);
        isEntity=getIntent().getBooleanExtra("entity",false);
        try {
            // The "subWareInfo" tag lets OkGo cancel this request by tag; BuyNotEntityActivity
            // uses the same tag.
            PostRequest<String> request = com.lzy.okgo.OkGo.<String>post(ApiUrls.subProUrl + proId)
                    .tag("subWareInfo");
            // With this cache mode one call can produce two renders: cached data first, then fresh
            // data from the network.
            request.cacheMode(com.lzy.okgo.cache.CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .execute(new ProgressDialogCallback<String>(this) {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                        }

                        @Override
                        public void onCacheSuccess(Response<String> response) {
                            super.onCacheSuccess(response);
                            SubProInfoBean data = new Gson().fromJson(response.body(), SubProInfoBean.class);
                            showInfo(data);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            // A parse failure is only logged, and the views keep whatever the
                            // cached render or the layout put there.
                            try {
                                SubProInfoBean data = new Gson().fromJson(response.body(), SubProInfoBean.class);
                                showInfo(data);
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                            }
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
     * Checks each level of the bean in turn and returns before touching any view if one is null;
     * for example, a body with "data" but no "result" leaves the image and texts unchanged. Glide
     * decodes the picture as a bitmap, center-crops it into imProject, and shows ic_default_color
     * until the load completes.
     */
    private void showInfo(SubProInfoBean data){
        if (data == null || data.getData() == null || data.getData().getResult() == null) {
            return;
        }
        Glide.with(BuyEntityActivity.this)
                .load(data.getData().getResult().getPic())
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.ic_default_color)
                .into(imProject);

        txtTop.setText(data.getData().getResult().getProName());
        txtTitle.setText(data.getData().getResult().getName());
        txtDesc.setText(data.getData().getResult().getIntro());


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.iv_back:
                this.onBackPressed();
                break;
            // Falls through on purpose, so the title text and the help icon both open the same
            // rule dialog.
            case R.id.tv_title_right:
            case R.id.image_title_right_icon:
                ExchangeRuleDialog dialog = new ExchangeRuleDialog(this);
                dialog.show();
                break;
        }
    }


}
