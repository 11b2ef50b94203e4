/*
 * Callback JsBridge invokes when the page asks to return to the previous screen.
 */
package com.telrodex.alpha.utils.jsbridge;

public interface BackListener {
    public void onBack();
}
