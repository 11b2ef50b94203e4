/*
 * Shows a list of plain strings, one per row, each set as the text of the row's txt_address view.
 */
package com.telrodex.alpha.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public AddressAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.getView(R.id.layout_item);
        TextView mTxtAddress = helper.getView(R.id.txt_address);

        mTxtAddress.setText(item);
    }
}
