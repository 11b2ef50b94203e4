package com.obrerix.ikvstockchart;

import android.view.MotionEvent;

import com.obrerix.ikvstockchart.entry.KLineEntry;

/**
 * Callback contract for touch gestures on the K-line chart; onMarkerSelected supplies the chosen
 * entry with its index and the touch x/y, while the other methods signal gesture phases.
 */
public interface KLineTouchListener {
    /**
     * 触发按下事件
     */
    void onTouchDown(MotionEvent event, float velocityX, float velocityY);

    /**
     * 触发移动事件
     */
    void onTouchMove(MotionEvent event, float velocityX, float velocityY);

    /**
     * 回调选定的数据
     * @param entry 选定某个k线的数据
     * @param index k线的坐标
     * @param moveX x 坐标
     * @param moveY y 坐标
     */
    void onMarkerSelected(KLineEntry entry, int index, float moveX, float moveY);

    /**
     * 触发长按结束事件
     */
    void onLongPressEnd();

    /**
     * fling 事件
     */
    void onFlingEnd();

    /**
     * 重置
     */
    void onTouchReset();
}
