/*
 * Binds each C2C order-history entry to a list row: the order type picks a colored label, the
 * order status picks an icon and whether the details button shows, and the other fields are copied
 * in as text. The adapter keeps no state of its own. The list goes to the base adapter, which
 * calls convert once for each visible row. Taps on the details button reach the host through the
 * base adapter's item-child click listener.
 */
package com.telrodex.alpha.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.c2c.C2CHistoryBean;
import com.telrodex.alpha.utils.CommonUtil;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

public class C2CHistoryAdapter extends BaseQuickAdapter<C2CHistoryBean.DataBean.ListBean, BaseViewHolder> {
    public C2CHistoryAdapter(@LayoutRes int layoutResId, @Nullable List<C2CHistoryBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, C2CHistoryBean.DataBean.ListBean item) {
        String orderType = item.getOrderType();
        // Type "0" gets the green R.string.mair label and "1" gets the red R.string.maic label.
        // Any other order type sets neither the color nor the text here.
        if ("0".equals(orderType)) {
            helper.setTextColor(R.id.tv_item_c2c_type, mContext.getResources().getColor(R.color.contract_green));
            helper.setText(R.id.tv_item_c2c_type, mContext.getResources().getString(R.string.mair));
        } else if ("1".equals(orderType)) {
            helper.setTextColor(R.id.tv_item_c2c_type, mContext.getResources().getColor(R.color.contract_red));
            helper.setText(R.id.tv_item_c2c_type, mContext.getResources().getString(R.string.maic));
        }
        Button button = helper.getView(R.id.btn_item_c2c_check_details);
        helper.setText(R.id.tv_item_c2c_currency, item.getSymbol());
        helper.setText(R.id.tv_item_c2c_time, CommonUtil.formatDateMinute(item.getCreateTime()));

        // The volume caption carries the coin symbol, so a row with symbol "BTC" shows the
        // transaction_volume string followed by " (BTC)".
        helper.setText(R.id.tv_item_c2c_volume_flag, mContext.getResources().getString(R.string.transaction_volume) + " (" + item.getSymbol() + ")");

        helper.setText(R.id.tv_item_c2c_volume, item.getCountString());
        helper.setText(R.id.tv_item_order_number, item.getOrderNumber());
        helper.setText(R.id.tv_item_c2c_already_deal, item.getAmountString());
        AutoRelativeLayout rlC2C = helper.getView(R.id.rl_c2c_item);

        ImageView imageView = helper.getView(R.id.iv_item_c2c_status);
        // Only status "1" shows the details button. Statuses "2" and "3" hide it with INVISIBLE,
        // which keeps its layout space. Any other status changes neither the icon nor the button.
        if ("1".equals(item.getOrderStatus())) {
            imageView.setImageResource(R.mipmap.icon_c2c_trading);
            button.setVisibility(View.VISIBLE);
        } else if ("2".equals(item.getOrderStatus())) {
            imageView.setImageResource(R.mipmap.img_already_done);
            button.setVisibility(View.INVISIBLE);
        } else if ("3".equals(item.getOrderStatus())) {
            imageView.setImageResource(R.mipmap.icon_cancel);
            button.setVisibility(View.INVISIBLE);
        }
        // This is registered for every row, even when the button is hidden.
        helper.addOnClickListener(R.id.btn_item_c2c_check_details);
    }
}
