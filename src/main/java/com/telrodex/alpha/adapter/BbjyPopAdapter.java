/*
 * Popup list of trading pairs split into sections. A header row shows its header text plus a
 * suffix string. An entry row shows "currency/header", where header comes from the nearest header
 * row above it.
 */
package com.telrodex.alpha.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.bbjy.BbjyPopBean;

import java.util.List;

public class BbjyPopAdapter extends BaseSectionQuickAdapter<BbjyPopBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Holds the last header text bound by convertHead. It is used when no header row is found
     * above an entry, and stays "" until a header is bound.
     */
    String mHeader = "";

    public BbjyPopAdapter(int layoutResId, int sectionHeadResId, List<BbjyPopBean> data, Context context) {
        super(layoutResId, sectionHeadResId, data);
        this.mContext = context;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, BbjyPopBean item) {
        helper.setText(R.id.tv_header, item.header + mContext.getString(R.string.sc));
        if (!mHeader.equals(item.header)) {
            mHeader = item.header;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, BbjyPopBean item) {
        // For example, currency "BTC" under header "USDT" shows "BTC/USDT".
        helper.setText(R.id.tv_currency, item.t.getCurrency() + "/" + sectionHeader(helper.getLayoutPosition()));
    }

    private String sectionHeader(int position) {
        // Walks backward from the row toward the start. The start index is capped at the last data
        // index, so a position past the end of the data can't overflow the list.
        for (int i = Math.min(position, getData().size() - 1); i >= 0; i--) {
            BbjyPopBean bean = getData().get(i);
            if (bean.isHeader) {
                return bean.header;
            }
        }
        // This fallback depends on which header was bound most recently, not on where the row sits
        // in the list.
        return mHeader;
    }
}
