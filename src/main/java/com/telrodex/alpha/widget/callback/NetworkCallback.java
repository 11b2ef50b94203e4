/*
 * Turns an OkGo response into the type argument of the concrete subclass, reading the body either
 * as text or as a JSON stream, and closes the response afterwards.
 */
package com.telrodex.alpha.widget.callback;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * <p>描述：网络请求回调，按子类的泛型参数转换返回数据（String 原样返回，其它类型按 JSON 解析）</p>
 */
public abstract class NetworkCallback<T> extends AbsCallback<T> {

    @SuppressWarnings("unchecked")
    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // The cast holds only when the runtime class directly extends NetworkCallback with a type
        // argument, as an anonymous new NetworkCallback<Foo>() {} does.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            if (type == String.class) {
                return (T) response.body().string();
            }
            return JsonUtils.fromJson(new JsonReader(response.body().charStream()), type);
        } finally {
            response.close();
        }
    }
}
