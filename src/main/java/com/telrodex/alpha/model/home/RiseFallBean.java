/*
 * Holds one market's entry in a ranking of price changes. Every figure is stored as a string and
 * reads null until set.
 */
package com.telrodex.alpha.model.home;

//涨跌幅榜
public class RiseFallBean {
    private String market;
    private String newPrice;
    //法币价格
    private String cnyPrice;
    /**
     * riseFallRange is stored as received. Sorting the ranking is left to whatever orders these
     * beans.
     */
    private String riseFallRange;

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }

    public String getCnyPrice() {
        return cnyPrice;
    }

    public void setCnyPrice(String cnyPrice) {
        this.cnyPrice = cnyPrice;
    }

    public String getRiseFallRange() {
        return riseFallRange;
    }

    public void setRiseFallRange(String riseFallRange) {
        this.riseFallRange = riseFallRange;
    }
}
