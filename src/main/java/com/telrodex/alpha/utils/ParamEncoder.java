package com.telrodex.alpha.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 请求参数编码：UTF-8 字节的 Base64（不换行）
 */
public class ParamEncoder {

    public static String encode(String value) throws UnsupportedEncodingException {
        return Base64.encodeToString(value.getBytes("UTF-8"), Base64.NO_WRAP);
    }
}
