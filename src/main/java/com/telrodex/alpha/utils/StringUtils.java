/*
 * Null-tolerant emptiness checks; a string of only spaces counts as not empty.
 */
package com.telrodex.alpha.utils;

public class StringUtils {

    /**
     * null 或 "" 为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
