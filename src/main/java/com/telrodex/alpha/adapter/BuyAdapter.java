/*
 * Shows bid entries as rows, each with a fixed buy label, a rank starting at 1, and the bid's
 * price and amount.
 */
package com.telrodex.alpha.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.bbjy.SocketBean;

import java.util.List;

public class BuyAdapter extends BaseQuickAdapter<SocketBean.TickerBean.BidsBean, BaseViewHolder> {
    /**
     * This field hides the base class's mContext; the constructor sets it.
     */
    private Context mContext;

    public BuyAdapter(@LayoutRes int layoutResId, @Nullable List<SocketBean.TickerBean.BidsBean> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SocketBean.TickerBean.BidsBean item) {
        helper.setText(R.id.tv_type, mContext.getString(R.string.mair));
        // Layout position 0 shows "1". Concatenating with "" makes a String, which avoids the
        // setText overload that reads an int as a string resource id.
        helper.setText(R.id.tv_buy_id, (helper.getLayoutPosition() + 1) + "");
        helper.setText(R.id.tv_price, item.getPrice());
        helper.setText(R.id.tv_num, item.getAmount());
    }
}
