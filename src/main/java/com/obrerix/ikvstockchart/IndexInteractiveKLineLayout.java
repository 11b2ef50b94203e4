/*
 * Wraps one InteractiveKLineView that fills the whole frame, with no index panels added, and
 * passes the handler straight to it. Callers reach its render and its entry set through
 * getKLineView().
 */
package com.obrerix.ikvstockchart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An {@link InteractiveKLineView} with candles alone, for the index screen.
 */
public class IndexInteractiveKLineLayout extends FrameLayout {
    private final InteractiveKLineView kLineView;

    public IndexInteractiveKLineLayout(Context context) {
        this(context, null);
    }

    public IndexInteractiveKLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The chart is built in code, so attributes given to this layout are not passed on to it.
        kLineView = new InteractiveKLineView(context);
        addView(kLineView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public InteractiveKLineView getKLineView() {
        return kLineView;
    }

    public void setKLineHandler(KLineHandler kLineHandler) {
        kLineView.setKLineHandler(kLineHandler);
    }
}
