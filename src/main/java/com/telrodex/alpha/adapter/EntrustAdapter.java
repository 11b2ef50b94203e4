/*
 * Binds one order row: side label and color, pair, price, ordered and filled quantities, time, and
 * a status icon that also decides whether the cancel button shows. Tapping the row opens the
 * detail screen with the order id. The cancel button is registered as a child click, so the
 * hosting screen's item-child listener handles cancellation.
 */
package com.telrodex.alpha.adapter;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.bbjy.EntrustBean;
import com.telrodex.alpha.ui.activity.EntrustDetailsActivity;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

public class EntrustAdapter extends BaseQuickAdapter<EntrustBean.DataBean, BaseViewHolder> {
    public EntrustAdapter(@LayoutRes int layoutResId, @Nullable List<EntrustBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final EntrustBean.DataBean item) {
        int type = item.getType();
        // Type 0 shows the buy label in green and type 1 the sell label in red.
        if (type == 0) {
            helper.setTextColor(R.id.tv_entrust_type, mContext.getResources().getColor(R.color.fix_green));
            helper.setText(R.id.tv_entrust_type, mContext.getResources().getString(R.string.mair));
        } else if (type == 1) {
            helper.setTextColor(R.id.tv_entrust_type, mContext.getResources().getColor(R.color.fix_red));
            helper.setText(R.id.tv_entrust_type, mContext.getResources().getString(R.string.maic));
        }
        final Button cancel = helper.getView(R.id.bt_entrust_cancel);
        helper.setText(R.id.tv_entrust_flag, item.getAmountSymbol() + "/" + item.getPriceSymbol());
        helper.setText(R.id.tv_entrust_price_unit, mContext.getResources().getString(R.string.price) + " (" + item.getPriceSymbol() + ")");
        helper.setText(R.id.tv_entrust_price, item.getPrice());
        helper.setText(R.id.tv_entrust_time, item.getDate() + " " + item.getTime());
        helper.setText(R.id.tv_entrust_volume_unit, mContext.getResources().getString(R.string.entrust_volume) + " (" + item.getAmountSymbol() + ")");
        helper.setText(R.id.tv_entrust_volume, item.getQuantity());
        helper.setText(R.id.tv_entrust_already_deal_unit, mContext.getResources().getString(R.string.completed) + " (" + item.getAmountSymbol() + ")");
        // turnoverAmount is joined with "" so a numeric value becomes display text.
        helper.setText(R.id.tv_entrust_already_deal, item.getTurnoverAmount() + "");

        AutoRelativeLayout rl = helper.getView(R.id.rl_entrust_item);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EntrustDetailsActivity.class);
                // The id is passed as a string extra, so the detail screen must read it as a
                // string.
                intent.putExtra("id", item.getId() + "");
                mContext.startActivity(intent);
            }
        });

        //记录单状态：EX_ORDER_STATUS_IN: 委托中； EX_ORDER_STATUS_DONE：成交完成；EX_ORDER_STATUS_CANCEL_DONE 已撤单

        ImageView iv_entrust_status = helper.getView(R.id.iv_entrust_status);
        String orderStatus = item.getOrderStatus();
        // Only an order still in progress can be cancelled, so only EX_ORDER_STATUS_IN shows the
        // button. Finished and cancelled orders hide it with INVISIBLE, which keeps its space in
        // the layout so the row does not shift.
        if ("EX_ORDER_STATUS_IN".equals(orderStatus)) {
            iv_entrust_status.setImageResource(R.mipmap.img_entrusting);
            cancel.setVisibility(View.VISIBLE);
        } else if ("EX_ORDER_STATUS_DONE".equals(orderStatus)) {
            iv_entrust_status.setImageResource(R.mipmap.img_already_done);
            cancel.setVisibility(View.INVISIBLE);
        } else if ("EX_ORDER_STATUS_CANCEL_DONE".equals(orderStatus)) {
            iv_entrust_status.setImageResource(R.mipmap.img_already_cancel);
            cancel.setVisibility(View.INVISIBLE);
        }

        // Hands the button to BaseQuickAdapter's child-click mechanism, so a tap reaches the
        // adapter's OnItemChildClickListener with this row's position instead of being handled
        // here.
        helper.addOnClickListener(R.id.bt_entrust_cancel);
    }


}
