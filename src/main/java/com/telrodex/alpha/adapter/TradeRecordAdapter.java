/*
 * Binds each trade record to one list row. The time is shown as delivered, the type picks one of
 * two labels with a matching colour, and price and quantity are written straight from the bean's
 * getters. The list data and row layout go to the base quick adapter, which calls convert once for
 * each row it binds.
 */
package com.telrodex.alpha.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.bbjy.TradeRecordBean;
import com.telrodex.alpha.utils.FormatUtils;

import java.util.List;

public class TradeRecordAdapter extends BaseQuickAdapter<TradeRecordBean, BaseViewHolder> {

    public TradeRecordAdapter(int layoutResId, @Nullable List<TradeRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TradeRecordBean item) {


        TextView tvTradeRecordType = (TextView) helper.getView(R.id.tv_trade_record_type);
        TextView tvTradeRecordPrice = (TextView) helper.getView(R.id.tv_trade_record_price);

        helper.setText(R.id.tv_trade_record_time, item.getTime());

        // Type 0 gets the mr label in fix_green. Every other type value, not just 1, falls through
        // to the mc label in fix_red.
        if (item.getType() == 0) {
            helper.setText(R.id.tv_trade_record_type, mContext.getResources().getString(R.string.mr));
            tvTradeRecordType.setTextColor(mContext.getResources().getColor(R.color.fix_green));

        } else {
            helper.setText(R.id.tv_trade_record_type, mContext.getResources().getString(R.string.mc));
            tvTradeRecordType.setTextColor(mContext.getResources().getColor(R.color.fix_red));
        }


        String mPrice= FormatUtils.formatNumber(item.getPrice()+"",item.getPricePrecision());
        String mAmount=FormatUtils.formatNumber(item.getQuantity()+"",item.getAmountPrecsion());


        helper.setText(R.id.tv_trade_record_price,item.getPrice());
        helper.setText(R.id.tv_trade_record_number, item.getQuantity());
    }
}
