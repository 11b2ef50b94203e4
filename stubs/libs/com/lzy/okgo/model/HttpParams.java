// Stands in for the OkGo library (com.lzy.okgo), which is not served here.
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value, boolean... isReplace) {
        List<String> values = urlParamsMap.get(key);
        if (values == null || isReplace.length == 0 || isReplace[0]) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        values.add(value);
    }

    /**
     * Copies only the URL params; OkGo's version also merges file params.
     */
    public void put(HttpParams params) {
        for (Map.Entry<String, List<String>> param : params.urlParamsMap.entrySet()) {
            urlParamsMap.put(param.getKey(), new ArrayList<>(param.getValue()));
        }
    }

    public void putFileParams(String key, List<File> files) {
        fileParamsMap.put(key, new ArrayList<>(files));
    }
}
