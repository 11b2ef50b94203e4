/*
 * Formats numbers cut to a fixed scale, and epoch-millisecond times as dates, for display.
 */
package com.telrodex.alpha.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtils {

    /**
     * 按精度截断，保留末尾的 0
     */
    public static String formatNumber(String value, int precision) {
        // RoundingMode.DOWN cuts toward zero: ("1.239", 2) gives "1.23", ("-1.239", 2) gives
        // "-1.23", and ("1.5", 3) gives "1.500".
        return new BigDecimal(value).setScale(precision, RoundingMode.DOWN).toPlainString();
    }

    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}
