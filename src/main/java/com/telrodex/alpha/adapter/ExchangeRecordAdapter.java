/*
 * Binds one exchange-record row: the amount spent, the creation time formatted by
 * CommonUtil.formatDate, the amount received followed by its symbol, and a status text.
 */
package com.telrodex.alpha.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.personal.ExchangeRecordBean;
import com.telrodex.alpha.utils.CommonUtil;

import java.util.List;

public class ExchangeRecordAdapter extends BaseQuickAdapter<ExchangeRecordBean.DataBean, BaseViewHolder> {

    public ExchangeRecordAdapter(int layoutResId, @Nullable List<ExchangeRecordBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeRecordBean.DataBean item) {
        helper.setText(R.id.tv_exchange_number, item.getExchangeUsed() + "");
        helper.setText(R.id.tv_exchange_time, CommonUtil.formatDate(item.getCreateTime()));
        helper.setText(R.id.tv_exchange_amount, item.getExchangeGet() + item.getSymbol());
        TextView tv = helper.getView(R.id.tv_exchange_status);
        // Only state 1 counts as success, shown in grey; any other state shows failure in red.
        // Both labels have a space between their two characters.
        if (item.getState() == 1) {
            helper.setText(R.id.tv_exchange_status, "成 功");
            tv.setTextColor(mContext.getResources().getColor(R.color.colorGrey3));
        } else {
            helper.setText(R.id.tv_exchange_status, "失 败");
            tv.setTextColor(mContext.getResources().getColor(R.color.font_red));
        }
    }

}
