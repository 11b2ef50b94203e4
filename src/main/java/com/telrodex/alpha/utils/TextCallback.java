/*
 * Callback that receives one text result; JsBridge uses it to pass raw page parameters.
 */
package com.telrodex.alpha.utils;

public interface TextCallback {
    public void onResult(String result);
}
