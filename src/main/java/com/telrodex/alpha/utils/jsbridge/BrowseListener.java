/*
 * Receives a URL that JsBridge forwards from openBrowser or openBrowse.
 */
package com.telrodex.alpha.utils.jsbridge;

public interface BrowseListener {
    public void onBrowse(String url);
}
