// Stands in for the OkGo library (com.lzy.okgo), which is not served here.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    /** Runs on the network thread and turns the raw answer into the body handed to onSuccess. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
