/*
 * Binds one row of a home ranking list: rank number, pair name, latest price, CNY price and a
 * badge whose content depends on the item's type. Items of type "trade" show the traded amount in
 * thousands, and all others show the change rate as a percent. In both cases the badge background
 * and the price color follow the sign of the rate.
 */
package com.telrodex.alpha.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.home.HomeChartBean;
import com.telrodex.alpha.utils.CommonUtil;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class HomeChartAdapter extends BaseQuickAdapter<HomeChartBean, BaseViewHolder> {

    public HomeChartAdapter(int layoutResId, @Nullable List<HomeChartBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeChartBean item) {
        // The rank is the adapter position plus one. The first three rows, positions 0 to 2, get a
        // green number on a colored circle; later rows get a gray circle.
        int pos = helper.getAdapterPosition();
        TextView tv_rise_fall_pos = helper.getView(R.id.tv_rise_fall_pos);//排名
        TextView tv_rise_fall_new_price = helper.getView(R.id.tv_rise_fall_new_price); //最新价格
        TextView tv_rise_fall_range = helper.getView(R.id.tv_rise_fall_range); //涨幅 按钮
        TextView tv_rise_fall_market = helper.getView(R.id.tv_rise_fall_market); //交易对名称
        AutoLinearLayout ll = helper.getView(R.id.ll_item_rise_fall);

        tv_rise_fall_market.setText(item.getCurrName());
        tv_rise_fall_pos.setText((pos + 1) + "");
        if (pos < 3) {
            tv_rise_fall_pos.setTextColor(mContext.getResources().getColor(R.color.fix_green));
            ll.setBackgroundResource(R.drawable.shape_home_num_circle);
        } else {
            tv_rise_fall_pos.setTextColor(mContext.getResources().getColor(R.color.font_home));
            ll.setBackgroundResource(R.drawable.shape_home_num_circle_gray);
        }
        tv_rise_fall_new_price.setText(item.getNewPrice());
        // A "-" in rose selects the red price and badge. The background set here already covers
        // the "trade" and "fall" branches, which set it again.
        if (item.getRose().contains("-")) {
            //跌
            tv_rise_fall_new_price.setTextColor(mContext.getResources().getColor(R.color.fix_red));
            tv_rise_fall_range.setBackgroundResource(R.drawable.bg_btn_contract_red);
            if (item.getType().equals("trade")) {
                tv_rise_fall_range.setBackgroundResource(R.drawable.bg_btn_contract_red);
                // The amount is divided by 1000 and rounded half up to one place, so "12345" gives
                // 12.345 and shows as "12.3k".
                tv_rise_fall_range.setText(CommonUtil.roundHalfUpToScale("" + Double.parseDouble(item.getAmount()) / 1000, 1) + "k");
            } else if (item.getType().equals("fall")) {
                tv_rise_fall_range.setBackgroundResource(R.drawable.bg_btn_contract_red);
                // The rate is multiplied by 100 and scaled to two places; a falling rate keeps its
                // own "-" sign.
                tv_rise_fall_range.setText(CommonUtil.floorToScale("" + Double.parseDouble(item.getRose()) * 100, 2) + "%");
            } else {
                tv_rise_fall_range.setText(CommonUtil.floorToScale("" + Double.parseDouble(item.getRose()) * 100, 2) + "%");
            }
        } else {
            //涨
            tv_rise_fall_new_price.setTextColor(mContext.getResources().getColor(R.color.fix_green));
            tv_rise_fall_range.setBackgroundResource(R.drawable.bg_btn_fix_contract_green);
            // Rising "trade" rows show the thousands amount with white badge text. Other rising
            // rows show the rate times 100 with a "+" prefix, e.g. "0.25" as 25.0 before scaling.
            if (item.getType().equals("trade")) {
                tv_rise_fall_range.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                tv_rise_fall_range.setText(CommonUtil.roundHalfUpToScale("" + Double.parseDouble(item.getAmount()) / 1000, 1) + "k");
            } else
                tv_rise_fall_range.setText("+" + CommonUtil.floorToScale("" + Double.parseDouble(item.getRose()) * 100, 2) + "%");
        }
        // The CNY price is shown after a slash and the yuan sign.
        helper.setText(R.id.tv_rise_fall_cny_price, "/￥" + item.getCnyPrice());


    }
}
