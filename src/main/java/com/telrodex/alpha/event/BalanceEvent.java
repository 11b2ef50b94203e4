/*
 * Carries an available and a frozen balance as strings. Both are set in the constructor and only
 * read afterwards.
 */
package com.telrodex.alpha.event;

/**
 * 基础币的可用与冻结余额
 */
public class BalanceEvent {
    private String baseAvailable;
    private String baseFrozen;

    public BalanceEvent(String baseAvailable, String baseFrozen) {
        this.baseAvailable = baseAvailable;
        this.baseFrozen = baseFrozen;
    }

    public String getBaseAvailable() {
        return baseAvailable;
    }

    public String getBaseFrozen() {
        return baseFrozen;
    }
}
