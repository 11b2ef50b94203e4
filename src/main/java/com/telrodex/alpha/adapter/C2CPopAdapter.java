/*
 * Fills a popup list with one row per coin entry, and each row shows only the entry's symbol. The
 * base adapter owns the list and calls convert for each visible row.
 */
package com.telrodex.alpha.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.c2c.C2CPopBean;

import java.util.List;

public class C2CPopAdapter extends BaseQuickAdapter<C2CPopBean.DataBean, BaseViewHolder> {
    private String currName;
    public C2CPopAdapter(int layoutResId, @Nullable List<C2CPopBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, C2CPopBean.DataBean item) {
        helper.setText(R.id.tv_item_c2c_pop_currency, item.getSymbol());
    }
}
