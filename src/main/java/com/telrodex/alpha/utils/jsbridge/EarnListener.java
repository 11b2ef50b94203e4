/*
 * Callback JsBridge invokes when the page calls rewardEarnIncome; it carries no data.
 */
package com.telrodex.alpha.utils.jsbridge;

public interface EarnListener {
    public void onEarnIncome();
}
