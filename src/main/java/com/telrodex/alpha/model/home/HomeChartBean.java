/*
 * Holds one coin's figures for a home-screen chart as a mutable bean. Every field is a String and
 * reads null until its setter is called.
 */
package com.telrodex.alpha.model.home;

//首页币种图表
public class HomeChartBean {
    private String currName;
    private String newPrice;
    private String cnyPrice;
    /**
     * rose is kept as the exact string given, so any sign or percent formatting is whatever the
     * setter received.
     */
    private String rose;
    private String amount;

    /**
     * The class never applies currentPrecision or quotePrecision itself. Rounding newPrice,
     * cnyPrice or amount to those precisions is left to the caller.
     */
    private String type;
    private String currentPrecision;
    private String quotePrecision;

    public String getCurrName() {
        return currName;
    }

    public void setCurrName(String currName) {
        this.currName = currName;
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

    public String getRose() {
        return rose;
    }

    public void setRose(String rose) {
        this.rose = rose;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCurrentPrecision() {
        return currentPrecision;
    }

    public void setCurrentPrecision(String currentPrecision) {
        this.currentPrecision = currentPrecision;
    }

    public String getQuotePrecision() {
        return quotePrecision;
    }

    public void setQuotePrecision(String quotePrecision) {
        this.quotePrecision = quotePrecision;
    }
}
