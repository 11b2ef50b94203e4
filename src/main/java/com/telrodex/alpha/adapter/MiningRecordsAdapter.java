/*
 * Binds one mining bonus record per row: the creation time formatted by CommonUtil.formatDateTime,
 * the count formatted to 8 decimals, and the remark as given.
 */
package com.telrodex.alpha.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.personal.MiningBonusBean;
import com.telrodex.alpha.utils.CommonUtil;

import java.util.List;

public class MiningRecordsAdapter extends BaseQuickAdapter<MiningBonusBean.DataBean, BaseViewHolder> {
    public MiningRecordsAdapter(int layoutResId, @Nullable List<MiningBonusBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MiningBonusBean.DataBean item) {
        helper.setText(R.id.tv_mine_time, CommonUtil.formatDateTime(item.getCreateTime()));
        // The count is turned into a string before CommonUtil.formatDecimal pads or rounds it to 8
        // decimal places.
        helper.setText(R.id.tv_item_mine_amount, CommonUtil.formatDecimal(item.getCount() + "", 8));
        helper.setText(R.id.tv_mine_illustrate, item.getRemark());

    }
}
