/*
 * Stacks an InteractiveKLineView above a fixed row of four tabs; the chart takes whatever height
 * the row leaves. The constructor gives the chart's render the volume panel and the macd panel.
 * Tapping a tab calls showIndex, which swaps the drawn index panel for the tapped one and
 * recolours the tabs. The field shown indexes both INDEX_NAMES and indexes, so the two arrays must
 * stay in the same order, and the getters and isShow methods all read that position.
 */
package com.obrerix.ikvstockchart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrerix.ikvstockchart.render.KLineRender;
import com.obrerix.ikvstockchart.render.StockIndex;

import java.util.Locale;

/**
 * An {@link InteractiveKLineView} showing volume and one index under the candles, above a row of
 * tabs that switches that index between macd, rsi, kdj and boll.
 */
public class InteractiveKLineLayout extends LinearLayout {
    private static final String[] INDEX_NAMES = {"macd", "rsi", "kdj", "boll"};
    private static final int TAB_COLOR = 0xFF8A94A6, TAB_SELECTED_COLOR = 0xFF61D1C0;

    private final InteractiveKLineView kLineView;
    private final StockIndex volume = new StockIndex(StockIndex.VOLUME);
    private final StockIndex[] indexes = {new StockIndex(StockIndex.MACD), new StockIndex(StockIndex.RSI),
            new StockIndex(StockIndex.KDJ), new StockIndex(StockIndex.BOLL)};
    private final TextView[] tabs = new TextView[INDEX_NAMES.length];
    /**
     * Position of the selected index in both INDEX_NAMES and indexes; 0, macd, until a tab is
     * tapped.
     */
    private int shown;

    public InteractiveKLineLayout(Context context) {
        this(context, null);
    }

    public InteractiveKLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        kLineView = new InteractiveKLineView(context);
        // Height 0 with weight 1 lets the chart take all height left after the 28 dp tab row.
        addView(kLineView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        KLineRender render = (KLineRender) kLineView.getRender();
        render.addStockIndex(volume);
        // shown is still 0 here, so the macd panel is added after the volume panel and is drawn
        // below it.
        render.addStockIndex(indexes[shown]);

        LinearLayout tabRow = new LinearLayout(context);
        for (int i = 0; i < tabs.length; i++) {
            // Copied into a final local so that each click lambda keeps its own tab position
            // rather than the loop counter.
            final int index = i;
            tabs[i] = new TextView(context);
            tabs[i].setText(INDEX_NAMES[i].toUpperCase(Locale.ROOT));
            tabs[i].setTextSize(11);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setOnClickListener(v -> showIndex(index));
            tabRow.addView(tabs[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (28 * getResources().getDisplayMetrics().density)));
        // Here this only colours the tabs: indexes[0] is removed and added back, which leaves the
        // panel order unchanged.
        showIndex(shown);
    }

    /**
     * Selects an index; it replaces the one drawn, if one is drawn.
     */
    private void showIndex(int index) {
        KLineRender render = (KLineRender) kLineView.getRender();
        // The new panel is added only when the old one was found and removed. If the old panel is
        // no longer in the render, the tap changes shown and the colours but adds no index panel.
        // Tapping the tab already shown removes and re-adds the same panel.
        if (render.removeStockIndex(indexes[shown])) {
            render.addStockIndex(indexes[index]);
        }
        shown = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? TAB_SELECTED_COLOR : TAB_COLOR);
        }
    }

    public InteractiveKLineView getKLineView() {
        return kLineView;
    }

    public void setKLineHandler(KLineHandler kLineHandler) {
        kLineView.setKLineHandler(kLineHandler);
    }

    public String getShowIndex() {
        return INDEX_NAMES[shown];
    }

    public StockIndex getVolume() {
        return volume;
    }

    public StockIndex getMacd() {
        return indexes[0];
    }

    public StockIndex getRSI() {
        return indexes[1];
    }

    public StockIndex getKDJ() {
        return indexes[2];
    }

    public StockIndex getBoll() {
        return indexes[3];
    }

    public boolean isShowMacd() {
        return shown == 0;
    }

    public boolean isShowRsi() {
        return shown == 1;
    }

    public boolean isShowKdj() {
        return shown == 2;
    }

    public boolean isShowBoll() {
        return shown == 3;
    }
}
