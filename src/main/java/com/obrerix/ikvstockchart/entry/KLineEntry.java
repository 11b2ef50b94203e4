/*
 * Immutable candle: every value is set once in the constructor and only read afterwards; Entry
 * adds the computed indicators on top.
 */
package com.obrerix.ikvstockchart.entry;

/**
 * One candle as the server sends it: prices, volume, its time and the label shown under it.
 */
public class KLineEntry {
    private final float open;
    private final float high;
    private final float low;
    private final float close;
    private final float volume;
    private final long time;
    /**
     * Text drawn below the candles; KLineRender shows it for the first, middle and last visible
     * entries.
     */
    private final String xLabel;

    public KLineEntry(float open, float high, float low, float close, float volume, long time, String xLabel) {
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.volume = volume;
        this.time = time;
        this.xLabel = xLabel;
    }

    public float getOpen() {
        return open;
    }

    public float getHigh() {
        return high;
    }

    public float getLow() {
        return low;
    }

    public float getClose() {
        return close;
    }

    public float getVolume() {
        return volume;
    }

    public long getTime() {
        return time;
    }

    public String getXLabel() {
        return xLabel;
    }
}
