/*
 * Event pairing a currency with a market. Both are strings set once in the constructor.
 */
package com.telrodex.alpha.event;

/**
 * 当前交易对：币种与市场
 */
public class CurrencyAndMarketEvent {
    private String currency;
    private String market;

    public CurrencyAndMarketEvent(String currency, String market) {
        this.currency = currency;
        this.market = market;
    }

    public String getCurrency() {
        return currency;
    }

    public String getMarket() {
        return market;
    }
}
