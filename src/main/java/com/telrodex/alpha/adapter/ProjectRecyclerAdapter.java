/*
 * Binds trading-project entries for BaseRecyclerAdapter. Each row shows name, model, up to three
 * tags and a main picture, with a placeholder shown while the image loads. One click listener on
 * the row's root view decides at click time what to open: BannerDetailsActivity for a non-empty
 * url, K_Activity for a non-empty coin/market exchange string, otherwise a toast. Clicks pass
 * through a debounce that uses one timestamp shared by every row of the adapter. onRecyclerChange
 * does nothing.
 */
package com.telrodex.alpha.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.Base.adapter.BaseRecyclerAdapter;
import com.telrodex.alpha.R;
import com.telrodex.alpha.kline.ui.K_Activity;
import com.telrodex.alpha.model.ware.ProjectBean;
import com.telrodex.alpha.ui.activity.BannerDetailsActivity;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.LogUtil;

import java.util.List;

//交易项目列表适配器
public class ProjectRecyclerAdapter extends BaseRecyclerAdapter<ProjectBean, ProjectRecyclerAdapter.ProjectHolderView> {
    private final String TAG="ProjectRecyclerAdapter";

    public ProjectRecyclerAdapter(int layoutResId, @Nullable List<ProjectBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void onRecyclerChange() {

    }

    /**
     * Adapter-wide, not per row: a click on any row blocks clicks on every row until the interval
     * passes. Starting at 0 lets the first click through.
     */
    private long lastClickTime = 0;

    @Override
    protected void convert(ProjectHolderView helper, final ProjectBean item) {
        helper.setTitle(item.getName());
        helper.setDesc(item.getModel());
        List<String> tags = item.getKeyWords();
        //默认先隐藏所有标签
        helper.txtTag.setVisibility(View.GONE);
        helper.txtTag1.setVisibility(View.GONE);
        helper.txtTag2.setVisibility(View.GONE);

        // After all three tags were hidden above, each one shown here depends only on the list
        // length. With two keywords, tags 0 and 1 become visible and the third stays hidden.
        if (tags.size() > 0) {
            helper.setTxtTag(tags.get(0));
        }
        if (tags.size() > 1) {
            helper.setTxtTag1(tags.get(1));
        }
        if (tags.size() > 2) {
            helper.setTxtTag2(tags.get(2));
        }

        // The placeholder shows while the bitmap loads, so a recycled row does not briefly display
        // the previous item's picture.
        Glide.with(mContext).load(item.getMainPic()).asBitmap().placeholder(R.mipmap.icon_list_defualt_bg).centerCrop().into(helper.getImageAdv());
        // The listener goes on rootView rather than on lay_ware, and it is replaced on every bind,
        // so it always acts on the current item.
        helper.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long time = System.currentTimeMillis();
                // A click is dropped and only logged when the value CommonUtil.getElapsedSeconds
                // returns for now and the last accepted click is below 1.
                long offset = CommonUtil.getElapsedSeconds(time, lastClickTime);
                if (offset < 1) {
                    LogUtil.log(TAG, "距离上次点击时间低于1秒，返回");
                    return;
                }

                // Set only for accepted clicks, so rapid repeated taps do not keep extending the
                // blocked window.
                lastClickTime = System.currentTimeMillis();
                //url字段
                if (item.getUrl() != null && !item.getUrl().equalsIgnoreCase("")) {
                    Intent intent = new Intent(mContext, BannerDetailsActivity.class);
                    intent.putExtra("url", item.getUrl());
                    intent.putExtra("isShowBar", false);
                    mContext.startActivity(intent);
                }
                //交易跳转
                else if (item.getExchange() != null && !item.getExchange().equalsIgnoreCase("")) {
                    String marketPair = item.getExchange();

                    //coin market
                    int separatorIdx = marketPair.indexOf('/');
                    // Splitting "AAA/BBB" at index 3 gives coin "AAA" and market "BBB".
                    String coin = marketPair.substring(0, separatorIdx);
                    String market = marketPair.substring(separatorIdx + 1, marketPair.length());

                    Intent intent = new Intent(mContext, K_Activity.class);
                    // A coin part of "SPO", in any case, skips both coin extras; K_Activity then
                    // receives only the precision extras.
                    if (coin != null && coin.length() >= 0 && !"SPO".equalsIgnoreCase(coin)) {
                        intent.putExtra("coinName", coin);
                        if (market != null && market.length() >= 0) {
                            intent.putExtra("coinMarket", market);
                        }
                    }

                    // Both precisions go in as the string "4".
                    intent.putExtra("marketPrecision", "4");
                    intent.putExtra("coinPrecision", "4");

                    mContext.startActivity(intent);
                }
                //即将上线
                else {
                    Toast.makeText(mContext, "即将上线，敬请期待", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    static class ProjectHolderView extends BaseViewHolder {
        private TextView txtTitle;
        private TextView txtDesc;
        private ImageView imageAdv;
        private View view;
        private TextView txtTag, txtTag1, txtTag2;

        private static final int MSG_START_SCROLL = 0;
        /**
         * Root of the row layout, found by R.id.rootView; convert attaches the click listener
         * here.
         */
        private View rootView;

        public ProjectHolderView(View itemView) {
            super(itemView);
            rootView = getView(R.id.rootView);
            view = getView(R.id.lay_ware);
            txtTitle = (TextView) getView(R.id.txt_ware_title);
            txtDesc = (TextView) getView(R.id.txt_ware_desc);
            imageAdv = (ImageView) getView(R.id.image_ware);
            txtTag = (TextView) getView(R.id.txt_tag);
            txtTag1 = (TextView) getView(R.id.txt_tag1);
            txtTag2 = (TextView) getView(R.id.txt_tag2);
        }

        public void setTxtTitle(TextView txtTitle) {
            this.txtTitle = txtTitle;
        }

        public void setTxtDesc(TextView txtDesc) {
            this.txtDesc = txtDesc;
        }

        public void setImageAdv(ImageView imageAdv) {
            this.imageAdv = imageAdv;
        }

        ImageView getImageAdv() {
            return imageAdv;
        }

        void setTitle(String title) {
            txtTitle.setText(title);
        }

        void setDesc(String desc) {
            txtDesc.setText(desc);
        }

        void setTxtTag(String tag) {
            txtTag.setVisibility(View.VISIBLE);
            txtTag.setText(tag);
        }

        void setTxtTag1(String tag) {
            txtTag1.setVisibility(View.VISIBLE);
            txtTag1.setText(tag);
        }

        void setTxtTag2(String tag) {
            txtTag2.setVisibility(View.VISIBLE);
            txtTag2.setText(tag);
        }

        /**
         * Targets lay_ware; convert in this adapter does not use it.
         */
        void setClickListener(View.OnClickListener listener) {
            view.setOnClickListener(listener);
        }
    }
}
