/*
 * Gives empty default bodies for all seven socket callbacks, so a subclass overrides only the
 * events it handles.
 */
package com.telrodex.alpha.socket;

import okhttp3.Response;

import okio.ByteString;

public abstract class SocketListenerAdapter {

    public void onOpen(Response response) {
    }

    public void onMessage(String text) {
    }

    public void onMessage(ByteString bytes) {
    }

    public void onPing() {
    }

    public void onClosing(int code, String reason) {
    }

    public void onClosed(int code, String reason) {
    }

    public void onFailure(Throwable t, Response response) {
    }
}
