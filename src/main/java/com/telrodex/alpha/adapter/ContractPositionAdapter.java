/*
 * Shows open contract positions with price, amount, leverage, margin, fee, interest and
 * profit/loss. The change and one-tap close buttons are wired to the base adapter's child-click
 * listener. Stop-loss and take-profit texts are set first in the chain and then set again after a
 * null/empty check. The direction and the profit sign each choose red or green.
 */
package com.telrodex.alpha.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.contract.ContractPositionBean;
import com.telrodex.alpha.utils.CommonUtil;

import java.util.List;

public class ContractPositionAdapter extends BaseQuickAdapter<ContractPositionBean.DataBean, BaseViewHolder> {
    private List<ContractPositionBean.DataBean> mData;

    public ContractPositionAdapter(@LayoutRes int layoutResId, @Nullable List<ContractPositionBean.DataBean> data, Activity mActivity) {
        super(layoutResId, data);
        mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractPositionBean.DataBean item) {
        // Both click listeners are registered on every row, and the host tells the two buttons
        // apart by view id.
        helper.setText(R.id.tv_item_position_currency, item.getCfdCurrency() + "指数合约")
                .setText(R.id.tv_item_position_time, CommonUtil.formatMonthDayTime(item.getCreateTime()))
                .setText(R.id.tv_item_position_open_price, CommonUtil.floorToScale(item.getPositionPrice() + "", 2))
                .setText(R.id.tv_item_position_amount, CommonUtil.floorToScale(item.getAmountString() + "", 4))
                .setText(R.id.tv_item_position_lever, item.getLeveraged() + "")
                .setText(R.id.tv_item_position_bail, item.getDepositAmount() + "")
                .setText(R.id.tv_item_position_poundage, CommonUtil.floorToScale(item.getFee() + "", 2))
                .setText(R.id.tv_item_position_stop_loss, "/<=" + item.getStopLose())
                .setText(R.id.tv_item_position_target_profit, ">=" + item.getStopProfit())
                .setText(R.id.tv_item_contract_position_symbol, "数量" + "(" + item.getCfdCurrency() + ")")
                .setText(R.id.tv_item_position_interest, item.getInterest())
                .setText(R.id.tv_item_position_profit_loss, item.getProfitAndLoss())
                .addOnClickListener(R.id.tv_item_position_change)
                .addOnClickListener(R.id.tv_item_close_position)//一键平仓
        ;


        TextView tv_orientation = helper.getView(R.id.tv_item_position_orientation);
        TextView tv_profit_loss = helper.getView(R.id.tv_item_position_profit_loss);
        TextView tv_stop_loss = helper.getView(R.id.tv_item_position_stop_loss);
        TextView tv_target_profit = helper.getView(R.id.tv_item_position_target_profit);
        //设置止损/止盈/null问题
        if (!"null".equals(item.getStopLose()) && item.getStopLose() != null && !"".equals(item.getStopLose())) {
            tv_stop_loss.setText("/" + "≤" + item.getStopLose());//止损
        } else {
            tv_stop_loss.setText("/" + "---");//止损
        }
        if (!"null".equals(item.getStopProfit()) && item.getStopProfit() != null && !"".equals(item.getStopProfit())) {
            tv_target_profit.setText("≥" + item.getStopProfit());//止盈
        } else {
            tv_target_profit.setText("---");//止盈
        }


        // Only "FALL" gives the red "买跌" label. Any other apply type gives the green "买涨" label.
        if (item.getCfdApplyType().equals("FALL")) {
            tv_orientation.setText("买跌");
            tv_orientation.setTextColor(mContext.getResources().getColor(R.color.contract_red));
        } else {
            tv_orientation.setText("买涨");
            tv_orientation.setTextColor(mContext.getResources().getColor(R.color.contract_green));
        }


        // A profit/loss string containing "-" is shown in red and anything else in green. The text
        // is left as set in the chain, with no "+" added.
        if (item.getProfitAndLoss().contains("-")) {
            tv_profit_loss.setTextColor(mContext.getResources().getColor(R.color.contract_red));
        } else {
            tv_profit_loss.setTextColor(mContext.getResources().getColor(R.color.contract_green));
        }


    }
}
