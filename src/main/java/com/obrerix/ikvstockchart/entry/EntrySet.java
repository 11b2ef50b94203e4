/*
 * Holds the candles in a list that getEntryList returns directly, so the renders and any caller
 * share the same list. computeStockIndex fills every indicator in one forward pass. It carries
 * running state (the EMAs, DEA, K, D and the RSI averages) from each entry to the next, so it must
 * be run over the whole list again after entries are added; entries added since the last run keep
 * zero indicators.
 */
package com.obrerix.ikvstockchart.entry;

import java.util.ArrayList;
import java.util.List;

/**
 * The candles of one chart, oldest first.
 */
public class EntrySet {
    /**
     * Periods of rsi1, rsi2 and rsi3, in that order.
     */
    private static final int[] RSI_DAYS = {6, 12, 24};

    private final List<Entry> entryList = new ArrayList<>();

    public List<Entry> getEntryList() {
        return entryList;
    }

    public void addEntry(Entry entry) {
        entryList.add(entry);
    }

    /**
     * Fills every entry's MA5/10/20/30/60, volume MA5/10, MACD(12,26,9), KDJ(9,3,3), RSI(6,12,24)
     * and BOLL(20,2). Averages near the start run over the entries there are; a division by zero
     * gives 0.
     */
    public void computeStockIndex() {
        // The EMAs are seeded with the first close, so entry 0 gets diff, dea and macd of 0; K and
        // D start from 50.
        float ema12 = 0, ema26 = 0, dea = 0, k = 50, d = 50;
        float[] rsiUp = new float[3];
        float[] rsiAll = new float[3];
        for (int i = 0; i < entryList.size(); i++) {
            Entry e = entryList.get(i);
            float close = e.getClose();
            e.ma5 = average(i, 5, false);
            e.ma10 = average(i, 10, false);
            e.ma20 = average(i, 20, false);
            e.ma30 = average(i, 30, false);
            e.ma60 = average(i, 60, false);
            e.volumeMa5 = average(i, 5, true);
            e.volumeMa10 = average(i, 10, true);

            ema12 = i == 0 ? close : (2 * close + 11 * ema12) / 13;
            ema26 = i == 0 ? close : (2 * close + 25 * ema26) / 27;
            e.diff = ema12 - ema26;
            // DEA smooths diff with weight 2/10. For closes 10 then 12: ema12 ≈ 10.308 and ema26 ≈
            // 10.148, giving diff ≈ 0.160, dea ≈ 0.032 and macd ≈ 0.255.
            dea = (2 * e.diff + 8 * dea) / 10;
            e.dea = dea;
            e.macd = 2 * (e.diff - dea);

            float high = e.getHigh(), low = e.getLow();
            // Looks back at no more than 8 earlier entries, giving the window of 9 entries for the
            // KDJ high and low.
            for (int m = Math.max(0, i - 8); m < i; m++) {
                high = Math.max(high, entryList.get(m).getHigh());
                low = Math.min(low, entryList.get(m).getLow());
            }
            // A flat window would divide by zero, so rsv is 0 there.
            float rsv = high == low ? 0 : (close - low) / (high - low) * 100;
            // K and D take a third of the new value. With rsv 80 on the first entry: k = (100 +
            // 80) / 3 = 60 and d = (100 + 60) / 3 ≈ 53.3.
            k = (2 * k + rsv) / 3;
            d = (2 * d + k) / 3;
            e.k = k;
            e.d = d;
            e.j = 3 * k - 2 * d;

            // The first entry has no previous close, so its change is 0 and all three RSIs are 0
            // there.
            float change = i == 0 ? 0 : close - entryList.get(i - 1).getClose();
            for (int r = 0; r < 3; r++) {
                // Each RSI keeps running averages of gains and of absolute changes with weight
                // 1/n. With n = 6, a first change of +1 gives up = all = 1/6, so rsi1 = 100.
                rsiUp[r] = (Math.max(change, 0) + (RSI_DAYS[r] - 1) * rsiUp[r]) / RSI_DAYS[r];
                rsiAll[r] = (Math.abs(change) + (RSI_DAYS[r] - 1) * rsiAll[r]) / RSI_DAYS[r];
            }
            e.rsi1 = rsiAll[0] == 0 ? 0 : rsiUp[0] / rsiAll[0] * 100;
            e.rsi2 = rsiAll[1] == 0 ? 0 : rsiUp[1] / rsiAll[1] * 100;
            e.rsi3 = rsiAll[2] == 0 ? 0 : rsiUp[2] / rsiAll[2] * 100;

            int start = Math.max(0, i - 19);
            float squares = 0;
            for (int m = start; m <= i; m++) {
                // Deviation is measured from this entry's ma20 over the same up-to-20 closes that
                // average used. The bands are mb ± 2 standard deviations, dividing by the count of
                // closes.
                float diff = entryList.get(m).getClose() - e.ma20;
                squares += diff * diff;
            }
            float deviation = (float) Math.sqrt(squares / (i - start + 1));
            e.mb = e.ma20;
            e.up = e.ma20 + 2 * deviation;
            e.dn = e.ma20 - 2 * deviation;
        }
    }

    /**
     * Mean of the closes, or volumes, of up to days entries ending at end. Near the start it
     * averages what exists: end 2 and days 5 average entries 0 to 2 over 3.
     */
    private float average(int end, int days, boolean volume) {
        int start = Math.max(0, end - days + 1);
        float sum = 0;
        for (int i = start; i <= end; i++) {
            sum += volume ? entryList.get(i).getVolume() : entryList.get(i).getClose();
        }
        return sum / (end - start + 1);
    }
}
