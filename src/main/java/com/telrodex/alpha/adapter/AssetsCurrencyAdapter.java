/*
 * Lists currencies, each row showing only the item's converted symbol in its tv_currency view.
 */
package com.telrodex.alpha.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.asset.CurrencyListBean;

import java.util.List;

public class AssetsCurrencyAdapter extends BaseQuickAdapter<CurrencyListBean, BaseViewHolder> {
    public AssetsCurrencyAdapter(int layoutResId, @Nullable List<CurrencyListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CurrencyListBean item) {
        helper.setText(R.id.tv_currency, item.getConvertSymbol());
    }
}
