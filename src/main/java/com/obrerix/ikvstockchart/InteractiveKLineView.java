/*
 * Turns raw touches into chart actions. onTouchEvent feeds a GestureDetector, whose callbacks call
 * the private touchListener; that listener scrolls or highlights through the render and reports to
 * the optional KLineHandler. A long press switches the view into a mode in which later moves skip
 * the detector and re-select the entry under the finger; lifting the finger ends that mode. A drag
 * that the render stops at an end of the data is remembered in edgeReached and reported as a left
 * or right refresh when a fling is detected or the finger lifts. All drawing is left to the
 * current render.
 */
package com.obrerix.ikvstockchart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.obrerix.ikvstockchart.entry.EntrySet;
import com.obrerix.ikvstockchart.entry.KLineEntry;
import com.obrerix.ikvstockchart.render.AbstractRender;
import com.obrerix.ikvstockchart.render.KLineRender;

/**
 * Draws an {@link EntrySet} through its render (candles by default). A drag scrolls, a long press
 * highlights the entry under the finger until it lifts, and taps go to the {@link KLineHandler}.
 */
public class InteractiveKLineView extends View {
    /**
     * Which end of the data the current drag ran into; cleared on each touch down and after it is
     * reported.
     */
    private static final int EDGE_NONE = 0, EDGE_LEFT = 1, EDGE_RIGHT = 2;

    private EntrySet entrySet = new EntrySet();
    private AbstractRender render;
    private KLineHandler kLineHandler;
    private final GestureDetector gestureDetector;
    private boolean longPressing;
    private int edgeReached = EDGE_NONE;

    private final KLineTouchListener touchListener = new KLineTouchListener() {
        @Override
        public void onTouchDown(MotionEvent event, float velocityX, float velocityY) {
            edgeReached = EDGE_NONE;
        }

        @Override
        public void onTouchMove(MotionEvent event, float velocityX, float velocityY) {
            // The detector's distance is negative while the finger moves right. A negative
            // distance raises the render's offset towards older entries, so being stopped there
            // marks the left, oldest end; a positive distance stopped at offset 0 marks the right
            // end.
            if (render.scroll(velocityX)) {
                edgeReached = velocityX < 0 ? EDGE_LEFT : EDGE_RIGHT;
            }
            invalidate();
        }

        @Override
        public void onMarkerSelected(KLineEntry entry, int index, float moveX, float moveY) {
            // The finger's y, not a price of the entry, places the horizontal highlight line.
            render.setHighlight(index, moveY);
            if (kLineHandler != null) {
                kLineHandler.onHighlight(entrySet.getEntryList().get(index), index, moveX, moveY);
            }
            invalidate();
        }

        @Override
        public void onLongPressEnd() {
            // Index -1 clears the highlight and sends the labels back to the newest visible entry.
            render.setHighlight(-1, 0);
            if (kLineHandler != null) {
                kLineHandler.onCancelHighlight();
            }
            invalidate();
        }

        @Override
        public void onFlingEnd() {
            // A fling counts as the end of the drag, so an edge hit is reported here. The edge is
            // then cleared, so the ACTION_UP that carries the fling reports nothing more in
            // onTouchEvent.
            onTouchReset();
        }

        @Override
        public void onTouchReset() {
            // The edge is cleared whether or not a handler is set, so an edge hit is never
            // reported twice.
            if (kLineHandler != null && edgeReached == EDGE_LEFT) {
                kLineHandler.onLeftRefresh();
            } else if (kLineHandler != null && edgeReached == EDGE_RIGHT) {
                kLineHandler.onRightRefresh();
            }
            edgeReached = EDGE_NONE;
        }
    };

    public InteractiveKLineView(Context context) {
        this(context, null);
    }

    public InteractiveKLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRender(new KLineRender());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                touchListener.onTouchDown(e, 0, 0);
                return true;
            }

            // The distance moved since the last event stands in for the velocity.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                touchListener.onTouchMove(e2, distanceX, distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                touchListener.onFlingEnd();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                longPressing = true;
                // Stops a scrolling parent from taking over the gesture while the finger slides
                // along the chart.
                getParent().requestDisallowInterceptTouchEvent(true);
                select(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (kLineHandler != null) {
                    kLineHandler.onSingleTap(e, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (kLineHandler != null) {
                    kLineHandler.onDoubleTap(e, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    /**
     * An index of -1, which the render returns for an empty entry set, selects nothing.
     */
    private void select(MotionEvent event) {
        int index = render.getEntryIndex(event.getX());
        if (index >= 0) {
            touchListener.onMarkerSelected(entrySet.getEntryList().get(index), index, event.getX(), event.getY());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // During a long press, moves bypass the detector, so they re-select the entry instead of
        // scrolling.
        if (longPressing && action == MotionEvent.ACTION_MOVE) {
            select(event);
            return true;
        }
        gestureDetector.onTouchEvent(event);
        // UP and CANCEL end either the long press, clearing the highlight, or the drag, reporting
        // any edge it hit.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (longPressing) {
                longPressing = false;
                touchListener.onLongPressEnd();
            } else {
                touchListener.onTouchReset();
            }
        }
        // Consumes every event, so the rest of the gesture keeps coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        render.render(canvas);
    }

    public EntrySet getEntrySet() {
        return entrySet;
    }

    public void setEntrySet(EntrySet entrySet) {
        // Does not redraw; call notifyDataSetChanged after replacing or filling the set. The
        // render reads the set through this view at each draw.
        this.entrySet = entrySet;
    }

    public AbstractRender getRender() {
        return render;
    }

    public void setRender(AbstractRender render) {
        // The render reads entries and sizes through the view it is given here, so it must be set
        // before any draw or touch.
        this.render = render;
        render.setView(this);
        invalidate();
    }

    /**
     * Package-private; the two layouts set it through their own setKLineHandler.
     */
    void setKLineHandler(KLineHandler kLineHandler) {
        this.kLineHandler = kLineHandler;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }
}
