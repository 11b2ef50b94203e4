/*
 * Lists commission records. Each row gets the month-day time, the count and symbol, the raw status
 * text, and a masked invitee account. The masking uses the same two cases as the invite list.
 */
package com.telrodex.alpha.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.personal.CommissionRecordsBean;
import com.telrodex.alpha.utils.CommonUtil;

import java.util.List;

public class CommissionRecordsAdapter extends BaseQuickAdapter<CommissionRecordsBean.DataBean.ListBean, BaseViewHolder> {
    public CommissionRecordsAdapter(int layoutResId, @Nullable List<CommissionRecordsBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommissionRecordsBean.DataBean.ListBean item) {
        // Count and symbol are joined by a single space, so a count of 5 with symbol "USDT" reads
        // "5 USDT".
        helper.setText(R.id.tv_item_commission_time, CommonUtil.formatMonthDayTime(item.getCreateTime()))
                .setText(R.id.tv_item_commission, item.getCount() + " " + item.getSymbol())
                .setText(R.id.tv_item_status, item.getStatus());
        TextView textView = helper.getView(R.id.tv_item_commissioner);

        String account = item.getInviteeAccount();
        String inviteeAccount = "";

        // Accounts with "@" keep the first character, "*****@" and the segment after the first
        // "@". Other accounts keep three characters at each end, so "abcdefghijk" becomes
        // "abc*****ijk".
        if (account.contains("@")) {
            inviteeAccount = account.substring(0, 1) + "*****@" + account.split("@")[1];
        } else {
            inviteeAccount = account.substring(0, 3) + "*****" + account.substring(account.length() - 3, account.length());
        }
        textView.setText(inviteeAccount);
    }
}
