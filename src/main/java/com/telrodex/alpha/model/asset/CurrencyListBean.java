/*
 * Per-currency balance entry made of five strings, with a getter and setter for each.
 */
package com.telrodex.alpha.model.asset;

public class CurrencyListBean {
    private String convertSymbol;
    /**
     * available, total and frozen are all strings, so any arithmetic on them has to parse them
     * first.
     */
    private String available;
    private String total;
    private String frozen;
    /**
     * totalCny is a string field like the other amounts.
     */
    private String totalCny;

    public String getConvertSymbol() {
        return convertSymbol;
    }

    public void setConvertSymbol(String convertSymbol) {
        this.convertSymbol = convertSymbol;
    }

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getFrozen() {
        return frozen;
    }

    public void setFrozen(String frozen) {
        this.frozen = frozen;
    }

    public String getTotalCny() {
        return totalCny;
    }

    public void setTotalCny(String totalCny) {
        this.totalCny = totalCny;
    }
}
