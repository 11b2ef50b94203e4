/*
 * Holds one trading pair's market snapshot and settings as a mutable bean with a getter and setter
 * per field. Prices, precisions, high, low and volume are kept as strings exactly as set, so any
 * parsing or formatting is left to the caller. Only allowedTrade and optionalStatus are booleans,
 * and both read false until set. Implementing Serializable lets the whole object be written with
 * standard Java serialization, which works here because every field is a String or a boolean.
 */
package com.telrodex.alpha.model.bbjy;

import java.io.Serializable;

/**
 * 币币交易交易对
 */
public class CurrencyDownBean implements Serializable {

    private String currency;
    private String newPrice;
    private String market;
    private String riseOrFall;
    /**
     * currentPrecision sits beside marketPrecision. The class never relates the two, so each must
     * be set on its own.
     */
    private String currentPrecision;
    //市场委托价格精度
    private String marketPrecision;
    //购买的最小金额
    private String minAmount;
    /**
     * sticky is a string, not a boolean, so its allowed values are whatever the code that sets it
     * uses.
     */
    private String sticky;
    //介绍
    private String introduce;
    //兑换id
    private String exchangeId;
    //是否开通交易
    private boolean allowedTrade;
    /**
     * high, low and volume are plain strings. Nothing checks that low stays at or below high.
     */
    private String high;
    private String low;
    private String volume;
    /**
     * The three CNY-named price fields are stored independently, and none is derived from another
     * here.
     */
    private String cnyPrice;
    private String baseCnyPrice;
    private String quoteCnyPrice;
    private String imgUrl;
    /**
     * Like allowedTrade, optionalStatus reads false until a setter changes it.
     */
    private boolean optionalStatus;
    private String feeRate;

    /**
     * Getters for String fields return null for any field never set.
     */
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getNewPrice() {
        return newPrice;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }

    public String getRiseOrFall() {
        return riseOrFall;
    }

    public void setRiseOrFall(String riseOrFall) {
        this.riseOrFall = riseOrFall;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getCurrentPrecision() {
        return currentPrecision;
    }

    public void setCurrentPrecision(String currentPrecision) {
        this.currentPrecision = currentPrecision;
    }

    public String getMarketPrecision() {
        return marketPrecision;
    }

    public void setMarketPrecision(String marketPrecision) {
        this.marketPrecision = marketPrecision;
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

    public String getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(String exchangeId) {
        this.exchangeId = exchangeId;
    }

    public boolean isAllowedTrade() {
        return allowedTrade;
    }

    public void setAllowedTrade(boolean allowedTrade) {
        this.allowedTrade = allowedTrade;
    }

    public boolean isOptionalStatus() {
        return optionalStatus;
    }

    public void setOptionalStatus(boolean optionalStatus) {
        this.optionalStatus = optionalStatus;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getCnyPrice() {
        return cnyPrice;
    }

    public void setCnyPrice(String cnyPrice) {
        this.cnyPrice = cnyPrice;
    }

    public String getBaseCnyPrice() {
        return baseCnyPrice;
    }

    public void setBaseCnyPrice(String baseCnyPrice) {
        this.baseCnyPrice = baseCnyPrice;
    }

    public String getQuoteCnyPrice() {
        return quoteCnyPrice;
    }

    public void setQuoteCnyPrice(String quoteCnyPrice) {
        this.quoteCnyPrice = quoteCnyPrice;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getFeeRate() {
        return feeRate;
    }

    public void setFeeRate(String feeRate) {
        this.feeRate = feeRate;
    }
}
