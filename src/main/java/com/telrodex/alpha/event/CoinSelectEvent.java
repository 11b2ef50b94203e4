/*
 * Event of three strings fixed at construction. Two getter names differ from their fields:
 * getCoinSymbol returns coin.
 */
package com.telrodex.alpha.event;

/**
 * 选中一个交易对去交易：币种、所属市场和买卖方向（"buy"/"sell"，可为空）
 */
public class CoinSelectEvent {
    private String coin;
    private String market;
    private String tradeType;

    public CoinSelectEvent(String coin, String market, String tradeType) {
        this.coin = coin;
        this.market = market;
        this.tradeType = tradeType;
    }

    /**
     * Returns the coin field.
     */
    public String getCoinSymbol() {
        return coin;
    }

    /**
     * 返回的是市场名
     */
    public String getCoinName() {
        return market;
    }

    public String getTradeType() {
        return tradeType;
    }
}
