// Stands in for the OkGo library (com.lzy.okgo), which is not served here.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    private Object tag;
    private CacheMode cacheMode = CacheMode.NO_CACHE;

    public Request(String url) {
        this.url = url;
        headers.put(OkGo.getInstance().getCommonHeaders());
        params.put(OkGo.getInstance().getCommonParams());
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** The okhttp request of this call, with the headers and the tag set. */
    protected abstract okhttp3.Request generateRequest();

    protected okhttp3.Request.Builder requestBuilder() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    /**
     * Sends the request. Every callback method runs on the main thread: onStart, then (with
     * FIRST_CACHE_THEN_REQUEST and a stored answer) onCacheSuccess, then onSuccess or onError,
     * then onFinish.
     */
    @SuppressWarnings("unchecked")
    public void execute(final Callback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        final String key = url + params.urlParamsMap;
        final Call call = okGo.getOkHttpClient().newCall(generateRequest());
        okGo.deliver(call, () -> {
            callback.onStart(this);
            // Only this mode reads the cache here, unlike OkGo, which also reads it for
            // REQUEST_FAILED_READ_CACHE and IF_NONE_CACHE_REQUEST.
            if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
                Object cached = okGo.getCache().get(key);
                if (cached != null) {
                    callback.onCacheSuccess(new Response<>((T) cached, null));
                }
            }
        });
        // The call is sent once, unlike OkGo, which retries a failed call up to its retry count.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                // Any code outside 200 to 299 is an error here, unlike OkGo, which treats only 404
                // and 500 and up as errors.
                if (!response.isSuccessful()) {
                    response.close();
                    deliverError(new IOException("HTTP " + response.code() + " " + response.message()));
                    return;
                }
                final T body;
                try {
                    body = callback.convertResponse(response);
                } catch (Throwable t) {
                    deliverError(t);
                    return;
                }
                if (cacheMode != CacheMode.NO_CACHE && body != null) {
                    okGo.getCache().put(key, body);
                }
                okGo.deliver(call, () -> {
                    callback.onSuccess(new Response<>(body, null));
                    callback.onFinish();
                });
            }

            private void deliverError(Throwable t) {
                okGo.deliver(call, () -> {
                    callback.onError(new Response<T>(null, t));
                    callback.onFinish();
                });
            }
        });
    }
}
