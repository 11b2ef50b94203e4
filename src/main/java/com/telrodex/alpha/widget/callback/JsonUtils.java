/*
 * Parses JSON from a JsonReader into any given Type, using one shared Gson instance.
 */
package com.telrodex.alpha.widget.callback;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

public class JsonUtils {
    /**
     * The holder class is initialised only on the first getGson call, which creates the Gson
     * lazily and only once.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }

    private static Gson getGson() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(JsonReader reader, Type typeOfT) {
        return getGson().fromJson(reader, typeOfT);
    }
}
