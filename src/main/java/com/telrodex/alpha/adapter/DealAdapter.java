/*
 * Binds one filled-trade row with the pair name, the price and volume with their unit symbols, the
 * timestamp, a trade amount computed from price and quantity, and a buy or sell label.
 */
package com.telrodex.alpha.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.bbjy.DealBean;
import com.telrodex.alpha.utils.CommonUtil;

import java.math.BigDecimal;
import java.util.List;

public class DealAdapter extends BaseQuickAdapter<DealBean.DataBean, BaseViewHolder> {
    public DealAdapter(@LayoutRes int layoutResId, @Nullable List<DealBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealBean.DataBean item) {
        String type = item.getType();
        // The pair is shown as amount symbol over price symbol, e.g. "A/B". The price and amount
        // units use the price symbol, while the volume unit uses the amount symbol.
        helper.setText(R.id.tv_history_flag, item.getAmountSymbol() + "/" + item.getPriceSymbol());
        helper.setText(R.id.tv_history_price_unit, mContext.getResources().getString(R.string.price) + " (" + item.getPriceSymbol() + ")");
        helper.setText(R.id.tv_history_price, item.getPrice());
        helper.setText(R.id.tv_history_time, item.getDate() + " " + item.getTime());
        helper.setText(R.id.tv_history_volume_unit, mContext.getResources().getString(R.string.transaction_volume) + " (" + item.getAmountSymbol() + ")");
        helper.setText(R.id.tv_history_volume, item.getQuantity());
        helper.setText(R.id.tv_history_trade_amount_unit, mContext.getResources().getString(R.string.transaction_amount) + " (" + item.getPriceSymbol() + ")");
        // Amount = price × quantity, floored to the pair's price precision. For example, 2.5 × 4
        // with precision 2 gives 10.00. Both strings must parse as decimal numbers.
        helper.setText(R.id.tv_history_trade_amount, CommonUtil.floorToScale(new BigDecimal(item.getPrice().trim()).multiply(new BigDecimal(item.getQuantity().trim())).toPlainString()
                , item.getPricePrecision()));

        //类型：0，买入    1，卖出
        TextView tv_type = helper.getView(R.id.tv_history_type);
        // Only the exact string "0" counts as a buy, shown in green; every other type value, not
        // just "1", is shown as a sell in red.
        if (type.equals("0")) {
            tv_type.setText(mContext.getResources().getString(R.string.mair));
            tv_type.setTextColor(mContext.getResources().getColor(R.color.fix_green));

        } else {
            // Writes to the same view as tv_type, only through the helper.
            helper.setText(R.id.tv_history_type, mContext.getResources().getString(R.string.maic));
            tv_type.setTextColor(mContext.getResources().getColor(R.color.fix_red));
        }

    }
}
