/*
 * Covers how the trade tab keeps its open page and its chosen pair. The first test leaves the sell
 * page open, destroys MainActivity and builds a new one without tapping the trade tab. It expects
 * the sell page to come back shown and the buy page hidden. The second test starts MarketActivity
 * for a result from the buy page's pair label, picks ETH, and hands the result back to
 * MainActivity by hand. It then expects both pages to switch to ETH/USDT and fill their books.
 */
package com.telrodex.alpha.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.R;
import com.telrodex.alpha.adapter.CurrencyDownAdapter;
import com.telrodex.alpha.adapter.SellAdapter;
import com.telrodex.alpha.ui.activity.MainActivity;
import com.telrodex.alpha.ui.activity.MarketActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class BbjyFragmentTest extends Trading {
    @Test
    public void theTradeTabReopensOnThePageLeftOpen() {
        AppHost.login("13940000601", "pass1234");
        controller = Trading.tradeTab();
        controller.get().findViewById(R.id.ll_sell).performClick();
        page(controller.get(), "sell");
        controller.destroy();

        // There is no tap on the trade tab here, so whichever page shows must come from what the
        // destroyed activity left behind.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View sell = page(main, "sell");
        assertTrue(AppHost.waitFor(() -> "BTC/USDT".equals(text(sell.findViewById(R.id.tv_currency)))));
        assertTrue(sell.isShown());
        assertFalse(page(main, "buy").isShown());
    }

    @Test
    public void pickingAnotherPairInTheMarketListSwitchesBothPages() {
        AppHost.login("13940000602", "pass1234");
        controller = Trading.tradeTab();
        MainActivity main = controller.get();
        View buy = page(main, "buy");

        buy.findViewById(R.id.tv_buy_currency).performClick();
        // Robolectric does not launch the requested activity itself. The test builds
        // MarketActivity from the recorded intent and later passes its result back with
        // receiveResult.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class, request.intent).setup().get();
        RecyclerView coins = (RecyclerView) market.findViewById(R.id.rcv_market_choose);
        assertTrue(AppHost.waitFor(() -> coins.getAdapter() != null && coins.getAdapter().getItemCount() > 1));
        CurrencyDownAdapter pairs = (CurrencyDownAdapter) coins.getAdapter();
        // Scans the adapter for the ETH row and expects the list to contain one.
        int eth = 0;
        while (!"ETH".equals(pairs.getItem(eth).getCurrency())) {
            eth++;
        }
        final int row = eth;
        coins.scrollToPosition(row);
        // A row that is off screen has no view holder. The list is scrolled to the row and polled
        // until the row is bound, then clicked.
        assertTrue(AppHost.waitFor(() -> coins.findViewHolderForAdapterPosition(row) != null));
        coins.findViewHolderForAdapterPosition(row).itemView.performClick();
        assertTrue(market.isFinishing());
        shadowOf(main).receiveResult(request.intent, shadowOf(market).getResultCode(), shadowOf(market).getResultIntent());

        assertTrue(AppHost.waitFor(() -> "ETH/USDT".equals(text(buy.findViewById(R.id.tv_buy_currency)))));
        SellAdapter asks = (SellAdapter) ((RecyclerView) buy.findViewById(R.id.rcv_sell)).getAdapter();
        // An ask under 10000 is taken to mean the ETH book has replaced the BTC one.
        assertTrue(AppHost.waitFor(() -> asks.getItemCount() > 0 && Double.parseDouble(asks.getItem(0).getPrice()) < 10000));
        // the sell page, opened only now, follows the pair picked on the buy page
        main.findViewById(R.id.ll_sell).performClick();
        View sell = page(main, "sell");
        assertEquals("ETH/USDT", text(sell.findViewById(R.id.tv_currency)));
        // and the pair's book fills the sell page's book: the sell page reads the buy page's socket
        // messages, and the buy page subscribes the pair again (500 ms after its socket opened),
        // which the feed answers with the book
        SellAdapter sellAsks = (SellAdapter) ((RecyclerView) sell.findViewById(R.id.rcv_sell)).getAdapter();
        assertTrue(AppHost.waitFor(() -> sellAsks.getItemCount() > 0 && Double.parseDouble(sellAsks.getItem(0).getPrice()) < 10000));
    }
}
