// Stands in for the OkGo library (com.lzy.okgo), which is not served here.
package com.lzy.okgo.cache;

public enum CacheMode {
    /**
     * Only two of OkGo's modes; DEFAULT, REQUEST_FAILED_READ_CACHE and IF_NONE_CACHE_REQUEST are
     * absent.
     */
    NO_CACHE,
    FIRST_CACHE_THEN_REQUEST
}
