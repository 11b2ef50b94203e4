/*
 * Draws up to two filled lines over a shared grid. Setters only store settings and data, and
 * show() requests the redraw. onDraw gets the plot area from plotRect, then draws the y grid and
 * titles, the reference line, the x labels, both lines and the touched point. Every x position is
 * a slot index mapped through slotX, and onTouchEvent stores the touched slot for drawHighlight.
 */
package com.telrodex.alpha.widget.linechartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Depth chart: the first line takes the leftmost x slots and the second line the rightmost ones,
 * each drawn as a filled area from 0 up to its values. Axis positions use the Rect order
 * 0 left, 1 top, 2 right, 3 bottom.
 */
public class LineChartView extends View {
    /**
     * yAixsPostion is compared only with LEFT and xAixsPostion only with BOTTOM; any other value
     * puts the y titles on the right or the x labels on top.
     */
    private static final int LEFT = 0;
    private static final int BOTTOM = 3;

    /**
     * Line color and width (dp) for lines whose LineChartData leaves them at 0.
     */
    public static class ChartAttrs {
        int lineColor = Color.GRAY;
        int lineWidth = 1;

        public void setLineColor(int lineColor) {
            this.lineColor = lineColor;
        }

        public void setLineWidth(int lineWidth) {
            this.lineWidth = lineWidth;
        }
    }

    private final ChartAttrs chartAttrs = new ChartAttrs();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Up to four decimals without trailing zeros: 2.5 prints as "2.5" and 3.0 as "3".
     */
    private final DecimalFormat valueFormat = new DecimalFormat("0.####");
    private final float density;

    /** true: x slots spread evenly over the width; false: one slot is width / xRange. */
    private boolean aixsLineAlign;
    private boolean showHorGridLine;
    private boolean showVerGridLine;
    private boolean hideYAixsTitles;
    private boolean showYAuxAixsTitles;
    private int yAixsPostion = LEFT;
    private int xAixsPostion = BOTTOM;
    private boolean showStandardLine;
    private boolean showStandardVal;
    private double standardAixsVal;
    private boolean disableTouch;

    private double yMax;
    private int yCount = 1;
    private double xRange = 1;
    private List<String> xLabels = new ArrayList<>();
    private LineChartData firstLine;
    private LineChartData secondLine;
    /**
     * -1 means no point is highlighted.
     */
    private int highlightSlot = -1;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        gridPaint.setColor(Color.parseColor("#33999999"));
        gridPaint.setStrokeWidth(density);
    }

    /**
     * Returns the live instance, so changes to it apply on the next draw.
     */
    public ChartAttrs getChartAttrs() {
        return chartAttrs;
    }

    public void setAixsLineAlign(boolean aixsLineAlign) {
        this.aixsLineAlign = aixsLineAlign;
    }

    public void setShowHorGridLine(boolean showHorGridLine) {
        this.showHorGridLine = showHorGridLine;
    }

    public void setShowVerGridLine(boolean showVerGridLine) {
        this.showVerGridLine = showVerGridLine;
    }

    public void setHideYAixsTitles(boolean hideYAixsTitles) {
        this.hideYAixsTitles = hideYAixsTitles;
    }

    /** Repeats the y titles on the side opposite the y axis. */
    public void setShowYAuxAixsTitles(boolean showYAuxAixsTitles) {
        this.showYAuxAixsTitles = showYAuxAixsTitles;
    }

    public void setyAixsPostion(int yAixsPostion) {
        this.yAixsPostion = yAixsPostion;
    }

    public void setxAixsPostion(int xAixsPostion) {
        this.xAixsPostion = xAixsPostion;
    }

    public void setShowStandardLine(boolean showStandardLine) {
        this.showStandardLine = showStandardLine;
    }

    public void setShowStandardVal(boolean showStandardVal) {
        this.showStandardVal = showStandardVal;
    }

    /** A reference value on the y axis, drawn as a line and/or a title by the two flags above. */
    public void setStandardAixsVal(double standardAixsVal) {
        this.standardAixsVal = standardAixsVal;
    }

    /** With touch enabled, touching shows the nearest point and its label. */
    public void setDisableTouch(boolean disableTouch) {
        this.disableTouch = disableTouch;
    }

    /** Drops the lines, labels and ranges; the display settings stay. */
    public void reset() {
        // Nothing is redrawn here; show() is still needed afterwards.
        firstLine = null;
        secondLine = null;
        xLabels = new ArrayList<>();
        yMax = 0;
        yCount = 1;
        xRange = 1;
        highlightSlot = -1;
    }

    /** The y axis runs from 0 to max, with count equal parts. */
    public LineChartView setYRange(double max, int count) {
        yMax = max;
        // Clamped so that onDraw never divides by 0. A max of 100 with count 4 gives titles at 0,
        // 25, 50, 75 and 100.
        yCount = Math.max(count, 1);
        return this;
    }

    /**
     * Used only when aixsLineAlign is false: with xRange 10, each slot is a tenth of the plot
     * width.
     */
    public LineChartView setXRange(double xRange) {
        this.xRange = xRange;
        return this;
    }

    /** One label per x slot; empty labels are skipped, as are labels that would overlap. */
    public LineChartView setXLabels(List<String> xLabels) {
        this.xLabels = xLabels;
        return this;
    }

    public LineChartView setFirstLine(LineChartData firstLine) {
        this.firstLine = firstLine;
        return this;
    }

    public LineChartView setSecondLine(LineChartData secondLine) {
        this.secondLine = secondLine;
        return this;
    }

    public void show() {
        invalidate();
    }

    private int size(LineChartData data) {
        return data == null || data.points == null ? 0 : data.points.size();
    }

    private int slotCount() {
        // There are enough slots for every label and every point. 20 labels with lines of 8 and 10
        // points give 20 slots, with the first line in slots 0 to 7 and the second in slots 10 to
        // 19.
        return Math.max(xLabels.size(), size(firstLine) + size(secondLine));
    }

    private float slotX(RectF plot, int slot) {
        // Evenly spread: with 5 slots and a 400 px plot, slot 2 lands at left + 200 and slot 4 on
        // the right edge, and a single slot sits at the left edge.
        if (aixsLineAlign) {
            int n = slotCount();
            return n > 1 ? plot.left + slot * plot.width() / (n - 1) : plot.left;
        }
        // Fixed pitch: with xRange 10 and a 400 px plot, slot i lands at left + 40 i, so slots
        // past xRange fall beyond the right edge.
        return (float) (plot.left + slot * plot.width() / xRange);
    }

    private float valueY(RectF plot, double value) {
        // Linear from 0 at the bottom to yMax at the top: yMax 100 on a 200 px plot puts 25 at
        // bottom - 50. Values above yMax go above the top, and a yMax of 0 or below puts every
        // value on the bottom.
        return yMax > 0 ? (float) (plot.bottom - value / yMax * plot.height()) : plot.bottom;
    }

    private RectF plotRect() {
        float gap = 4 * density;
        float titleWidth = 0;
        if (!hideYAixsTitles || showYAuxAixsTitles) {
            // Sized from the formatted yMax, the top title, plus one gap on each side.
            titleWidth = textPaint.measureText(valueFormat.format(yMax)) + 2 * gap;
        }
        float textHeight = textPaint.getTextSize() + 2 * gap;
        // Half a text line is kept above and below, so the top and bottom y titles, centered on
        // their grid lines, stay inside the view.
        RectF plot = new RectF(getPaddingLeft(), getPaddingTop() + textHeight / 2,
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - textHeight / 2);
        // The main titles go on the axis side unless hidden, and the auxiliary ones go on the
        // other side.
        boolean titlesLeft = yAixsPostion == LEFT ? !hideYAixsTitles : showYAuxAixsTitles;
        boolean titlesRight = yAixsPostion == LEFT ? showYAuxAixsTitles : !hideYAixsTitles;
        if (titlesLeft) {
            plot.left += titleWidth;
        }
        if (titlesRight) {
            plot.right -= titleWidth;
        }
        // The side that carries the x labels then gets a full text line instead of half.
        if (xAixsPostion == BOTTOM) {
            plot.bottom = getHeight() - getPaddingBottom() - textHeight;
        } else {
            plot.top = getPaddingTop() + textHeight;
        }
        return plot;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF plot = plotRect();
        float gap = 4 * density;
        // k runs up to yCount inclusive, giving yCount + 1 grid lines and titles from 0 to yMax.
        for (int k = 0; k <= yCount; k++) {
            double value = yMax * k / yCount;
            float y = valueY(plot, value);
            if (showHorGridLine) {
                canvas.drawLine(plot.left, y, plot.right, y, gridPaint);
            }
            drawYTitle(canvas, plot, valueFormat.format(value), y, gap);
        }
        // The reference value is drawn only inside the y range, and its line uses the chart-wide
        // color and width.
        if (standardAixsVal >= 0 && standardAixsVal <= yMax) {
            float y = valueY(plot, standardAixsVal);
            if (showStandardLine) {
                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setColor(chartAttrs.lineColor);
                linePaint.setStrokeWidth(chartAttrs.lineWidth * density);
                canvas.drawLine(plot.left, y, plot.right, y, linePaint);
            }
            if (showStandardVal) {
                drawYTitle(canvas, plot, valueFormat.format(standardAixsVal), y, gap);
            }
        }
        // The order matters: the lines cover the grid and labels, and the highlight is drawn last,
        // on top of the lines.
        drawXLabels(canvas, plot, gap);
        drawLine(canvas, plot, firstLine, 0);
        // The second line is right-aligned: it starts at the slot that makes its last point land
        // on the last slot.
        drawLine(canvas, plot, secondLine, slotCount() - size(secondLine));
        drawHighlight(canvas, plot);
    }

    private void drawYTitle(Canvas canvas, RectF plot, String text, float y, float gap) {
        // Adding a third of the text size moves the baseline so the text sits roughly centered on
        // its grid line.
        float baseline = y + textPaint.getTextSize() / 3;
        if (!hideYAixsTitles) {
            drawTitleAt(canvas, plot, text, baseline, gap, yAixsPostion == LEFT);
        }
        if (showYAuxAixsTitles) {
            drawTitleAt(canvas, plot, text, baseline, gap, yAixsPostion != LEFT);
        }
    }

    private void drawTitleAt(Canvas canvas, RectF plot, String text, float baseline, float gap, boolean left) {
        if (left) {
            canvas.drawText(text, plot.left - gap - textPaint.measureText(text), baseline, textPaint);
        } else {
            canvas.drawText(text, plot.right + gap, baseline, textPaint);
        }
    }

    private void drawXLabels(Canvas canvas, RectF plot, float gap) {
        // Below the plot, the baseline is one gap plus a text size down. Above it, subtracting the
        // descent keeps the lowest letter parts one gap clear of the plot top.
        float baseline = xAixsPostion == BOTTOM ? plot.bottom + gap + textPaint.getTextSize()
                : plot.top - gap - textPaint.descent();
        float lastRight = -Float.MAX_VALUE;
        for (int i = 0; i < xLabels.size(); i++) {
            String label = xLabels.get(i);
            if (label == null || label.isEmpty()) {
                continue;
            }
            float x = slotX(plot, i);
            float width = textPaint.measureText(label);
            // Each label is centered on its slot but clamped to the view, so edge labels are
            // shifted inward instead of cut off.
            float left = Math.max(0, Math.min(x - width / 2, getWidth() - width));
            // A label must start at least two gaps after the previous drawn label ends. With an 8
            // px gap and the previous label ending at 100, a label starting at 110 is skipped, and
            // a skipped label gets no grid line either.
            if (left < lastRight + 2 * gap) {
                continue;
            }
            canvas.drawText(label, left, baseline, textPaint);
            if (showVerGridLine) {
                canvas.drawLine(x, plot.top, x, plot.bottom, gridPaint);
            }
            lastRight = left + width;
        }
    }

    private void drawLine(Canvas canvas, RectF plot, LineChartData data, int firstSlot) {
        int count = size(data);
        if (count == 0) {
            return;
        }
        Path line = new Path();
        for (int j = 0; j < count; j++) {
            float x = slotX(plot, firstSlot + j);
            float y = valueY(plot, data.points.get(j).getValue());
            if (j == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        Path fill = new Path(line);
        // The fill copies the line and closes it down to the plot bottom under the last and first
        // points, giving the area beneath the line.
        fill.lineTo(slotX(plot, firstSlot + count - 1), plot.bottom);
        fill.lineTo(slotX(plot, firstSlot), plot.bottom);
        fill.close();
        linePaint.setStyle(Paint.Style.FILL);
        // A fill color of 0 is fully transparent, so a line without one shows only its stroke.
        linePaint.setColor(data.fillColor);
        canvas.drawPath(fill, linePaint);
        // The stroke is drawn after the fill so it stays visible on top, and a color or width of 0
        // falls back to ChartAttrs.
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(data.lineColor != 0 ? data.lineColor : chartAttrs.lineColor);
        linePaint.setStrokeWidth((data.lineWidth != 0 ? data.lineWidth : chartAttrs.lineWidth) * density);
        canvas.drawPath(line, linePaint);
    }

    private void drawHighlight(Canvas canvas, RectF plot) {
        if (highlightSlot < 0) {
            return;
        }
        LineChartData data = firstLine;
        int index = highlightSlot;
        // Maps the global slot back to a line: slots from secondStart on belong to the second
        // line. With 20 slots and a 10-point second line, slot 13 is its point 3, while slot 9
        // with an 8-point first line has no point.
        int secondStart = slotCount() - size(secondLine);
        if (highlightSlot >= secondStart) {
            data = secondLine;
            index = highlightSlot - secondStart;
        }
        // Also covers a missing line, whose size is 0, and the empty slots between the two lines.
        if (index >= size(data)) {
            return;
        }
        LineChartPoint point = data.points.get(index);
        float x = slotX(plot, highlightSlot);
        float y = valueY(plot, point.getValue());
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(data.lineColor != 0 ? data.lineColor : chartAttrs.lineColor);
        canvas.drawCircle(x, y, data.pointRadius * density, linePaint);
        if (point.label != null) {
            float width = textPaint.measureText(point.label);
            float left = Math.max(0, Math.min(x - width / 2, getWidth() - width));
            // The label sits 4 dp above the dot, centered on it and clamped horizontally, and its
            // baseline stays at least one text size down so the label stays in the view.
            canvas.drawText(point.label, left, Math.max(textPaint.getTextSize(), y - data.pointRadius * density - 4 * density), textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (disableTouch) {
            // With touch disabled, the plain View handling applies and no point is highlighted.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                RectF plot = plotRect();
                int nearest = -1;
                float best = Float.MAX_VALUE;
                // Only the horizontal distance counts, and ties keep the lower slot. With no
                // slots, nearest stays -1, so nothing is highlighted.
                for (int i = 0; i < slotCount(); i++) {
                    float distance = Math.abs(slotX(plot, i) - event.getX());
                    if (distance < best) {
                        best = distance;
                        nearest = i;
                    }
                }
                highlightSlot = nearest;
                invalidate();
                // Returning true on ACTION_DOWN keeps the later move and up events of the gesture
                // coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling the touch clears the highlight.
                highlightSlot = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
