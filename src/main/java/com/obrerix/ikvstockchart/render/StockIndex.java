/*
 * One panel of a kind chosen by a type constant, which both indexes NAMES and selects the three
 * values read from each entry. draw scales the panel to the visible entries' values, draws bars
 * and then lines through the render's helpers, and labels them from the render's label entry. It
 * is called from KLineRender.render after the candle layout is set, because it relies on that
 * render's step and xOf.
 */
package com.obrerix.ikvstockchart.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.obrerix.ikvstockchart.entry.Entry;

/**
 * One index panel under the candles of a {@link KLineRender}. Volume and MACD draw their first
 * value as bars and the other two as lines; RSI, KDJ and BOLL draw three lines.
 */
public class StockIndex {
    public static final int VOLUME = 0;
    public static final int MACD = 1;
    public static final int RSI = 2;
    public static final int KDJ = 3;
    public static final int BOLL = 4;

    private static final String[][] NAMES = {
            {"VOL", "MA5", "MA10"}, {"MACD", "DIF", "DEA"}, {"RSI1", "RSI2", "RSI3"}, {"K", "D", "J"}, {"UP", "MB", "DN"}};

    /**
     * The rows of NAMES follow the order of the constants, so type also picks the label names.
     */
    private final int type;

    public StockIndex(int type) {
        this.type = type;
    }

    private float[] values(Entry e) {
        switch (type) {
            case VOLUME:
                return new float[]{e.getVolume(), e.getVolumeMa5(), e.getVolumeMa10()};
            case MACD:
                return new float[]{e.getMacd(), e.getDiff(), e.getDea()};
            case RSI:
                return new float[]{e.getRsi1(), e.getRsi2(), e.getRsi3()};
            case KDJ:
                return new float[]{e.getK(), e.getD(), e.getJ()};
            default:
                return new float[]{e.getUp(), e.getMb(), e.getDn()};
        }
    }

    void draw(Canvas canvas, KLineRender render, RectF rect, int from, int to) {
        boolean bars = type == VOLUME || type == MACD;
        // Bar panels start their range at 0, so the zero line lies inside it and bars grow from
        // it; line panels use only the values seen.
        float min = bars ? 0 : Float.MAX_VALUE, max = bars ? 0 : -Float.MAX_VALUE;
        for (int i = from; i <= to; i++) {
            for (float v : values(render.entries().get(i))) {
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
        }
        render.drawGrid(canvas, rect, 1);
        RectF area = new RectF(rect.left, rect.top + render.dp(14), rect.right, rect.bottom);
        if (bars) {
            // zero is the y of value 0, the base each bar grows from: upward for positive values,
            // downward for negative MACD.
            float half = render.step() * 0.35f, zero = AbstractRender.yOf(0, min, max, area);
            render.paint.setStyle(Paint.Style.FILL);
            for (int i = from; i <= to; i++) {
                Entry e = render.entries().get(i);
                // Volume bars take the candle's colour; MACD bars are coloured by their sign.
                boolean increasing = type == VOLUME ? e.getClose() >= e.getOpen() : e.getMacd() >= 0;
                render.paint.setColor(increasing ? AbstractRender.INCREASING_COLOR : AbstractRender.DECREASING_COLOR);
                float y = AbstractRender.yOf(values(e)[0], min, max, area), x = render.xOf(i);
                canvas.drawRect(x - half, Math.min(y, zero), x + half, Math.max(y, zero) + 1, render.paint);
            }
        }
        // Bar panels start at value 1, since value 0 is already drawn as bars; line panels draw
        // all three.
        for (int l = bars ? 1 : 0; l < 3; l++) {
            final int line = l;
            render.drawPolyline(canvas, from, to, e -> values(e)[line], min, max, area, AbstractRender.LINE_COLORS[l]);
        }
        Entry label = render.labelEntry(to);
        // The bar value has no line, so its label uses the plain text colour; the other two keep
        // the colours of their lines.
        int[] colors = bars ? new int[]{AbstractRender.TEXT_COLOR, AbstractRender.LINE_COLORS[1], AbstractRender.LINE_COLORS[2]}
                : AbstractRender.LINE_COLORS;
        // Every panel, BOLL's prices included, formats its labels with the entry's volume
        // precision.
        render.drawLabels(canvas, render.dp(4), rect.top + render.dp(11), NAMES[type], values(label), colors,
                label.getVolumePrecision());
    }
}
