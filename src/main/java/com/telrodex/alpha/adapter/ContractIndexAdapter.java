/*
 * Shows contract index quotes: the symbol with a "指数" suffix, the price, and the percentage
 * change. The change string is parsed to build the percentage, and it is also tested for a minus
 * sign to color the price and the change together.
 */
package com.telrodex.alpha.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.contract.ContractIndexBean;
import com.telrodex.alpha.utils.CommonUtil;

import java.util.List;

public class ContractIndexAdapter extends BaseQuickAdapter<ContractIndexBean.DataBean, BaseViewHolder> {
    public ContractIndexAdapter(@LayoutRes int layoutResId, @Nullable List<ContractIndexBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractIndexBean.DataBean item) {
        // The change is treated as a fraction: "-0.05" times 100 gives -5.0, which goes to
        // floorToScale at scale 2 and then gets "%". A non-numeric change makes Double.parseDouble
        // throw NumberFormatException.
        helper.setText(R.id.tv_item_contract_index_currency, item.getSymbol() + "指数")
                .setText(R.id.tv_item_contract_index_price, item.getPrice())
                .setText(R.id.tv_item_contract_index_rise, CommonUtil
                        .floorToScale((Double.parseDouble(item.getChange()) * 100) + "", 2) + "%");
        TextView tv_price = helper.getView(R.id.tv_item_contract_index_price);
        TextView tv_rise = helper.getView(R.id.tv_item_contract_index_rise);

        // Color follows the raw string, not the parsed number. Any change containing "-" turns
        // both views red, and all others turn them green.
        if (item.getChange().contains("-")) {
            tv_price.setTextColor(mContext.getResources().getColor(R.color.contract_red));
            tv_rise.setTextColor(mContext.getResources().getColor(R.color.contract_red));
        } else {
            tv_price.setTextColor(mContext.getResources().getColor(R.color.contract_green));
            tv_rise.setTextColor(mContext.getResources().getColor(R.color.contract_green));
        }
    }
}
