/*
 * Carries one market list entry as thirteen string fields, all filled by the single constructor
 * and changeable through setters. Getters for the image URL, coin name, last price, zdf and
 * current precision turn a null field into an empty string, so callers get "" instead of null.
 * Every other getter returns the stored value, which may be null.
 */
package com.telrodex.alpha.model.market;

public class MarketLv0Bean {
    private String imgUrl;//币图片
    private String marketName;//市场名
    private String coinName;//币名称
    private String lastPrice;//最新成交价格
    private String zdf;//涨跌幅
    private String currentPrecision;//当前的精度指的是币种的精度
    private String id;
    private String minAmount;
    private String cnyPrice;
    private String sticky;
    private String introduce;
    private String volume;
    private String quotePrecision;

    /**
     * Parameter order differs from field order: coinName comes second and marketName third. A
     * caller that swaps them gets the coin and market names crossed with no compile error, since
     * both are String.
     */
    public MarketLv0Bean(String imgUrl, String coinName, String marketName, String lastPrice, String zdf, String currentPrecision, String id, String minAmount, String cnyPrice, String sticky, String introduce, String volume, String quotePrecision) {
        this.imgUrl = imgUrl;
        this.coinName = coinName;
        this.marketName = marketName;
        this.lastPrice = lastPrice;
        this.zdf = zdf;
        this.currentPrecision = currentPrecision;
        this.id = id;
        this.minAmount = minAmount;
        this.cnyPrice = cnyPrice;
        this.sticky = sticky;
        this.introduce = introduce;
        this.volume = volume;
        this.quotePrecision = quotePrecision;
    }

    public String getImgUrl() {
        // Null maps to "", so an absent image URL reads the same as an empty one.
        return imgUrl == null ? "" : imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCoinName() {
        return coinName == null ? "" : coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public String getLastPrice() {
        return lastPrice == null ? "" : lastPrice;
    }

    public void setLastPrice(String lastPrice) {
        this.lastPrice = lastPrice;
    }

    public String getZdf() {
        return zdf == null ? "" : zdf;
    }

    public void setZdf(String zdf) {
        this.zdf = zdf;
    }

    public String getCurrentPrecision() {
        return currentPrecision == null ? "" : currentPrecision;
    }

    /**
     * The setter for currentPrecision is named setJd, not setCurrentPrecision, so code pairing it
     * with getCurrentPrecision must call setJd.
     */
    public void setJd(String currentPrecision) {
        this.currentPrecision = currentPrecision;
    }

    public String getId() {
        // Unlike the first five getters, this getter and every getter below it return null when
        // the field was never set or was set to null.
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getCnyPrice() {
        return cnyPrice;
    }

    public void setCnyPrice(String cnyPrice) {
        this.cnyPrice = cnyPrice;
    }

    public String getSticky() {
        return sticky;
    }

    public void setSticky(String sticky) {
        this.sticky = sticky;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }


    public String getQuotePrecision() {
        return quotePrecision;
    }

    public void setQuotePrecision(String quotePrecision) {
        this.quotePrecision = quotePrecision;
    }
}
