/*
 * Covers MainActivity's market tab and the pair chart K_Activity that it opens. The tests cover
 * the tab lists, the chart's price, candles and depth view, and the pair picker MarketActivity.
 * They also cover the self-chosen star with and without login, the trade shortcuts and the
 * partition introductions. Helpers build MainActivity, open the market tab and wait for its rows.
 * Started activities are reached with AppHost.follow, and picker results are handed back by hand
 * with receiveResult. The tests rely on the market layout the server answers with: three pairs on
 * the first tab and two on the BTC tab.
 */
package com.telrodex.alpha.market;

import static com.telrodex.alpha.market.HomeTest.row;
import static com.telrodex.alpha.market.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obrerix.ikvstockchart.InteractiveKLineLayout;
import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.kline.ui.K_Activity;
import com.telrodex.alpha.ui.activity.LoginActivity;
import com.telrodex.alpha.ui.activity.MainActivity;
import com.telrodex.alpha.ui.activity.MarketActivity;
import com.telrodex.alpha.ui.activity.PartitionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MarketTest extends AppTest {

    /**
     * Each call builds a fresh, fully set up MainActivity.
     */
    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static RecyclerView marketTab(MainActivity main) {
        main.findViewById(R.id.rl_market).performClick();
        AppHost.idleFor(100);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rcv);
        // The adapter can be null until the first answer arrives, so the wait checks it before
        // counting rows.
        assertTrue(AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        return list;
    }

    private static Fragment sellSide(MainActivity main) {
        // The sell fragment sits inside the fragment tagged "trade". It returns null while that
        // tab has not been added, so the poll that uses it keeps retrying.
        Fragment trade = main.getSupportFragmentManager().findFragmentByTag("trade");
        return trade == null ? null : trade.getChildFragmentManager().findFragmentByTag("sell");
    }

    private static String pair(View row) {
        // The expected labels, such as "SPO / USDT", are the name and market flag views joined.
        return text(row, R.id.tv_name) + text(row, R.id.tv_market_flag);
    }

    @Test
    public void eachMarketTabListsItsPairs() {
        MainActivity main = main();
        RecyclerView list = marketTab(main);
        // The first tab lists three pairs, the last of them SPO / USDT.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("SPO / USDT", pair(row(list, 2)));

        RecyclerView tabs = (RecyclerView) main.findViewById(R.id.rcv_market_tabs);
        assertEquals("BTC", text(row(tabs, 1), R.id.tv_market_tabs_title_item));
        row(tabs, 1).performClick();
        // Tapping the BTC tab replaces the rows with that market's two pairs.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("ETH / BTC", pair(row(list, 0)));
    }

    @Test
    public void rowOpensItsChartFedByTheSocket() {
        MainActivity main = main();
        RecyclerView list = marketTab(main);
        // The row's price is read before opening, to be matched by the chart's price.
        String price = text(row(list, 1), R.id.tv_price);
        row(list, 1).performClick();
        K_Activity k = AppHost.follow(main, K_Activity.class);
        View screen = k.getWindow().getDecorView();
        // The chart title writes the pair without the spaces the list uses.
        assertEquals("ETH/USDT", text(screen, R.id.tv_k_title));
        assertTrue(AppHost.waitFor(() -> price.equals(text(screen, R.id.tv_k_price))));
        InteractiveKLineLayout chart = (InteractiveKLineLayout) k.findViewById(R.id.kLineLayout);
        assertTrue(AppHost.waitFor(() -> chart.getKLineView().getEntrySet().getEntryList().size() > 0));
        // The chart must be laid out and visible, not only hold entries.
        assertTrue(chart.getKLineView().getHeight() > 0 && chart.isShown());

        View depth = k.findViewById(R.id.lcv_k);
        // The depth chart starts hidden. The entrust button shows it and the period row hides it
        // again.
        assertFalse(depth.isShown());
        k.findViewById(R.id.rl_k_entrust_chart).performClick();
        assertTrue(depth.isShown());
        k.findViewById(R.id.rl_k_time_choose).performClick();
        assertFalse(depth.isShown());
    }

    @Test
    public void chartTitleOpensThePairPickerWhosePickReplacesThePair() {
        MainActivity main = main();
        RecyclerView list = marketTab(main);
        row(list, 1).performClick();
        K_Activity k = AppHost.follow(main, K_Activity.class);
        k.findViewById(R.id.tv_k_title).performClick();
        // The request intent is kept so the picker's result can be handed back to this chart.
        Intent asked = shadowOf(k).peekNextStartedActivityForResult().intent;
        MarketActivity picker = AppHost.follow(k, MarketActivity.class);
        RecyclerView pairs = (RecyclerView) picker.findViewById(R.id.rcv_market_choose);
        assertTrue(AppHost.waitFor(() -> pairs.getAdapter() != null && pairs.getAdapter().getItemCount() == 3));
        assertEquals("BTC", text(row(pairs, 0), R.id.tv_item_currency));
        row(pairs, 0).performClick();
        // Picking a pair finishes the picker with its result.
        assertTrue(picker.isFinishing());

        shadowOf(k).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        View screen = k.getWindow().getDecorView();
        assertEquals("BTC/USDT", text(screen, R.id.tv_k_title));
        // The chart price must match the price the picker row shows for BTC.
        String btc = text(row(pairs, 0), R.id.tv_currency_new_price);
        assertTrue(AppHost.waitFor(() -> btc.equals(text(screen, R.id.tv_k_price))));
    }

    @Test
    public void starOnTheChartAddsThePairToTheSelfChosenTab() {
        // A login is needed for the star to work.
        AppHost.login("13930000001", "pass1234");
        MainActivity main = main();
        RecyclerView list = marketTab(main);
        // The third row is SPO / USDT.
        row(list, 2).performClick();
        K_Activity k = AppHost.follow(main, K_Activity.class);
        assertTrue(AppHost.answered());
        starAndExpectSelfChosen(k, main, list, "SPO / USDT");

        // picked from the self-chosen list of ETH/BTC's picker, the pair keeps its own market
        row((RecyclerView) main.findViewById(R.id.rcv_market_tabs), 1).performClick();
        // The BTC tab lists two pairs, the first of them ETH / BTC.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 2));
        row(list, 0).performClick();
        K_Activity eth = AppHost.follow(main, K_Activity.class);
        assertTrue(AppHost.answered());
        eth.findViewById(R.id.tv_k_title).performClick();
        Intent asked = shadowOf(eth).peekNextStartedActivityForResult().intent;
        MarketActivity picker = AppHost.follow(eth, MarketActivity.class);
        RecyclerView pairs = (RecyclerView) picker.findViewById(R.id.rcv_market_choose);
        // The picker of an ETH/BTC chart opens on its own market's two pairs.
        assertTrue(AppHost.waitFor(() -> pairs.getAdapter() != null && pairs.getAdapter().getItemCount() == 2));
        picker.findViewById(R.id.rl_self_choose).performClick();
        // The self-chosen list holds only SPO / USDT, starred above.
        assertTrue(AppHost.waitFor(() -> pairs.getAdapter().getItemCount() == 1));
        row(pairs, 0).performClick();
        shadowOf(eth).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("SPO/USDT", text(eth.getWindow().getDecorView(), R.id.tv_k_title));
    }

    /** Taps the chart's star, then the market tab's self-chosen tab, which must list only the given pair. */
    private static void starAndExpectSelfChosen(K_Activity k, MainActivity main, RecyclerView list, String pair) {
        // The star toast confirms the pair was starred before the tab is checked.
        k.findViewById(R.id.iv_k_self_choose).performClick();
        assertTrue(AppHost.waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast())));

        main.findViewById(R.id.rl_self_choose).performClick();
        // Exactly one self-chosen row is required, so a star landing on the wrong pair fails here.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertEquals(pair, pair(row(list, 0)));
    }

    @Test
    public void starAfterPickingAPairOfAnotherMarketStarsThePickedPair() {
        AppHost.login("13930000002", "pass1234");
        MainActivity main = main();
        RecyclerView list = marketTab(main);
        // The chart opens on a first-tab pair, and the picker is then switched to the second
        // market.
        row(list, 0).performClick();
        K_Activity k = AppHost.follow(main, K_Activity.class);
        assertTrue(AppHost.answered());
        k.findViewById(R.id.tv_k_title).performClick();
        Intent asked = shadowOf(k).peekNextStartedActivityForResult().intent;
        MarketActivity picker = AppHost.follow(k, MarketActivity.class);
        RecyclerView tabs = (RecyclerView) picker.findViewById(R.id.rcv_market_tabs_choose);
        assertTrue(AppHost.waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() > 1));
        row(tabs, 1).performClick();
        RecyclerView pairs = (RecyclerView) picker.findViewById(R.id.rcv_market_choose);
        assertTrue(AppHost.waitFor(() -> pairs.getAdapter().getItemCount() == 2));
        row(pairs, 0).performClick();
        shadowOf(k).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The chart now shows the picked pair of the other market.
        assertEquals("ETH/BTC", text(k.getWindow().getDecorView(), R.id.tv_k_title));
        assertTrue(AppHost.answered());

        // The star must save ETH / BTC, the picked pair, not the one the chart was opened on.
        starAndExpectSelfChosen(k, main, list, "ETH / BTC");
    }

    @Test
    public void withoutLoginTheStarAsksForLoginAndTheSelfChosenTabShowsTheServersMessage() {
        // No login here, so the star and the self-chosen tab cannot use an account.
        MainActivity main = main();
        RecyclerView list = marketTab(main);
        row(list, 0).performClick();
        K_Activity k = AppHost.follow(main, K_Activity.class);
        k.findViewById(R.id.iv_k_self_choose).performClick();
        // Without a login, the star starts LoginActivity instead of starring.
        AppHost.follow(k, LoginActivity.class);

        main.findViewById(R.id.rl_self_choose).performClick();
        // The self-chosen tab shows the server's expired-login message as a toast.
        assertTrue(AppHost.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void tradeNowOpensTheTradeTabOnTheTappedPair() {
        MainActivity main = main();
        RecyclerView list = marketTab(main);
        // The row's tv_lkjy button opens the trade tab on that row's pair.
        row(list, 1).findViewById(R.id.tv_lkjy).performClick();
        AppHost.idleFor(100);
        assertTrue(AppHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("trade") != null
                && main.getSupportFragmentManager().findFragmentByTag("trade").isVisible()));
        // The buy side names the tapped pair in chart form, without spaces.
        assertTrue(AppHost.waitFor(() -> "ETH/USDT".equals(text(main.getWindow().getDecorView(), R.id.tv_buy_currency))));
    }

    @Test
    public void chartSellButtonOpensTheTradeTabOnTheSellSideOfThePair() {
        MainActivity main = main();
        RecyclerView list = marketTab(main);
        row(list, 1).performClick();
        K_Activity k = AppHost.follow(main, K_Activity.class);
        k.findViewById(R.id.btn_k_sell).performClick();
        // The chart's sell button finishes the chart and hands over to MainActivity.
        assertTrue(k.isFinishing());
        assertTrue(AppHost.waitFor(() -> sellSide(main) != null && sellSide(main).isVisible()));
        // The sell fragment's own currency view names the pair from the chart.
        assertTrue(AppHost.waitFor(() -> "ETH/USDT".equals(text(sellSide(main).getView(), R.id.tv_currency))));
    }

    @Test
    public void partitionIntroductionsOpenTheirPages() {
        MainActivity main = main();
        RecyclerView list = marketTab(main);
        row(list, 0).findViewById(R.id.tv_item_sticky_introduce).performClick();
        PartitionActivity mainZone = AppHost.follow(main, PartitionActivity.class);
        // The first row's introduction opens the partition page titled with the main area string
        // resource.
        assertEquals(main.getString(R.string.main_area_intro), text(mainZone.getWindow().getDecorView(), R.id.tv_partition_title));

        row(list, 2).findViewById(R.id.tv_item_sticky_introduce).performClick();
        PartitionActivity partition = AppHost.follow(main, PartitionActivity.class);
        // The third row's introduction opens the same activity with another partition's title.
        assertEquals("创 新 区 介 绍", text(partition.getWindow().getDecorView(), R.id.tv_partition_title));
    }
}
