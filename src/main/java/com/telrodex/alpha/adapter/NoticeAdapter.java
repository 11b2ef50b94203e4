/*
 * Binds each notice into a row by showing its title and its publish time, which is formatted by
 * CommonUtil.formatDate.
 */
package com.telrodex.alpha.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.home.NoticeBean;
import com.telrodex.alpha.utils.CommonUtil;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {
    public NoticeAdapter(int layoutResId, @Nullable List<NoticeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean item) {
        helper.setText(R.id.tv_item_notice_title,item.getTitle());
        // publishTime goes to CommonUtil.formatDate as it is, with no conversion here.
        helper.setText(R.id.tv_item_notice_time, CommonUtil.formatDate(item.getPublishTime()));
    }
}
