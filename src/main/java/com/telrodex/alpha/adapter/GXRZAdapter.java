/*
 * Binds one changelog row from an entry's version, time and log text.
 */
package com.telrodex.alpha.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.personal.GXRZBean;

import java.util.List;

public class GXRZAdapter extends BaseQuickAdapter<GXRZBean.DataBean, BaseViewHolder> {

    public GXRZAdapter(@LayoutRes int layoutResId, @Nullable List<GXRZBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GXRZBean.DataBean item) {
        // The version is prefixed with a fixed app label and "V", so version "1.2" shows as that
        // label followed by "V1.2".
        helper.setText(R.id.tv_version, "示例应用 V" + item.getVersion());
        helper.setText(R.id.tv_time, item.getTime());
        helper.setText(R.id.tv_details, item.getLog());
    }
}
