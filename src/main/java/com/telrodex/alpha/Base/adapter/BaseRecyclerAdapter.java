/*
 * Base for adapters whose items can be compared with each other. New data replaces the current
 * list, and only the rows that changed are redrawn. Subclasses get a hook between the list swap
 * and the row updates.
 */
package com.telrodex.alpha.Base.adapter;

import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.utils.ListDiffCallback;

import java.util.List;

public abstract class BaseRecyclerAdapter<Data extends ListDiffCallback.Diffable<Data>, VH extends BaseViewHolder> extends BaseQuickAdapter<Data, VH> {
    public BaseRecyclerAdapter(int layoutResId, @Nullable List<Data> data) {
        super(layoutResId, data);
    }

    public BaseRecyclerAdapter(@Nullable List<Data> data) {
        super(data);
    }

    public BaseRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * A null or empty list is ignored, so this method can never clear the adapter. The diff is
     * computed at once from both lists, so it must run before the old list is cleared.
     */
    public void refreshData(List<Data> data) {
        if (data == null || data.size() <= 0) {
            return;
        }
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ListDiffCallback(getData(), data));
        getData().clear();
        getData().addAll(data);
        // Runs after the list holds the new items but before RecyclerView is told which rows
        // changed.
        onRecyclerChange();
        diffResult.dispatchUpdatesTo(this);
    }

    public abstract void onRecyclerChange();
}
