/*
 * Adapts two lists of Diffable items to DiffUtil. The sizes come from the lists, and each position
 * pair is answered by asking the old item about the new one: isSame decides identity and isChange
 * decides equal contents.
 */
package com.telrodex.alpha.utils;

import android.support.v7.util.DiffUtil;

import java.util.List;

/**
 * 比较新旧两个列表：isSame 判断是否同一项，isChange 判断内容是否未变
 */
public class ListDiffCallback<T extends ListDiffCallback.Diffable<T>> extends DiffUtil.Callback {

    public interface Diffable<T> {
        boolean isSame(T other);

        /**
         * 内容相同时返回 true
         */
        boolean isChange(T other);
    }

    private final List<T> oldList;
    private final List<T> newList;

    public ListDiffCallback(List<T> oldList, List<T> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).isSame(newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil asks this only for pairs that areItemsTheSame matched, and a true result here
        // means the row is not reported as changed.
        return oldList.get(oldItemPosition).isChange(newList.get(newItemPosition));
    }
}
