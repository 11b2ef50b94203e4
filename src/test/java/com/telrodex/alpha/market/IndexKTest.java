/*
 * Builds IndexKActivity straight from an intent carrying the "symbol" extra and checks its title,
 * price and candle chart. It then checks that the period popup replaces the candles. Prices and
 * candles arrive over time, so each check is polled with AppHost.waitFor.
 */
package com.telrodex.alpha.market;

import static com.telrodex.alpha.market.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.obrerix.ikvstockchart.IndexInteractiveKLineLayout;
import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.kline.ui.IndexKActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class IndexKTest extends AppTest {

    @Test
    public void indexChartShowsTheContractsDetailAndCandlesFromTheSocket() {
        // as ContractTradeFragment's chart button starts it, with the contract's symbol
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexKActivity.class).putExtra("symbol", "BTC");
        IndexKActivity k = Robolectric.buildActivity(IndexKActivity.class, intent).setup().get();
        View screen = k.getWindow().getDecorView();
        // The title is the symbol followed by the index suffix.
        assertEquals("BTC指数", text(screen, R.id.tv_k_index_title));
        assertTrue(AppHost.waitFor(() -> text(screen, R.id.tv_k_index_price).matches("[0-9.]+")));
        IndexInteractiveKLineLayout chart = (IndexInteractiveKLineLayout) k.findViewById(R.id.k_index);
        // At least one candle has reached the chart's entry list.
        assertTrue(AppHost.waitFor(() -> chart.getKLineView().getEntrySet().getEntryList().size() > 0));
    }

    @Test
    public void switchingThePeriodReplacesTheCandlesWithTheNewPeriods() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexKActivity.class).putExtra("symbol", "BTC");
        IndexKActivity k = Robolectric.buildActivity(IndexKActivity.class, intent).setup().get();
        IndexInteractiveKLineLayout chart = (IndexInteractiveKLineLayout) k.findViewById(R.id.k_index);
        assertTrue(AppHost.waitFor(() -> chart.getKLineView().getEntrySet().getEntryList().size() > 0));
        // Tapping the period row opens a popup, and the latest recorded popup holds the one-hour
        // choice.
        k.findViewById(R.id.rl_k_index_time_choose).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rb_k_index_one_hour).performClick();
        // only hour candles remain: each starts on the hour, none is left from the 15 min series
        assertTrue(AppHost.waitFor(() -> chart.getKLineView().getEntrySet().getEntryList().stream()
                .allMatch(e -> e.getTime() % 3600000 == 0)));
    }
}
