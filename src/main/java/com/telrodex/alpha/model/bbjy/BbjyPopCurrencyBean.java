/*
 * Holds one currency's trading settings, set only through the constructor because the class has no
 * setters.
 */
package com.telrodex.alpha.model.bbjy;

public class BbjyPopCurrencyBean {

	public BbjyPopCurrencyBean(String currency, String currencyPrecision,
			String currencyId, String minAmount, String flag,
			String marketPrecision, boolean allowedTrade) {
		super();
		this.currency = currency;
		this.currencyPrecision = currencyPrecision;
		this.currencyId = currencyId;
		this.minAmount = minAmount;
		this.flag = flag;
		this.marketPrecision = marketPrecision;
		this.allowedTrade = allowedTrade;
	}

	private String currency;
	private String currencyPrecision;
	private String currencyId;
	private String minAmount;
	private String flag;
	private String marketPrecision;
	private boolean allowedTrade;
	public String getCurrency() {
		// Null becomes "" here and in the next three getters, so a missing value shows as blank
		// instead of needing a null check.
		return currency == null ? "" : currency;
	}
	public String getCurrencyPrecision() {
		return currencyPrecision == null ? "" : currencyPrecision;
	}
	public String getCurrencyId() {
		return currencyId == null ? "" : currencyId;
	}
	public String getMinAmount() {
		return minAmount == null ? "" : minAmount;
	}
	/**
	 * Unlike the four getters above, this and getMarketPrecision return the stored value as is,
	 * which may be null.
	 */
	public String getFlag() {
		return flag;
	}
	public String getMarketPrecision() {
		return marketPrecision;
	}
	public boolean isAllowedTrade() {
		return allowedTrade;
	}

}
