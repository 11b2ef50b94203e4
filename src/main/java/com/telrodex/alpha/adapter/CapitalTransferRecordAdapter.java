/*
 * Shows capital-transfer records one per row: a month-day time, an amount caption labelled "数量"
 * with the symbol, the raw amount, and the transfer direction. The direction is the only derived
 * value, and it is chosen from the record's type string.
 */
package com.telrodex.alpha.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.contract.CapitalTransferRecordBean;
import com.telrodex.alpha.utils.CommonUtil;

import java.util.List;

public class CapitalTransferRecordAdapter extends BaseQuickAdapter<CapitalTransferRecordBean.DataBean, BaseViewHolder> {
    public CapitalTransferRecordAdapter(@LayoutRes int layoutResId, @Nullable List<CapitalTransferRecordBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CapitalTransferRecordBean.DataBean item) {
        helper.setText(R.id.tv_item_capital_transfer_record_time, CommonUtil.formatMonthDayTime(item.getTime()))
                .setText(R.id.tv_item_capital_transfer_record_symbol, "数量" + "(" + item.getSymbol() + ")")
                .setText(R.id.tv_item_capital_transfer_record_amount, item.getAmount());
        TextView tv = helper.getView(R.id.tv_item_capital_transfer_record_orientation);
        // Only the exact type "CFD_TRANSFER_CFD_TO_COIN" reads "合约账户 -> 交易账户". Every other type,
        // including null, shows the reverse direction, because the constant is on the left of
        // equals.
        if("CFD_TRANSFER_CFD_TO_COIN".equals(item.getType())) {
            tv.setText("合约账户 -> 交易账户");
        } else {
            tv.setText("交易账户 -> 合约账户");
        }

    }
}
