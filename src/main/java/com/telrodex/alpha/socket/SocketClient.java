/*
 * Wraps an OkHttp WebSocket so a caller builds a client, sets a listener, then uses connect, send
 * and disconnect. OkHttp reports events on its own threads. The inner Listener posts each event to
 * a main-thread Handler and runs it only if it came from the socket currently stored in webSocket.
 * disconnect clears that field and the Handler queue, which stops late events and any pending
 * reconnect.
 */
package com.telrodex.alpha.socket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telrodex.alpha.api.AppFlags;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * websocket 客户端。回调都在主线程；disconnect 之后不再回调。
 * 设置了 reconnect 时，连接失败后隔一段时间重连，重连前回调 onPing。
 */
public class SocketClient {

    /**
     * In milliseconds, as postDelayed takes them: a failure handled at time t schedules the next
     * connect at t + 5000 ms.
     */
    private static final long RECONNECT_DELAY = 5000;

    private final String url;
    private final boolean reconnect;
    private final OkHttpClient client;
    /**
     * Created per client, so removeCallbacksAndMessages(null) clears only this client's queued
     * events and reconnect.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SocketListenerAdapter listener;
    private WebSocket webSocket;

    /**
     * A single shared instance, so disconnect can cancel a pending reconnect by removing it.
     * onPing runs before connect opens the new socket.
     */
    private final Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            listener.onPing();
            connect();
        }
    };

    private SocketClient(Builder builder) {
        url = builder.url;
        reconnect = builder.reconnect;
        client = builder.client;
    }

    public void setListener(SocketListenerAdapter listener) {
        this.listener = listener;
    }

    public void connect() {
        // The URL goes through AppFlags.redirect on every call, reconnects included.
        Request request = new Request.Builder().url(AppFlags.redirect(url)).build();
        // The new socket replaces the stored one, so events still arriving from an earlier socket
        // fail the identity check in deliver.
        webSocket = client.newWebSocket(request, new Listener());
    }

    public void disconnect() {
        // Cleared first so a queued reconnectTask cannot reopen a socket after this call.
        mainHandler.removeCallbacksAndMessages(null);
        if (webSocket != null) {
            // 1000 is the normal-closure code. Nulling the field afterwards turns send into a
            // no-op and makes later events fail the check in deliver.
            webSocket.close(1000, null);
            webSocket = null;
        }
    }

    /**
     * 未连接时不发送
     */
    public void send(String text) {
        if (webSocket != null) {
            webSocket.send(text);
        }
    }

    /**
     * 把 okhttp 线程上的事件转到主线程；已被替换或断开的连接的事件丢弃
     */
    private class Listener extends WebSocketListener {

        private void deliver(final WebSocket socket, final Runnable event) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The check runs when the posted task executes, not when it was posted. An
                    // event queued just before disconnect or a new connect is therefore still
                    // discarded.
                    if (socket == webSocket && listener != null) {
                        event.run();
                    }
                }
            });
        }

        @Override
        public void onOpen(WebSocket socket, final Response response) {
            deliver(socket, () -> listener.onOpen(response));
        }

        @Override
        public void onMessage(WebSocket socket, final String text) {
            deliver(socket, () -> listener.onMessage(text));
        }

        @Override
        public void onMessage(WebSocket socket, final ByteString bytes) {
            deliver(socket, () -> listener.onMessage(bytes));
        }

        @Override
        public void onClosing(WebSocket socket, final int code, final String reason) {
            // Echoes the peer's close code on the OkHttp thread so the closing handshake
            // completes, even for a socket that is no longer current.
            socket.close(code, reason);
            deliver(socket, () -> listener.onClosing(code, reason));
        }

        @Override
        public void onClosed(WebSocket socket, final int code, final String reason) {
            deliver(socket, () -> listener.onClosed(code, reason));
        }

        @Override
        public void onFailure(WebSocket socket, final Throwable t, final Response response) {
            deliver(socket, () -> {
                listener.onFailure(t, response);
                if (reconnect) {
                    // Only reached for the current socket, so a failure on a replaced or
                    // disconnected socket never schedules a reconnect.
                    mainHandler.postDelayed(reconnectTask, RECONNECT_DELAY);
                }
            });
        }
    }

    public static class Builder {
        private String url;
        private boolean reconnect;
        private OkHttpClient client;

        public Builder(Context context) {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder reconnect(boolean reconnect) {
            this.reconnect = reconnect;
            return this;
        }

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public SocketClient build() {
            return new SocketClient(this);
        }
    }
}
