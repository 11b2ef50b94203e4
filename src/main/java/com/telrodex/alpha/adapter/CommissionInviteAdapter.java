/*
 * Lists invited users with their month-day registration time, a status of "有交易" or "未交易" taken
 * from isHasTrade, and a masked account name. The account is never shown in full.
 */
package com.telrodex.alpha.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.market.CommissionInviteBean;
import com.telrodex.alpha.utils.CommonUtil;

import java.util.List;

public class CommissionInviteAdapter extends BaseQuickAdapter<CommissionInviteBean.DataBean.ListBean, BaseViewHolder> {
    public CommissionInviteAdapter(int layoutResId, @Nullable List<CommissionInviteBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommissionInviteBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_item_commission_invite_time, CommonUtil.formatMonthDayTime(item.getRegTime()))
                .setText(R.id.tv_item_commission_invite_status, item.isHasTrade() ? "有交易" : "未交易");

        TextView textView = helper.getView(R.id.tv_item_commission_invite_account);
        String account = item.getInviteeAccount();
        String inviteeAccount = "";

        // An account containing "@" keeps its first character, then "*****@", then the segment
        // after the first "@". Any other account keeps its first three and last three characters,
        // so "abcdefgh" becomes "abc*****fgh".
        if (account.contains("@")) {
            inviteeAccount = account.substring(0, 1) + "*****@" + account.split("@")[1];
        } else {
            inviteeAccount = account.substring(0, 3) + "*****" + account.substring(account.length() - 3, account.length());
        }
        textView.setText(inviteeAccount);
    }
}
