/*
 * Binds one asset per row: icon, name, balance figures and deposit and withdraw controls. Two
 * state strings on the asset pick the labels, icons and enabled state of the buy and sell buttons.
 * Taps on bt_buy, bt_sell and bt_bill are passed to the host's child-click listener.
 */
package com.telrodex.alpha.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.asset.AssetBean;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class AssetAdapter extends BaseQuickAdapter<AssetBean.DataBean.AssetsListBean, BaseViewHolder> {
    /**
     * Used only for Glide image loading; the text lookups below use the base class's mContext.
     */
    private final Context context;

    public AssetAdapter(@LayoutRes int layoutResId, @Nullable List<AssetBean.DataBean.AssetsListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AssetBean.DataBean.AssetsListBean item) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        AutoLinearLayout btnBuy = helper.getView(R.id.bt_buy);
        AutoLinearLayout btnSell = helper.getView(R.id.bt_sell);
        // The base adapter sends these child clicks to its OnItemChildClickListener along with the
        // row position.
        helper.addOnClickListener(R.id.bt_buy);
        helper.addOnClickListener(R.id.bt_sell);
        helper.addOnClickListener(R.id.bt_bill);
        TextView tvLockBofu = helper.getView(R.id.tv_assets_lock_position);
        TextView tvLockPositionFlag = helper.getView(R.id.tv_lock_position_flag);
        String cbState = item.getCbState();
        String tbState = item.getTbState();
        // Only "1" and "0" are handled. Any other value, or null, leaves the labels and button
        // exactly as a recycled row last had them.
        if (TextUtils.equals("1", cbState)) {
            helper.setText(R.id.tv_cb, mContext.getString(R.string.charge_currency))
                    .setImageResource(R.id.iv_cb, R.mipmap.icon_cb);
            btnBuy.setEnabled(true);
            btnBuy.setBackgroundResource(R.drawable.bg_btn_fix_blue);
        } else if (TextUtils.equals("0", cbState)) {
            helper.setText(R.id.tv_cb, mContext.getString(R.string.zt))
                    .setImageResource(R.id.iv_cb, R.mipmap.icon_zt);
            btnBuy.setEnabled(false);
            btnBuy.setBackgroundResource(R.drawable.bg_btn_pause);
        }

        // Same rule as above for the withdraw side: only "1" and "0" change anything.
        if (TextUtils.equals("1", tbState)) {
            helper.setText(R.id.tv_zb, mContext.getString(R.string.withdraw_currency))
                    .setImageResource(R.id.iv_zb, R.mipmap.icon_zb);
            btnSell.setEnabled(true);
            btnSell.setBackgroundResource(R.drawable.bg_btn_pause);
        } else if (TextUtils.equals("0", tbState)) {
            helper.setText(R.id.tv_zb, mContext.getString(R.string.zt))
                    .setImageResource(R.id.iv_zb, R.mipmap.icon_zt);
            btnSell.setEnabled(false);
            btnSell.setBackgroundResource(R.drawable.bg_btn_pause);
        }
        // While the image loads, the placeholder is shown with no fade-in. DiskCacheStrategy.ALL
        // keeps both the source image and the resized image on disk.
        Glide.with(context)
                .load(item.getImageUrl())
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.img_loading_circle)
                .into(((ImageView) helper.getView(R.id.iv_icon)));
        helper.setText(R.id.tv_name, item.getNumber())
                .setText(R.id.tv_num, item.getTotalAssets())
                .setText(R.id.tv_can_use, item.getUsedAssets())
                .setText(R.id.tv_lock, item.getLockAssets())
                .setText(R.id.tv_assets_lock_position, item.getBofuAssets());
        // parseDouble throws on null or on non-numeric text, so the server must send a number
        // here. For example, "0.00" parses to 0.0 and hides both lock views, while "0.5" shows
        // them.
        double tv = Double.parseDouble(item.getBofuAssets());
        if (tv == 0.0){
            tvLockBofu.setVisibility(View.GONE);
            tvLockPositionFlag.setVisibility(View.GONE);
        }else {
            tvLockBofu.setVisibility(View.VISIBLE);
            tvLockPositionFlag.setVisibility(View.VISIBLE);
        }
    }
}
