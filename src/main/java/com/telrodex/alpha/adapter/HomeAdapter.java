/*
 * Binds one home-screen market row. It shows the latest price, the pair name built from the item's
 * currency and the quote currency given to the constructor, the approximate CNY price and the
 * change rate. Price and rate are colored together: red for a fall, green otherwise.
 */
package com.telrodex.alpha.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.home.HomeBean;

import java.text.DecimalFormat;
import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<HomeBean.DataBean.MarketsBean, BaseViewHolder> {

    /**
     * Quote currency shared by every row, shown after each item's name as "name/quote".
     */
    private String currName;

    public HomeAdapter(int layoutResId, @Nullable List<HomeBean.DataBean.MarketsBean> data, String currName) {
        super(layoutResId, data);
        this.currName = currName;
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeBean.DataBean.MarketsBean item) {
        helper.setText(R.id.tv_home_price, item.getNewPrice());
        helper.setText(R.id.tv_assets_curr_name, item.getCurrName() + "/" + currName);
        // The pattern keeps at least one integer digit and exactly two decimals; for example, a
        // rose of "-0.0123" times 100 formats as "-1.23".
        DecimalFormat df = new DecimalFormat("######0.00");
        helper.setText(R.id.tv_home_list_cny, "≈￥" + item.getCnyPrice());
        TextView tvPrice = helper.getView(R.id.tv_home_price);
        TextView tvTrend = helper.getView(R.id.tv_home_trend);
        // A "-" anywhere in rose marks a fall; rates that are not negative get an explicit "+".
        if (item.getRose().contains("-")) {
            helper.setText(R.id.tv_home_trend, df.format(Double.parseDouble(item.getRose()) * 100) + "%");
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.contract_red));
            tvTrend.setTextColor(mContext.getResources().getColor(R.color.contract_red));
        } else {
            helper.setText(R.id.tv_home_trend, "+" + df.format(Double.parseDouble(item.getRose()) * 100) + "%");
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.fix_green));
            tvTrend.setTextColor(mContext.getResources().getColor(R.color.fix_green));
        }

    }
}
