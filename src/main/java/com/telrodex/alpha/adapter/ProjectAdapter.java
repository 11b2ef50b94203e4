/*
 * Binds trading-project entries to rows showing a name, a model line, up to three keyword tags and
 * a main picture. convert also sets one click action chosen by the entry's fields in a fixed
 * priority. A non-empty url opens BannerDetailsActivity with the toolbar flag isShowBar false.
 * Failing that, a non-empty exchange string is split at '/' into coin and market and opens
 * K_Activity. With neither, the click shows a toast. The holder only wraps view lookups and text
 * setters.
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
import com.telrodex.alpha.kline.ui.K_Activity;
import com.telrodex.alpha.model.ware.ProjectBean;
import com.telrodex.alpha.ui.activity.BannerDetailsActivity;

import java.util.List;

//交易项目列表适配器
public class ProjectAdapter extends BaseQuickAdapter<ProjectBean, ProjectAdapter.ProjectHolderView> {


    public ProjectAdapter(int layoutResId, @Nullable List<ProjectBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ProjectHolderView helper, final ProjectBean item) {
        // Name and model go to the title and description views.
        helper.setTitle(item.getName());
        helper.setDesc(item.getModel());
        List<String> tags = item.getKeyWords();
        // Only the first three keywords are shown. Tags without a keyword are hidden so a
        // recycled row does not keep tags left over from an earlier item. A null keyword
        // list throws.
        if (tags.size() > 0) {
            helper.setTxtTag(tags.get(0));
        } else {
            helper.txtTag.setVisibility(View.GONE);
        }
        if (tags.size() > 1) {
            helper.setTxtTag1(tags.get(1));
        } else {
            helper.txtTag1.setVisibility(View.GONE);
        }
        if (tags.size() > 2) {
            helper.setTxtTag2(tags.get(2));
        } else {
            helper.txtTag2.setVisibility(View.GONE);
        }

        // centerCrop scales the bitmap to fill the image view and crops the overflow.
        Glide.with(mContext).load(item.getMainPic()).asBitmap().centerCrop().into(helper.getImageAdv());

        // equalsIgnoreCase("") is just an emptiness test, so a url of "" falls through to the
        // exchange check. A url wins even when an exchange string is also present.
        if (item.getUrl()!=null&&!item.getUrl().equalsIgnoreCase("")){
            helper.setClickListener(v -> {
                Intent intent = new Intent(mContext, BannerDetailsActivity.class);
                intent.putExtra("url", item.getUrl());
                intent.putExtra("isShowBar", false);
                mContext.startActivity(intent);
            });
        }else if (item.getExchange()!=null&&!item.getExchange().equalsIgnoreCase("")){
            // Every branch sets a listener on the same view, so a recycled row always replaces the
            // previous item's action.
            helper.setClickListener(v -> {
                String marketPair=item.getExchange();

                //coin market
                int separatorIdx = marketPair.indexOf('/');
                String coin = marketPair.substring(0,separatorIdx);
                String market = marketPair.substring(separatorIdx + 1,marketPair.length());

                Intent intent = new Intent(mContext, K_Activity.class);
                // When the coin part equals "SPO", ignoring case, neither coinName nor coinMarket
                // is added, and K_Activity starts with only the two precision extras.
                if (coin != null && coin.length() >= 0 && !"SPO".equalsIgnoreCase(coin)) {
                    intent.putExtra("coinName", coin);
                    if (market != null && market.length() >= 0) {
                        intent.putExtra("coinMarket", market);
                    }
                }

                // Both precision extras are passed as the string "4", not as ints.
                intent.putExtra("marketPrecision", "4");
                intent.putExtra("coinPrecision", "4");

                mContext.startActivity(intent);
            });
        }else{
            // Without a url or an exchange string, the row still reacts, showing only a short
            // toast.
            helper.setClickListener(v -> {
                Toast.makeText(mContext,"即将上线，敬请期待",Toast.LENGTH_SHORT).show();
            });

        }
    }

    /**
     * Finds the row's views once. The public setters swap those view references, so later
     * setTitle, setDesc or getImageAdv calls use whichever view was set last.
     */
    static class ProjectHolderView extends BaseViewHolder {
        private TextView txtTitle;
        private TextView txtDesc;
        private ImageView imageAdv;
        private View view;
        private TextView txtTag, txtTag1, txtTag2;

        private static final int MSG_START_SCROLL = 0;

        public ProjectHolderView(View itemView) {
            super(itemView);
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
         * The listener goes on the lay_ware layout, not on the whole item view.
         */
        void setClickListener(View.OnClickListener listener) {
            view.setOnClickListener(listener);
        }
    }
}
