// Stands in for the OkGo library (com.lzy.okgo), which is not served here.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
