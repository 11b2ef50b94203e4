package com.telrodex.alpha.utils.jsbridge;

/**
 * Callback JsBridge invokes when the page calls shareDetail; it carries no data.
 */
public interface ShareListener {
    public void onShare();
}
