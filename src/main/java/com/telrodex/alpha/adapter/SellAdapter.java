/*
 * Fills order-book ask rows from a SocketBean ticker. Each row gets a fixed type label from
 * resources, a sequence number counted down from the list length, and the entry's price and amount
 * strings. The list passed to the constructor is kept so the row number can use its size.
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

public class SellAdapter extends BaseQuickAdapter<SocketBean.TickerBean.AsksBean,BaseViewHolder> {
    private Context mContext;
    private List<SocketBean.TickerBean.AsksBean> list;

    public SellAdapter(@LayoutRes int layoutResId, @Nullable List<SocketBean.TickerBean.AsksBean> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SocketBean.TickerBean.AsksBean item) {
        helper.setText(R.id.tv_type,mContext.getString(R.string.maic));
        // Numbers count down from the list size: with 5 asks, position 0 shows "5" and position 4
        // shows "1". The value is prefixed with "" so setText receives a String.
        helper.setText(R.id.tv_sell_id,""+(list.size()-helper.getLayoutPosition()));
        helper.setText(R.id.tv_price,item.getPrice());
        helper.setText(R.id.tv_num,item.getAmount());
    }
}
