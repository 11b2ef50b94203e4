package com.obrerix.ikvstockchart;

import android.view.MotionEvent;

import com.obrerix.ikvstockchart.entry.Entry;

/**
 * What the screen hears from touches on the chart: the highlighted entry, taps, and a drag past
 * either end of the data.
 */
public interface KLineHandler {
    /**
     * 拖过最旧的数据后松手
     */
    void onLeftRefresh();

    /**
     * 拖过最新的数据后松手
     */
    void onRightRefresh();

    /**
     * entryIndex is the position in the entry list, oldest first; x and y are the touch point in
     * view pixels.
     */
    void onHighlight(Entry entry, int entryIndex, float x, float y);

    void onCancelHighlight();

    void onSingleTap(MotionEvent event, float x, float y);

    void onDoubleTap(MotionEvent event, float x, float y);
}
