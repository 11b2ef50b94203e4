package com.telrodex.alpha.widget.linechartview;

import java.util.List;

/**
 * One line of a LineChartView. Widths and radius are in dp; a width or color left at 0 falls back
 * to the chart's ChartAttrs.
 */
public class LineChartData {
    /**
     * Package-private because LineChartView reads them directly; pointRadius sizes the touch
     * highlight dot, in dp.
     */
    List<LineChartPoint> points;
    int lineWidth;
    int lineColor;
    int fillColor;
    int pointRadius;

    public void setPoints(List<LineChartPoint> points) {
        this.points = points;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setPointRadius(int pointRadius) {
        this.pointRadius = pointRadius;
    }
}
