/*
 * Receives the two halves of a slash-separated trade pair and a link, as parsed by
 * JsBridge.routerBuy.
 */
package com.telrodex.alpha.utils.jsbridge;

public interface BuyListener {

    public void onBuy(String pos_col, String bout_col, String link);
}
