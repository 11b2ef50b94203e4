/*
 * Extends NestedScrollView with a rubber-band bounce at the top and bottom edges, plus an optional
 * scroll callback. While the scroll position sits at an edge, each finger move shifts the child's
 * layout by two thirds of the move. The child's bounds before the first shift are recorded. On
 * ACTION_UP, the child animates back and its recorded layout is restored. The bounce handling runs
 * before super.onTouchEvent, so normal scrolling still happens.
 */
package com.telrodex.alpha.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * 类名: YQScrollView
 * 描述: 带有回弹效果的ScrollView
 */

public class YQScrollView extends NestedScrollView {

    /**
     * This is the first child, captured after inflation. While it is null, touches skip the bounce
     * handling.
     */
    private View childView;
    /**
     * An empty rect means no bounce is in progress. Otherwise it holds the child's bounds from
     * before the drag.
     */
    private Rect originalRect = new Rect();
    /**
     * While true, the next move contributes a zero offset because lastY may still hold a position
     * from an earlier gesture. It is reset only by resetPosition.
     */
    private boolean firstMove = true;
    private int lastY;
    private ScrollViewListener scrollListener = null;

    public YQScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ScrollViewListener {
        void onScrolled(YQScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) {
            // The callback fires after super has applied the new scroll offsets.
            scrollListener.onScrolled(this, x, y, oldx, oldy);
        }
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0)
            childView = getChildAt(0);
        super.onFinishInflate();
    }

    // 手指松开，回弹动画
    private void resetPosition() {
        // The deltas are absolute top values. With an original top of 0 and a child dragged to 90,
        // the child slides from +90 back to 0 relative to the layout restored below.
        TranslateAnimation trans = new TranslateAnimation(0, 0, childView.getTop(), originalRect.top);
        trans.setDuration(200);
        trans.setFillAfter(true);
        childView.startAnimation(trans);
        childView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        // Clearing the rect lets the next edge drag record fresh bounds.
        originalRect.setEmpty();
        firstMove = true;
    }

    // 重写onTouchEvent来处理触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (childView != null)
            handleTouch(ev);
        // super still receives every event, so scrolling and flinging work, and its return value
        // decides consumption.
        return super.onTouchEvent(ev);
    }

    private void handleTouch(MotionEvent ev) {
        int action = ev.getAction();
        int y = (int) ev.getY();
        switch (action) {
            // 触摸屏幕时刻
            case MotionEvent.ACTION_DOWN:
                break;
            // 触摸并移动时刻
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - lastY;
                if (firstMove) {
                    deltaY = 0;
                    firstMove = false;
                }
                lastY = y;
                // isAtEdge为true时记录childView位置
                if (isAtEdge()) {
                    if (originalRect.isEmpty()) {
                        originalRect.set(childView.getLeft(), childView.getTop(), childView.getRight(), childView.getBottom());
                    }
                    // The child moves two thirds of the finger delta, so a 30 px drag shifts it 20
                    // px. Integer division truncates toward zero, so a 1 px or -1 px move shifts
                    // nothing.
                    childView.layout(childView.getLeft(), childView.getTop() + deltaY * 2 / 3, childView.getRight(), childView.getBottom() + deltaY * 2 / 3);
                }
                break;
            // 离开屏幕时刻
            case MotionEvent.ACTION_UP:
                if (!originalRect.isEmpty()) {
                    // The bounce resets only if a drag at an edge actually recorded bounds.
                    resetPosition();
                }
            default:
                break;
        }
    }

    // 判断childView是否在边界
    public boolean isAtEdge() {
        // offset is the maximum scroll position. A 2000 px child in a 1200 px view gives 800, so
        // scrollY values of 0 and 800 both count as edges.
        int offset = childView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        if (scrollY == 0 || scrollY == offset)
            return true;
        return false;
    }
}
