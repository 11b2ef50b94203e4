/*
 * Draws the close prices as a polyline in a rectangle inset 16dp from the top and bottom, with a
 * grid, price and time labels, and the highlight on top. render resets lineRect on every pass. xOf
 * and getEntryIndex both derive their step from lineRect, so they are inverse mappings that hold
 * for the size last drawn.
 */
package com.obrerix.ikvstockchart.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.obrerix.ikvstockchart.entry.Entry;

/**
 * The time-share line: the close of every entry across the whole width.
 */
public class TimeLineRender extends AbstractRender {
    private static final int TIME_LINE_COLOR = 0xFF61D1C0;

    private final RectF lineRect = new RectF();

    /**
     * Width of one entry's slot. Math.max(1, …) avoids dividing by zero when there are no entries.
     * For example, a width of 400 with 8 entries gives 50.
     */
    private float step() {
        return lineRect.width() / Math.max(1, entries().size());
    }

    @Override
    protected float xOf(int index) {
        // Places each entry at the middle of its slot. With left 0 and step 50, index 0 sits at 25
        // and index 1 at 75.
        return lineRect.left + (index + 0.5f) * step();
    }

    @Override
    public int getEntryIndex(float x) {
        if (entries().isEmpty()) {
            return -1;
        }
        // Inverts xOf and clamps to 0..size-1, so touches beyond either end snap to the first or
        // last entry. With x = 75 and step 50, 75/50 - 0.5 = 1, so the result is index 1.
        return Math.max(0, Math.min(Math.round((x - lineRect.left) / step() - 0.5f), entries().size() - 1));
    }

    @Override
    public void render(Canvas canvas) {
        // The grid is drawn before the empty check, so an empty chart still shows its grid.
        lineRect.set(0, dp(16), view.getWidth(), view.getHeight() - dp(16));
        drawGrid(canvas, lineRect, 4);
        int last = entries().size() - 1;
        if (last < 0) {
            return;
        }
        // The lower bound starts at -Float.MAX_VALUE because Float.MIN_VALUE is the smallest
        // positive float, not the most negative one.
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (Entry e : entries()) {
            min = Math.min(min, e.getClose());
            max = Math.max(max, e.getClose());
        }
        drawPolyline(canvas, 0, last, Entry::getClose, min, max, lineRect, TIME_LINE_COLOR);

        Entry label = labelEntry(last);
        int precision = label.getPricePrecision();
        drawText(canvas, label.getXLabel() + "  " + format(label.getClose(), precision), dp(4), dp(11), Paint.Align.LEFT);
        drawText(canvas, format(max, precision), lineRect.right - dp(2), lineRect.top + dp(10), Paint.Align.RIGHT);
        drawText(canvas, format(min, precision), lineRect.right - dp(2), lineRect.bottom - dp(2), Paint.Align.RIGHT);
        // The first and last x labels go into the 16dp bottom margin below the line.
        float labelY = lineRect.bottom + dp(12);
        drawText(canvas, entries().get(0).getXLabel(), dp(2), labelY, Paint.Align.LEFT);
        drawText(canvas, entries().get(last).getXLabel(), lineRect.right - dp(2), labelY, Paint.Align.RIGHT);
        drawHighlight(canvas);
    }
}
