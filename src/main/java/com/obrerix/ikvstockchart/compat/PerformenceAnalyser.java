package com.obrerix.ikvstockchart.compat;

import android.util.Log;

/**
 * Logs the time passed between successive watch points, to see where a chart update spends it.
 */
public class PerformenceAnalyser {
    private static final String TAG = "PerformenceAnalyser";
    private static final PerformenceAnalyser INSTANCE = new PerformenceAnalyser();

    private long lastWatch;

    public static PerformenceAnalyser getInstance() {
        return INSTANCE;
    }

    public void addWatch() {
        long now = System.nanoTime();
        // The first watch only sets the start point and logs nothing.
        if (lastWatch != 0) {
            // 2,500,000 ns logs "+2500 us".
            Log.d(TAG, "+" + (now - lastWatch) / 1000 + " us");
        }
        lastWatch = now;
    }
}
