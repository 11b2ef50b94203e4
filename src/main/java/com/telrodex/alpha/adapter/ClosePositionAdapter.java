/*
 * Renders closed contract positions one per row. Open and close prices are cut to 2 decimals and
 * the amount to 4 by CommonUtil.floorToScale, and the remaining fields are copied as text. Two
 * fields then drive styling: the sign of the profit-and-loss value picks red or green and an
 * optional "+", and the apply type picks the direction label and its color.
 */
package com.telrodex.alpha.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.contract.ClosePositionBean;
import com.telrodex.alpha.utils.CommonUtil;

import java.util.List;

public class ClosePositionAdapter extends BaseQuickAdapter<ClosePositionBean.DataBean, BaseViewHolder> {
    public ClosePositionAdapter(@LayoutRes int layoutResId, @Nullable List<ClosePositionBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClosePositionBean.DataBean item) {
        // The profit/loss text set at the end of this chain is set again below, once its sign is
        // known.
        helper.setText(R.id.tv_item_close_position_currency, item.getSymbol())
                .setText(R.id.tv_item_close_position_time, CommonUtil.formatMonthDayTime(item.getCreateTime()))
                .setText(R.id.tv_item_close_position_open_price, CommonUtil.floorToScale(item.getCnyPrice() + "", 2))
                .setText(R.id.tv_item_close_position_close_price, CommonUtil.floorToScale(item.getUnwindPrice() + "", 2))
                .setText(R.id.tv_item_close_position_amount, CommonUtil.floorToScale(item.getAmount(), 4))
                .setText(R.id.tv_item_close_position_interest, item.getInterest() + "")
                .setText(R.id.tv_item_close_position_illustrate, item.getRemark())
                .setText(R.id.tv_item_close_position_symbol, "平仓数量" + "(" + item.getSymbol() + ")")
                .setText(R.id.tv_item_close_position_profit_or_loss, item.getProfitAndLossString())
        ;

        TextView textView = (TextView) helper.getView(R.id.tv_item_close_position_orientation);
        TextView tv_item_close_position_profit_or_loss = (TextView) helper.getView(R.id.tv_item_close_position_profit_or_loss);
        // The sign is read from getProfitAndLoss with a substring check, while the shown text
        // comes from getProfitAndLossString. A raw "-12.5" shows red with the string unchanged. A
        // raw "12.5" shows green with "+" put before the string value.
        if (item.getProfitAndLoss().contains("-")) {
            tv_item_close_position_profit_or_loss.setText(item.getProfitAndLossString());
            tv_item_close_position_profit_or_loss.setTextColor(mContext.getResources().getColor(R.color.contract_red));
        } else {
            tv_item_close_position_profit_or_loss.setTextColor(mContext.getResources().getColor(R.color.contract_green));
            tv_item_close_position_profit_or_loss.setText("+" + item.getProfitAndLossString());
        }

        // Only "FALL" gives the red "买跌" label. Every other apply type shows the green "买涨" label.
        if (item.getCfdApplyType().equals("FALL")) {
            textView.setText("买跌");
            textView.setTextColor(mContext.getResources().getColor(R.color.contract_red));
        } else {
            textView.setText("买涨");
            textView.setTextColor(mContext.getResources().getColor(R.color.contract_green));
        }

    }
}
