/*
 * Fills one row per SxfBean.ObjBean. It loads the item's image from getTb() into the row's
 * ImageView and copies five string fields into text views. The context passed to the constructor
 * is the one used for Glide.
 */
package com.telrodex.alpha.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.personal.SxfBean;

import java.util.List;

public class SxfAdapter extends BaseQuickAdapter<SxfBean.ObjBean, BaseViewHolder> {
    private Context mContext;

    public SxfAdapter(@LayoutRes int layoutResId, @Nullable List<SxfBean.ObjBean> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, SxfBean.ObjBean item) {
        ImageView iv = helper.getView(R.id.iv);
        // skipMemoryCache(true) keeps this image out of Glide's memory cache, while
        // DiskCacheStrategy.ALL still caches it on disk, so each rebind reloads from disk rather
        // than memory.
        Glide.with(mContext).load(item.getTb()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
        // BaseViewHolder.setText returns the holder, which lets the five assignments chain in one
        // statement.
        helper.setText(R.id.tv_jjsxf,item.getJysxf()).setText(R.id.tv_tbsxf,item.getTbsxf()).setText(R.id.tv_dbzd,item.getDbzd())
                .setText(R.id.tv_drzd,item.getDrzg()).setText(R.id.tv_name,item.getNumber());
    }
}
