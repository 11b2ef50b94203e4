/*
 * Turns a parameter string into one Base64 line; for example "ab", bytes 0x61 0x62, becomes
 * "YWI=".
 */
package com.telrodex.alpha.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 请求参数编码：UTF-8 字节的 Base64（不换行）；null（如未登录时的 token）编为空串
 */
public class ParamEncoder {

    public static String encode(String value) throws UnsupportedEncodingException {
        return value == null ? "" : Base64.encodeToString(value.getBytes("UTF-8"), Base64.NO_WRAP);
    }
}
