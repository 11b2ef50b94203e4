/*
 * Static wrappers around Android's error-level log that print only while enabled is set, and
 * enabled is false by default.
 */
package com.telrodex.alpha.utils;

import android.util.Log;

/**
 * Log日志工具类
 */
public class LogUtil {

    private static int chunkSize = 2000;
    public static boolean enabled = false;

    /**
     * 判断标识，是否打印日志
     *
     * @param msg     日志内容
     * @param tagName tag名称
     */
    public static void log(String tagName, String msg) {
        // The caller's tag becomes part of the message, and every line is logged under the single
        // tag LogUtil.
        if (enabled)
            Log.e("LogUtil", tagName + "——>" + "  " + msg);
    }

    public static void logLong(String msg) {
        if (enabled) {
            // Splits msg into chunks of chunkSize characters, each logged under a tag that carries
            // its index. A 4500-character message gives chunks 0–2000, 2000–4000 and 4000–4500.
            // The loop stops after 100 chunks, so at most 200000 characters are printed. An empty
            // message logs one empty chunk, and msg must not be null while logging is enabled.
            int strLength = msg.length();
            int start = 0;
            int end = chunkSize;
            for (int i = 0; i < 100; i++) {
                //剩余的字符串如果不超过规定的最大值，那么输出到剩余长度为止。
                if (strLength <= end) {
                    Log.e("分段日志" + i, msg.substring(start, strLength));
                    break;
                }
                //将从start位置到end位置之间的字符串输出。
                Log.e("分段日志" + i, msg.substring(start, end));
                start = end;
                end = end + chunkSize;
            }
        }
    }

}
