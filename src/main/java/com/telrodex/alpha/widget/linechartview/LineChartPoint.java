package com.telrodex.alpha.widget.linechartview;

/**
 * One value of a LineChartData line; the label is shown when the point is touched.
 */
public class LineChartPoint {
    private double value;
    /**
     * Read directly by LineChartView; null shows no label on touch.
     */
    String label;

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
