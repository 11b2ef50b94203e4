/*
 * Extends the raw candle with the indicator fields that EntrySet.computeStockIndex writes through
 * package access, and with the decimal counts the renders format labels with. The indicator fields
 * hold 0 until that method has run over the entry.
 */
package com.obrerix.ikvstockchart.entry;

/**
 * A candle with the indices that {@link EntrySet#computeStockIndex()} fills in, and the number of
 * decimals its prices and its volume are shown with.
 */
public class Entry extends KLineEntry {
    /**
     * KLineRender formats price labels with this. StockIndex formats the labels of every panel
     * with volumePrecision, not only the volume panel.
     */
    private final int pricePrecision;
    private final int volumePrecision;

    /**
     * Package-private so EntrySet can fill them without setters; code outside the package only
     * reads them.
     */
    float ma5, ma10, ma20, ma30, ma60;
    float volumeMa5, volumeMa10;
    float dea, diff, macd;
    float k, d, j;
    float rsi1, rsi2, rsi3;
    float mb, up, dn;

    public Entry(float open, float high, float low, float close, float volume, long time, String xLabel,
                 int pricePrecision, int volumePrecision) {
        super(open, high, low, close, volume, time, xLabel);
        this.pricePrecision = pricePrecision;
        this.volumePrecision = volumePrecision;
    }

    public int getPricePrecision() {
        return pricePrecision;
    }

    public int getVolumePrecision() {
        return volumePrecision;
    }

    public float getMa5() {
        return ma5;
    }

    public float getMa10() {
        return ma10;
    }

    public float getMa20() {
        return ma20;
    }

    public float getMa30() {
        return ma30;
    }

    public float getMa60() {
        return ma60;
    }

    public float getVolumeMa5() {
        return volumeMa5;
    }

    public float getVolumeMa10() {
        return volumeMa10;
    }

    public float getDea() {
        return dea;
    }

    public float getDiff() {
        return diff;
    }

    public float getMacd() {
        return macd;
    }

    public float getK() {
        return k;
    }

    public float getD() {
        return d;
    }

    public float getJ() {
        return j;
    }

    public float getRsi1() {
        return rsi1;
    }

    public float getRsi2() {
        return rsi2;
    }

    public float getRsi3() {
        return rsi3;
    }

    public float getMb() {
        return mb;
    }

    public float getUp() {
        return up;
    }

    public float getDn() {
        return dn;
    }
}
