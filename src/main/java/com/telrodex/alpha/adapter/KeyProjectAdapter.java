/*
 * Binds each KeyProjectBean into a list row: it sets the tips and title text, loads a
 * center-cropped background image with Glide, and attaches a click action to the row's top layout.
 * The holder looks up its four views once, in its constructor. convert then writes to the row only
 * through the holder's setters and getters. A row whose url is longer than five characters opens
 * BannerDetailsActivity with that url and the bar hidden. Any other row shows a short toast
 * instead.
 */
package com.telrodex.alpha.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.ware.KeyProjectBean;
import com.telrodex.alpha.ui.activity.BannerDetailsActivity;

import java.util.List;

public class KeyProjectAdapter extends BaseQuickAdapter<KeyProjectBean, KeyProjectAdapter.KeyProjectHolderView> {


    /**
     * layoutResId must inflate a layout that contains layout_top, txt_title_adv, txt_tips and
     * image_adv, because the holder looks up each of them by id.
     */
    public KeyProjectAdapter(int layoutResId, @Nullable List<KeyProjectBean> data) {
        super(layoutResId, data);
    }

    /**
     * Runs on every bind, including when a holder is reused for another item. The click listener
     * is set again each time, so a recycled row never keeps the previous item's target.
     */
    @Override
    protected void convert(KeyProjectHolderView helper, KeyProjectBean item) {
        helper.setTxtTips(item.getActText());
        helper.setTxtTitleStr(item.getTitle());
        Glide.with(mContext)
                .load(item.getBackUri())
                .asBitmap()
                .centerCrop()
                .into(helper.getImageAdv());
        // A url of five characters or fewer, empty or null counts as having no link. For example,
        // "abcde" (length 5) gets the toast, while any six-character url opens the page.
        if (item.getUrl() != null && item.getUrl().length() > 5) {
            helper.setLayoutClickListener(view -> {
                // The lambda captures the bound item, so the url it sends is the one from this
                // bind.
                Intent toAdv = new Intent(mContext, BannerDetailsActivity.class);
                toAdv.putExtra("url", item.getUrl());
                toAdv.putExtra("isShowBar", false);
                mContext.startActivity(toAdv);
            });
        } else {
            helper.setLayoutClickListener(view -> {
                Toast.makeText(mContext, "即将上线，敬请期待", Toast.LENGTH_SHORT).show();
            });
        }
    }

    /**
     * The holder resolves its views once per created holder rather than once per bind, and convert
     * reuses them.
     */
    static class KeyProjectHolderView extends BaseViewHolder {
        private View layoutTop;
        private TextView txtTitle;
        private TextView txtTips;
        private ImageView imageAdv;

        public KeyProjectHolderView(View view) {
            super(view);
            layoutTop = getView(R.id.layout_top);
            txtTitle = getView(R.id.txt_title_adv);
            txtTips = getView(R.id.txt_tips);
            imageAdv = getView(R.id.image_adv);
        }

        public ImageView getImageAdv() {
            return imageAdv;
        }

        public void setImageAdv(ImageView imageAdv) {
            this.imageAdv = imageAdv;
        }

        /**
         * TextView.getTextSize is in pixels, so this returns a string such as "42.0".
         */
        String getTextSize() {
            return Float.toString(txtTitle.getTextSize());
        }

        void setTxtTitleStr(String tips) {
            txtTitle.setText(tips);
        }

        void setTxtTips(String tips) {
            txtTips.setText(tips);
        }

        public TextView getTxtTitle() {
            return txtTitle;
        }

        public void setTxtTitle(TextView txtTitle) {
            this.txtTitle = txtTitle;
        }

        public TextView getTxtTips() {
            return txtTips;
        }

        public void setTxtTips(TextView txtTips) {
            this.txtTips = txtTips;
        }

        public View getLayoutTop() {
            return layoutTop;
        }

        public void setLayoutTop(View layoutTop) {
            this.layoutTop = layoutTop;
        }

        /**
         * A View holds one OnClickListener, so each call replaces whatever was set on layoutTop
         * before.
         */
        public void setLayoutClickListener(View.OnClickListener listener) {
            layoutTop.setOnClickListener(listener);
        }

    }
}
