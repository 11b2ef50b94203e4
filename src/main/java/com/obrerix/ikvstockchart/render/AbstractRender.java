/*
 * Base for renders. It holds the view drawn into, one shared Paint and Path, the highlight state,
 * and drawing helpers that subclasses call during render. Subclasses supply the entry under a
 * touch x, the x of an entry, and the full drawing; drawPolyline and drawHighlight place their
 * points with xOf, so they follow the subclass's layout. Each helper sets the paint style, colour
 * and size it needs before drawing, because the same Paint is reused by all of them and by
 * StockIndex.
 */
package com.obrerix.ikvstockchart.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.obrerix.ikvstockchart.InteractiveKLineView;
import com.obrerix.ikvstockchart.entry.Entry;

import java.util.List;
import java.util.Locale;

/**
 * Draws the entries of an {@link InteractiveKLineView} and maps touches to entries. The highlight
 * (cross lines at the touched entry) is set by the view; the labels follow it once
 * {@link #updateHighlight()} is called and show the newest visible entry otherwise.
 */
public abstract class AbstractRender {
    static final int INCREASING_COLOR = 0xFF03C087;
    static final int DECREASING_COLOR = 0xFFE04B5A;
    static final int TEXT_COLOR = 0xFF8A94A6;
    static final int GRID_COLOR = 0x40808080;
    static final int HIGHLIGHT_COLOR = 0xFFB0B8C8;
    static final int[] LINE_COLORS = {0xFFF6DC93, 0xFF61D1C0, 0xFFCB92FE};

    /**
     * Picks which number of an entry a polyline plots.
     */
    interface Value {
        float of(Entry entry);
    }

    protected InteractiveKLineView view;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * -1 means no highlight.
     */
    protected int highlightIndex = -1;
    protected float highlightY;
    /**
     * Entry whose values the labels show. Only updateHighlight copies the highlight into it, so a
     * highlight alone moves the cross lines but not the labels.
     */
    private int labelIndex = -1;

    public void setView(InteractiveKLineView view) {
        this.view = view;
    }

    public void setHighlight(int index, float y) {
        highlightIndex = index;
        highlightY = y;
        if (index < 0) {
            // Clearing the highlight also drops the label entry, so the labels go back to the
            // newest visible entry.
            labelIndex = -1;
        }
    }

    public void updateHighlight() {
        labelIndex = highlightIndex;
        view.invalidate();
    }

    /**
     * Moves the chart by dx pixels; true when an end of the data stopped it.
     */
    public boolean scroll(float dx) {
        // The base render never scrolls, so it never reports an edge.
        return false;
    }

    public abstract int getEntryIndex(float x);

    public abstract void render(Canvas canvas);

    protected abstract float xOf(int index);

    List<Entry> entries() {
        return view.getEntrySet().getEntryList();
    }

    Entry labelEntry(int newestVisible) {
        // A label index outside the list falls back to the newest visible entry; the list must not
        // be empty.
        return entries().get(labelIndex >= 0 && labelIndex < entries().size() ? labelIndex : newestVisible);
    }

    float dp(float value) {
        return value * view.getResources().getDisplayMetrics().density;
    }

    static float yOf(float value, float min, float max, RectF rect) {
        // Maps min to the bottom of rect and max to its top. Value 15 in the range 10 to 20, over
        // a rect from 100 to 300, gives 200. Equal min and max would divide by zero, so the centre
        // is used.
        return max == min ? rect.centerY() : rect.bottom - (value - min) / (max - min) * rect.height();
    }

    static String format(float value, int precision) {
        // Locale.US keeps a dot as the decimal separator; format(3.14159f, 2) gives "3.14".
        return String.format(Locale.US, "%." + precision + "f", value);
    }

    void drawPolyline(Canvas canvas, int from, int to, Value value, float min, float max, RectF rect, int color) {
        path.reset();
        // from and to are both inclusive; the first point starts the path and each later point
        // joins it.
        for (int i = from; i <= to; i++) {
            float y = yOf(value.of(entries().get(i)), min, max, rect);
            if (i == from) {
                path.moveTo(xOf(i), y);
            } else {
                path.lineTo(xOf(i), y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }

    void drawGrid(Canvas canvas, RectF rect, int rows) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(GRID_COLOR);
        for (int r = 0; r <= rows; r++) {
            // Draws rows + 1 lines, so both the top and the bottom edges get one.
            float y = rect.top + r * rect.height() / rows;
            canvas.drawLine(rect.left, y, rect.right, y, paint);
        }
    }

    /**
     * Draws "name:value" pairs in a row from x, each in its colour.
     */
    void drawLabels(Canvas canvas, float x, float y, String[] names, float[] values, int[] colors, int precision) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(dp(10));
        for (int i = 0; i < names.length; i++) {
            String text = names[i] + ":" + format(values[i], precision) + "  ";
            paint.setColor(colors[i]);
            canvas.drawText(text, x, y, paint);
            // Each pair starts where the previous text, with its two trailing spaces, ended.
            x += paint.measureText(text);
        }
    }

    void drawText(Canvas canvas, String text, float x, float y, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(align);
        paint.setTextSize(dp(10));
        paint.setColor(TEXT_COLOR);
        canvas.drawText(text, x, y, paint);
    }

    void drawHighlight(Canvas canvas) {
        // Draws nothing when no highlight is set or its index no longer fits the list.
        if (highlightIndex < 0 || highlightIndex >= entries().size()) {
            return;
        }
        float x = xOf(highlightIndex);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(HIGHLIGHT_COLOR);
        canvas.drawLine(x, 0, x, view.getHeight(), paint);
        canvas.drawLine(0, highlightY, view.getWidth(), highlightY, paint);
    }
}
