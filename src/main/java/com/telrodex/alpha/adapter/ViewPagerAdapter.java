/*
 * Pages banner images in a ViewPager as if the list never ended. The reported count is huge, and
 * each page position wraps onto the list with a modulo. Each page is a freshly inflated rounded
 * image that can open a screen on tap. Pages are added to the container when created and removed
 * when destroyed, and the page view itself serves as the pager's key object.
 */
package com.telrodex.alpha.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.home.HomeBean;
import com.telrodex.alpha.ui.activity.BannerDetailsActivity;
import com.telrodex.alpha.ui.activity.MiningActivity;
import com.telrodex.alpha.widget.OvalImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

        private List<HomeBean.DataBean.BannerImgsBean> imageList;
        private Activity activity;

        public ViewPagerAdapter(List<HomeBean.DataBean.BannerImgsBean> imageList, Activity activity) {
            this.imageList = imageList;
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // effectively endless paging over the banner list
            return imageList != null && !imageList.isEmpty() ? Integer.MAX_VALUE : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View inflate = View.inflate(activity, R.layout.item_viewpager, null);
            OvalImageView ivVp = inflate.findViewById(R.id.iv_vp);

            ivVp.setRadius(30, 30, 30, 30, 0, 0, 0, 0);

            // The pager position wraps onto the list. With three banners, position 7 loads the
            // image at index 1, because 7 % 3 is 1.
            Glide.with(activity).load(imageList.get(position % imageList.size()).getImg())
                    .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivVp);

            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap always logs the home_banner analytics event first. A banner whose
                    // title equals the fixed mining title opens MiningActivity. Otherwise, an
                    // image URL containing http opens BannerDetailsActivity with that URL under
                    // the url extra, and any other banner does nothing.
                    MobclickAgent.onEvent(activity,"home_banner");

                    if (imageList.get(position % imageList.size()).getHtmlTitle().equals("全民挖矿")){
                        Intent intent = new Intent(activity, MiningActivity.class);
                        activity.startActivity(intent);
                    }else if (imageList.get(position % imageList.size()).getImgUrl().contains("http")){
                        Intent mIntent = new Intent(activity, BannerDetailsActivity.class);
                        mIntent.putExtra("url", imageList.get(position % imageList.size()).getImgUrl());
                        activity.startActivity(mIntent);
                    }

                }
            });
            container.addView(inflate, 0);
            return inflate;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view as the key, so an identity check matches
            // each page to its view.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

}
