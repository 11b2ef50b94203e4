/*
 * Lists recent contract trades, with the close price cut to 2 decimals by CommonUtil.floorToScale
 * and the time passed through CommonUtil.formatTime.
 */
package com.telrodex.alpha.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.contract.ContractTradeBean;
import com.telrodex.alpha.utils.CommonUtil;

import java.util.List;

public class ContractTradeAdapter extends BaseQuickAdapter<ContractTradeBean.DataBean, BaseViewHolder> {
    public ContractTradeAdapter(@LayoutRes int layoutResId, @Nullable List<ContractTradeBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractTradeBean.DataBean item) {
        // Appending "" turns getClose() into the string that floorToScale takes, so a close of 1.5
        // is passed as "1.5".
        helper.setText(R.id.tv_item_contract_trade_price, CommonUtil.floorToScale(item.getClose()+"",2))
                .setText(R.id.tv_item_contract_trade_time, CommonUtil.formatTime(item.getTime()));
    }
}
