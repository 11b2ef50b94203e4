/*
 * Holds app-wide switches: a debug flag and an optional server override that redirect applies to
 * request and websocket URLs.
 */
package com.telrodex.alpha.api;

public class AppFlags {
    // 是否为测试模式
    public static boolean isDebug = true;

    // 服务器地址设置(系统属性 alpha.server, 如 http://127.0.0.1:8080), 未设置时使用原地址
    public static String server = System.getProperty("alpha.server");

    // 把接口或 websocket 地址的协议、主机和端口换成设置的服务器
    public static String redirect(String url) {
        if (server == null || server.isEmpty()) {
            return url;
        }
        String host = server.replaceFirst("^[a-z]+://", "").replaceAll("/+$", "");
        String scheme = url.startsWith("ws") ? "ws://" : "http://";
        return url.replaceFirst("^[a-z]+://[^/]+", scheme + host);
    }
}
