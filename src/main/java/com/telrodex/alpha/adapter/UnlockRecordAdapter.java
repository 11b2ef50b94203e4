/*
 * Fills one unlock-record row per entry: the creation time through FormatUtils.formatDate, then
 * the unlock amount, the currency symbol and the already-unlocked scale as text.
 */
package com.telrodex.alpha.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.personal.UnLockRecordBean;
import com.telrodex.alpha.utils.FormatUtils;

import java.util.List;

public class UnlockRecordAdapter extends BaseQuickAdapter<UnLockRecordBean.DataBean,BaseViewHolder> {
    public UnlockRecordAdapter(int layoutResId, @Nullable List<UnLockRecordBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnLockRecordBean.DataBean item) {
        helper.setText(R.id.tv_item_unlock_time,FormatUtils.formatDate(item.getCreateTime()));
        // Adding an empty string turns whatever type each getter returns into text. A null symbol
        // prints as null, and a scale of 25 shows as 25%.
        helper.setText(R.id.tv_item_unlock_amount,item.getUnlockAmount()+"");
        helper.setText(R.id.tv_item_unlock_currency,item.getSymbol()+"");
        helper.setText(R.id.tv_item_unlocked_percent,item.getAlreadyUnlockScale()+"%");
    }
}
