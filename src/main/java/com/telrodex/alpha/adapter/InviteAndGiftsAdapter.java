/*
 * Lists invited users, masking each account and showing its formatted registration time, whether
 * it is certified, and the reward amount with its symbol. A ViewHolder caches the four text views
 * once per created row, and onBindViewHolder fills them from the list by position.
 */
package com.telrodex.alpha.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrodex.alpha.R;
import com.telrodex.alpha.model.personal.InviteListBean;
import com.telrodex.alpha.utils.CommonUtil;

import java.util.List;

public class InviteAndGiftsAdapter extends RecyclerView.Adapter<InviteAndGiftsAdapter.ViewHolder> {

    private List<InviteListBean> list;


    public InviteAndGiftsAdapter(List<InviteListBean> list) {
        this.list = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_record, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String account = list.get(position).getAccount();
        String tempAccount;
        // Accounts without "@" keep the first three characters and everything from index 7 on,
        // with five asterisks in the middle. For example, "13812345678" becomes "138*****5678".
        // These accounts must be at least seven characters long.
        if (!list.get(position).getAccount().contains("@")) {
            String left = account.substring(0, 3);
            String right = account.substring(7, account.length());
            tempAccount = left + "*****" + right;
            holder.tvAccount.setText(tempAccount);
        } else {
            // Accounts with "@" keep only the first character and the part from "@" onward, again
            // with five asterisks between them.
            String left = account.substring(0, 1);
            String right = account.substring(account.indexOf("@"), account.length());
            tempAccount = left + "*****" + right;
            holder.tvAccount.setText(tempAccount);
        }
        holder.tvRegisterTime.setText(CommonUtil.formatDate(list.get(position).getRegisterTime()));
        if (list.get(position).isCertification()) {
            holder.tvAuthentication.setText("是");
        } else {
            holder.tvAuthentication.setText("否");
        }
        // The reward amount goes through floorToScale with scale 0, and the symbol is appended.
        holder.tvReward.setText(CommonUtil.floorToScale(list.get(position).getAmount(), 0) + list.get(position).getSymbol());

    }

    @Override
    public int getItemCount() {
        // The constructor keeps the given list itself, so the count follows that list's current
        // size.
        return list.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAccount;
        public TextView tvRegisterTime;
        public TextView tvAuthentication;
        public TextView tvReward;

        public ViewHolder(View view) {
            super(view);
            tvAccount = (TextView) view.findViewById(R.id.tv_item_account);
            tvRegisterTime = (TextView) view.findViewById(R.id.tv_item_register_time);
            tvAuthentication = (TextView) view.findViewById(R.id.tv_item_authentication);
            tvReward = (TextView) view.findViewById(R.id.tv_item_reward);
        }
    }
}
