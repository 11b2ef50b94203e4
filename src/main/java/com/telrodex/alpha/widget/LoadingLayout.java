/*
 * Switches a FrameLayout between its own content and three lazily built state views: an empty
 * text, a tappable error text and a centered progress bar. The state views are added on the first
 * setStatus or setEmptyText call and are kept afterwards. setStatus then shows the one matching
 * view and hides the rest, and taps on the error text go to the retry listener.
 */
package com.telrodex.alpha.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps its content and shows one of four states over it: 0 content, 1 empty, 2 error (tap to
 * retry), 4 loading. The state views are built in code and added on top of the content.
 */
public class LoadingLayout extends FrameLayout {
    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_EMPTY = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_LOADING = 4;

    /**
     * Only recorded for getStatus; setStatus is what sets the visibilities.
     */
    private int status = STATUS_CONTENT;
    private TextView emptyView;
    private TextView errorView;
    private ProgressBar loadingView;
    private OnRetryListener onRetryListener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnRetryListener {
        void onRetry(View v);
    }

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

    public int getStatus() {
        return status;
    }

    public void setEmptyText(String text) {
        // Creates the state views first, so the text can be set before any setStatus call.
        buildStateViews();
        emptyView.setText(text);
    }

    /**
     * Content children stay visible only in status 0; the matching state view covers the rest.
     */
    public void setStatus(int status) {
        // Any value other than the four constants hides everything, because no state view matches
        // it and the content needs 0.
        this.status = status;
        buildStateViews();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are compared by identity, so the three state views are left to the lines
            // below.
            if (child != emptyView && child != errorView && child != loadingView) {
                child.setVisibility(status == STATUS_CONTENT ? VISIBLE : GONE);
            }
        }
        emptyView.setVisibility(status == STATUS_EMPTY ? VISIBLE : GONE);
        errorView.setVisibility(status == STATUS_ERROR ? VISIBLE : GONE);
        loadingView.setVisibility(status == STATUS_LOADING ? VISIBLE : GONE);
    }

    private void buildStateViews() {
        // All three views are made together, so emptyView alone tells whether they exist, and this
        // check keeps them from being added twice.
        if (emptyView != null) {
            return;
        }
        emptyView = stateText("暂无数据");
        errorView = stateText("加载失败，点击重试");
        errorView.setOnClickListener(v -> {
            if (onRetryListener != null) {
                onRetryListener.onRetry(v);
            }
        });
        loadingView = new ProgressBar(getContext());
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingView.setVisibility(GONE);
    }

    private TextView stateText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.GRAY);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(GONE);
        // These full-size views are added after the existing content, so they draw above it, and
        // the error view's tap area covers the whole layout.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }
}
