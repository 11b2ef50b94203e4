/*
 * Lists contract trade records. The price is cut to 2 decimals and the amount to 4 by
 * floorToScale, the time is shown as received, and a direction label is colored by the record's
 * type.
 */
package com.telrodex.alpha.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.contract.ContractRecordBean;
import com.telrodex.alpha.utils.CommonUtil;

import java.util.List;

public class ContractRecordAdapter extends BaseQuickAdapter<ContractRecordBean.DataBean, BaseViewHolder> {
    public ContractRecordAdapter(@LayoutRes int layoutResId, @Nullable List<ContractRecordBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractRecordBean.DataBean item) {
        // Price and amount go through floorToScale, but the time string is set without any
        // CommonUtil formatter.
        helper.setText(R.id.tv_item_contract_record_price, CommonUtil.floorToScale(item.getPrice(), 2))
                .setText(R.id.tv_item_contract_record_time, item.getTime())
                .setText(R.id.tv_item_contract_record_amount, CommonUtil.floorToScale(item.getAmount(), 4));
        TextView textView = (TextView) helper.getView(R.id.tv_item_contract_record_orientation);
        // Because the constant is on the left of equals, a null type takes the green "买涨" branch
        // instead of throwing. Only "FALL" gives the red "买跌" label.
        if ("FALL".equals(item.getType())) {
            textView.setText("买跌");
            textView.setTextColor(mContext.getResources().getColor(R.color.contract_red));
        } else {
            textView.setText("买涨");
            textView.setTextColor(mContext.getResources().getColor(R.color.contract_green));
        }
    }
}
