/*
 * Receives the page address and show flag that JsBridge.openHtml reads from JSON.
 */
package com.telrodex.alpha.utils.jsbridge;

public interface HtmlListener {
    public void onOpenHtml(String url, boolean isShow);
}
