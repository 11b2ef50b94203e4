// Stand-in for TwinklingRefreshLayout: a FrameLayout whose content, dragged down at its top or up at its end, asks for refresh or load more.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private static final float TRIGGER_DP = 60;
    private final int touchSlop;
    private final float triggerDistance;
    private RefreshListenerAdapter listener;
    private View targetView;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private boolean pulling;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TRIGGER_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setEnableLoadmore(boolean enable) {
        this.enableLoadmore = enable;
    }

    /**
     * Snaps the content back at once, where the library animates it back and hides its header.
     */
    public void finishRefreshing() {
        refreshing = false;
        target().setTranslationY(0);
    }

    public void finishLoadmore() {
        loadingMore = false;
        target().setTranslationY(0);
    }

    private View target() {
        return targetView != null ? targetView : getChildAt(0);
    }

    // A drag may start a pull when nothing is running and the target cannot scroll further that way.
    private boolean canPull(float dy) {
        if (!isEnabled() || refreshing || loadingMore || target() == null) {
            return false;
        }
        return dy > touchSlop && !target().canScrollVertically(-1)
                || dy < -touchSlop && enableLoadmore && !target().canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                pulling = canPull(ev.getY() - downY);
                return pulling;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pulling) {
                    pulling = canPull(dy);
                }
                if (pulling) {
                    target().setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Past the trigger the content stays shifted until a finish call; no header or
                // footer view is shown, unlike the library's animated ones.
                if (pulling && listener != null && dy / 2 >= triggerDistance) {
                    refreshing = true;
                    listener.onRefresh(this);
                } else if (pulling && listener != null && enableLoadmore && -dy / 2 >= triggerDistance) {
                    loadingMore = true;
                    listener.onLoadMore(this);
                }
                if (pulling && !refreshing && !loadingMore) {
                    target().setTranslationY(0);
                }
                pulling = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    target().setTranslationY(0);
                }
                pulling = false;
                return true;
        }
        return false;
    }
}
