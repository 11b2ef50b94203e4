/*
 * Holds one invite row: an account, a registration time as a long, a certification flag, and an
 * amount kept as text with its symbol.
 */
package com.telrodex.alpha.model.personal;

public class InviteListBean {
    private String account;
    private long registerTime;
    /**
     * A primitive boolean, so a row whose flag was never set reads as false.
     */
    private boolean certification;
    /**
     * Kept as a String, not a number, so a caller must parse it before doing any arithmetic.
     */
    private String amount;
    private String symbol;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public boolean isCertification() {
        return certification;
    }

    public void setCertification(boolean certification) {
        this.certification = certification;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
