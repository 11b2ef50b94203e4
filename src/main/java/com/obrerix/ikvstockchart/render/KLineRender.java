/*
 * Lays out the view again at each render: the candle area on top, a 16 dp row of x labels, then
 * one panel, a fifth of the view high, for each added StockIndex in the order added. visibleCount
 * entries fill the width, and scrollOffset, clamped to 0 to size − visibleCount, counts entries
 * hidden at the right; both may be fractional. xOf, firstVisible, lastVisible and getEntryIndex
 * derive from these two numbers and from kLineRect, which render fills, so touches are mapped with
 * the layout of the last draw.
 */
package com.obrerix.ikvstockchart.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.obrerix.ikvstockchart.entry.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * Candles with MA5/10/30 lines, the newest at the right, and the added {@link StockIndex} panels
 * underneath, each a fifth of the view high. The scroll offset counts entries hidden at the right.
 */
public class KLineRender extends AbstractRender {
    /**
     * zoomIn divides the visible count by 1.5 each time but stops at 15 entries.
     */
    private static final float MIN_VISIBLE_COUNT = 15;
    private static final float ZOOM_TIMES = 1.5f;
    private static final String[] MA_NAMES = {"MA5", "MA10", "MA30"};

    private final RectF kLineRect = new RectF();
    private final List<StockIndex> stockIndexes = new ArrayList<>();
    private float visibleCount = 60;
    private float scrollOffset;

    public RectF getKLineRect() {
        return kLineRect;
    }

    public void addStockIndex(StockIndex stockIndex) {
        // Adding a panel that is already present only redraws.
        if (!stockIndexes.contains(stockIndex)) {
            stockIndexes.add(stockIndex);
        }
        view.invalidate();
    }

    public boolean removeStockIndex(StockIndex stockIndex) {
        boolean removed = stockIndexes.remove(stockIndex);
        view.invalidate();
        return removed;
    }

    public void setScrollOffset(float scrollOffset) {
        this.scrollOffset = scrollOffset;
        view.invalidate();
    }

    /**
     * Shows fewer, wider candles, keeping the entry at x where it is.
     */
    public void zoomIn(float x, float y) {
        // Steps from the right edge to x, measured while the old step width still holds.
        float fromRight = (kLineRect.right - x) / step();
        visibleCount = Math.max(MIN_VISIBLE_COUNT, visibleCount / ZOOM_TIMES);
        // Adds the change in steps from the right so the entry under x stays put. On a 600 px
        // width, x 200 px from the right is 20 steps at 60 entries; at 40 entries the step is 15,
        // making 13.33 steps, so the offset grows by 6.67.
        scrollOffset = clamp(scrollOffset + fromRight - (kLineRect.right - x) / step());
        view.invalidate();
    }

    @Override
    public boolean scroll(float dx) {
        // Turns pixels into entries; a negative dx moves the offset towards older entries.
        float wanted = scrollOffset - dx / step();
        scrollOffset = clamp(wanted);
        // True when clamping changed the wanted offset, that is, when an end of the data stopped
        // the scroll.
        return scrollOffset != wanted;
    }

    private float clamp(float offset) {
        // With fewer entries than visibleCount the upper bound is negative, and max keeps the
        // offset at 0, with the entries against the right edge.
        return Math.max(0, Math.min(offset, entries().size() - visibleCount));
    }

    float step() {
        return kLineRect.width() / visibleCount;
    }

    @Override
    protected float xOf(int index) {
        // Centre of an entry. With 100 entries, offset 0, step 10 and right edge 600, entry 99
        // sits at 595, half a step inside.
        return kLineRect.right - (entries().size() - index - scrollOffset - 0.5f) * step();
    }

    private int firstVisible() {
        // Floor here and ceil in lastVisible include partly shown entries at both edges; the clip
        // in render cuts their overflow.
        return Math.max(0, (int) Math.floor(entries().size() - scrollOffset - visibleCount));
    }

    private int lastVisible() {
        return Math.min(entries().size() - 1, (int) Math.ceil(entries().size() - 1 - scrollOffset));
    }

    @Override
    public int getEntryIndex(float x) {
        if (entries().isEmpty()) {
            return -1;
        }
        // Inverts xOf and rounds to the nearest centre: with the numbers above, x 592 gives 100 −
        // 0.5 − 0.8 = 98.7, so entry 99. A touch beyond the visible entries is clamped to the
        // nearest visible one.
        int index = Math.round(entries().size() - scrollOffset - 0.5f - (kLineRect.right - x) / step());
        return Math.max(firstVisible(), Math.min(index, lastVisible()));
    }

    @Override
    public void render(Canvas canvas) {
        float indexHeight = view.getHeight() / 5f, labelHeight = dp(16);
        // Room for the label row and every panel is taken from the bottom, so each added panel
        // shrinks the candle area.
        kLineRect.set(0, 0, view.getWidth(), view.getHeight() - labelHeight - indexHeight * stockIndexes.size());
        // Clamped again at each draw, since the entry count or the visible count may have changed
        // since the last scroll.
        scrollOffset = clamp(scrollOffset);
        // 16 dp at the top hold the MA labels; 4 dp are left at the bottom.
        RectF candleRect = new RectF(0, dp(16), kLineRect.right, kLineRect.bottom - dp(4));
        drawGrid(canvas, candleRect, 4);
        // With no entries only the grid is drawn.
        if (entries().isEmpty()) {
            return;
        }
        int from = firstVisible(), to = lastVisible();
        // The visible candles' lows and highs set the vertical scale; the MA lines share it and
        // may leave the area, where the clip cuts them.
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (int i = from; i <= to; i++) {
            min = Math.min(min, entries().get(i).getLow());
            max = Math.max(max, entries().get(i).getHigh());
        }
        canvas.save();
        canvas.clipRect(kLineRect);
        // A body half-width of 0.35 steps leaves a gap of 0.3 steps between candles.
        float half = step() * 0.35f;
        paint.setStrokeWidth(dp(1));
        for (int i = from; i <= to; i++) {
            Entry e = entries().get(i);
            float x = xOf(i), open = yOf(e.getOpen(), min, max, candleRect), close = yOf(e.getClose(), min, max, candleRect);
            paint.setColor(e.getClose() >= e.getOpen() ? INCREASING_COLOR : DECREASING_COLOR);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawLine(x, yOf(e.getHigh(), min, max, candleRect), x, yOf(e.getLow(), min, max, candleRect), paint);
            // The +1 keeps a body whose open equals its close at least one pixel tall.
            canvas.drawRect(x - half, Math.min(open, close), x + half, Math.max(open, close) + 1, paint);
        }
        drawPolyline(canvas, from, to, Entry::getMa5, min, max, candleRect, LINE_COLORS[0]);
        drawPolyline(canvas, from, to, Entry::getMa10, min, max, candleRect, LINE_COLORS[1]);
        drawPolyline(canvas, from, to, Entry::getMa30, min, max, candleRect, LINE_COLORS[2]);
        canvas.restore();

        Entry label = labelEntry(to);
        drawLabels(canvas, dp(4), dp(11), MA_NAMES, new float[]{label.getMa5(), label.getMa10(), label.getMa30()},
                LINE_COLORS, label.getPricePrecision());
        // The max and min texts use the newest visible entry's price precision.
        int precision = entries().get(to).getPricePrecision();
        drawText(canvas, format(max, precision), kLineRect.right - dp(2), candleRect.top + dp(10), Paint.Align.RIGHT);
        drawText(canvas, format(min, precision), kLineRect.right - dp(2), candleRect.bottom - dp(2), Paint.Align.RIGHT);
        float labelY = kLineRect.bottom + dp(12);
        drawText(canvas, entries().get(from).getXLabel(), dp(2), labelY, Paint.Align.LEFT);
        drawText(canvas, entries().get((from + to) / 2).getXLabel(), kLineRect.centerX(), labelY, Paint.Align.CENTER);
        drawText(canvas, entries().get(to).getXLabel(), kLineRect.right - dp(2), labelY, Paint.Align.RIGHT);

        float top = kLineRect.bottom + labelHeight;
        for (StockIndex stockIndex : stockIndexes) {
            // Panels get the same from and to, so their bars and lines line up with the candles.
            stockIndex.draw(canvas, this, new RectF(0, top, kLineRect.right, top + indexHeight), from, to);
            top += indexHeight;
        }
        // Drawn last so the cross lines cover both the candles and the panels.
        drawHighlight(canvas);
    }
}
