/*
 * Adapter that inflates item_sell rows for the ask entries. It reuses recycled rows through a
 * ViewHolder kept in the row's tag. Each row shows a fixed type label, a descending number, and
 * the ask's price and amount.
 */
package com.telrodex.alpha.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrodex.alpha.R;
import com.telrodex.alpha.model.bbjy.SocketBean;

import java.util.List;

/**
 * ListView form of SellAdapter: the same ask rows over the same list, which the owner refills in
 * place.
 */
public class SellLvAdapter extends BaseAdapter {
    private Context context;
    private List<SocketBean.TickerBean.AsksBean> list;

    public SellLvAdapter(Context context, List<SocketBean.TickerBean.AsksBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh inflation looks up the four text views. A recycled row takes them back from
        // its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sell, parent, false);
            holder = new ViewHolder();
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tvSellId = (TextView) convertView.findViewById(R.id.tv_sell_id);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SocketBean.TickerBean.AsksBean item = list.get(position);
        holder.tvType.setText(context.getString(R.string.maic));
        // Numbered from the list size down, as in SellAdapter.
        holder.tvSellId.setText("" + (list.size() - position));
        // Price and amount are strings, so they are shown as received.
        holder.tvPrice.setText(item.getPrice());
        holder.tvNum.setText(item.getAmount());
        return convertView;
    }

    /**
     * Caches the row's text views so findViewById runs once per inflated row, not once per bind.
     */
    static class ViewHolder {
        TextView tvType;
        TextView tvSellId;
        TextView tvPrice;
        TextView tvNum;
    }
}
