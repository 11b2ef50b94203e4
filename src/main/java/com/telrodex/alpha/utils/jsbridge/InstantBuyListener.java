/*
 * Receives the id and entity flag that JsBridge.instantBuy reads from JSON.
 */
package com.telrodex.alpha.utils.jsbridge;

public interface InstantBuyListener {
    public void onInstantBuy(int id, boolean isEntity);
}
