/*
 * Binds one reward log entry per row: the raw amount, the time formatted by CommonUtil.formatTime,
 * a currency label and the reward type text.
 */
package com.telrodex.alpha.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.personal.MyRewardBean;
import com.telrodex.alpha.utils.CommonUtil;

import java.util.List;

public class MyRewardAdapter extends BaseQuickAdapter<MyRewardBean.DataBean.RewardLogBean, BaseViewHolder> {
    public MyRewardAdapter(int layoutResId, @Nullable List<MyRewardBean.DataBean.RewardLogBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyRewardBean.DataBean.RewardLogBean item) {
        helper.setText(R.id.tv_reward_count, item.getAmount()+"");
        helper.setText(R.id.tv_reward_time, CommonUtil.formatTime(item.getCreateTime()));
        // Builds the label from the localized "rewarded" string followed by the symbol in
        // parentheses. For example, symbol "ABC" gives "<rewarded>(ABC)".
        helper.setText(R.id.tv_reward_currency, mContext.getResources().getString(R.string.rewarded)+"(" +item.getSymbol() + ")");
        helper.setText(R.id.tv_reward_type, item.getType());

    }
}
