/*
 * Holds a second level of market detail for one entry (high and low price, vol, id and sticky) as
 * strings set through one constructor or the setters. The price and vol getters return "" for
 * null, while getId and getSticky return the stored value unchanged.
 */
package com.telrodex.alpha.model.market;

public class MarketLv1Bean {
    private String priceHigh;
    private String priceLow;
    private String vol;
    private String id;
    private String sticky;

    public MarketLv1Bean(String priceHigh, String priceLow, String vol, String id, String sticky) {
        this.priceHigh = priceHigh;
        this.priceLow = priceLow;
        this.vol = vol;
        this.id = id;
        this.sticky = sticky;
    }

    public String getPriceHigh() {
        return priceHigh == null ? "" : priceHigh;
    }

    public void setPriceHigh(String priceHigh) {
        this.priceHigh = priceHigh;
    }

    public String getPriceLow() {
        return priceLow == null ? "" : priceLow;
    }

    public void setPriceLow(String priceLow) {
        this.priceLow = priceLow;
    }

    public String getVol() {
        return vol == null ? "" : vol;
    }

    public void setVol(String vol) {
        this.vol = vol;
    }

    public String getId() {
        // May return null, because there is no empty-string fallback here.
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSticky() {
        return sticky;
    }

    public void setSticky(String sticky) {
        this.sticky = sticky;
    }
}
