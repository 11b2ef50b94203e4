package com.telrodex.alpha.utils.jsbridge;

/**
 * Receives a positive distance that JsBridge.swiperChange parses from the page's text.
 */
public interface SwipeListener {

    public void onSwipe(float value);
}
