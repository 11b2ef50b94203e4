// Stands in for the OkGo library (com.lzy.okgo), which is not served here.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static OkGo instance;

    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler delivery = new Handler(Looper.getMainLooper());
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final HttpParams commonParams = new HttpParams();
    /** Answers of earlier requests by cache key, kept for the life of the process. */
    private final Map<String, Object> cache = new ConcurrentHashMap<>();

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    /** Sets OkGo up for the application's process: no common headers, params or cached answers yet. */
    public OkGo init(Application app) {
        synchronized (OkGo.class) {
            // This replaces the instance and drops any headers, params and cache set before;
            // OkGo's init keeps its one instance.
            instance = new OkGo();
        }
        return instance;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public void addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
    }

    public void addCommonParams(HttpParams params) {
        commonParams.put(params);
    }

    public void cancelAll() {
        okHttpClient.dispatcher().cancelAll();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Runs a callback of the call on the main thread, unless the call has been cancelled by then. */
    public void deliver(Call call, Runnable callback) {
        delivery.post(() -> {
            if (!call.isCanceled()) {
                callback.run();
            }
        });
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }

    public Map<String, Object> getCache() {
        return cache;
    }
}
