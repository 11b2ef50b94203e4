/*
 * Exercises the trade tab's buy page in four ways: a fill at the best ask, taking a price from the
 * ask list, sizing an order with the seek bar, and refusals for a short balance and a wrong trade
 * password. Each test waits for the balance and, where it needs it, for the price field the page
 * fills from the book. The figures assume a 0.2% fee: buying 0.1 BTC puts 0.0998 on the sell page,
 * and the seek bar divides the spend by 1.002.
 */
package com.telrodex.alpha.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BuyFragmentTest extends Trading {
    @Test
    public void buyAtTheBestAskFillsAndMovesBothBalances() {
        Trading.trader("13940000101", "USDT", 10000);
        controller = Trading.tradeTab();
        MainActivity main = controller.get();
        View buy = page(main, "buy");
        assertTrue(AppHost.waitFor(() -> "10000.00000000".equals(text(buy.findViewById(R.id.tv_ye)))
                && !text(buy.findViewById(R.id.et_entrust_price)).isEmpty()));
        double ask = Double.parseDouble(text(buy.findViewById(R.id.et_entrust_price)));

        buy(main, null, "0.1");

        assertTrue(AppHost.waitFor(() -> !"10000.00000000".equals(text(buy.findViewById(R.id.tv_ye)))));
        // The USDT spent is quantity times price, with no fee on this side. For example, at an ask
        // of 20000, 10000 − 0.1 × 20000 leaves 8000.
        assertEquals(10000 - 0.1 * ask, Double.parseDouble(text(buy.findViewById(R.id.tv_ye))), 1e-6);
        main.findViewById(R.id.ll_sell).performClick();
        View sell = page(main, "sell");
        // The BTC side receives 0.1 less 0.2%, which is 0.0998, shown to eight places.
        assertTrue(AppHost.waitFor(() -> "0.09980000".equals(text(sell.findViewById(R.id.tv_ye)))));
    }

    @Test
    public void tappingAnAskInTheAsksListTakesItsPrice() {
        AppHost.login("13940000104", "pass1234");
        controller = Trading.tradeTab();
        View buy = page(controller.get(), "buy");
        ListView asks = (ListView) buy.findViewById(R.id.lv_buy_sell);
        assertTrue(AppHost.waitFor(() -> asks.getChildCount() > 1));
        String price = text(asks.getChildAt(1).findViewById(R.id.tv_price));

        // Tapping row 1 copies its price into the price field. The list's count still equals its
        // adapter's.
        asks.performItemClick(asks.getChildAt(1), 1, 1);
        assertEquals(price, text(buy.findViewById(R.id.et_entrust_price)));
        assertEquals(asks.getAdapter().getCount(), asks.getCount());
    }

    @Test
    public void theSeekBarSpendsThatShareOfTheBalance() {
        Trading.trader("13940000103", "USDT", 100);
        controller = Trading.tradeTab();
        View buy = page(controller.get(), "buy");
        assertTrue(AppHost.waitFor(() -> "100.00000000".equals(text(buy.findViewById(R.id.tv_ye)))
                && !text(buy.findViewById(R.id.et_entrust_price)).isEmpty()));
        double price = Double.parseDouble(text(buy.findViewById(R.id.et_entrust_price)));

        View bar = buy.findViewById(R.id.seek_bar);
        // A touch at the middle of the bar sets the progress to 50%.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));

        assertEquals("50%", text(buy.findViewById(R.id.tv_progress)));
        assertEquals("50.00", text(buy.findViewById(R.id.tv_buy_order_amount)));
        // Half of 100 USDT is 50. The quantity is 50 ÷ price ÷ 1.002, truncated to four places; at
        // a price of 20000 that is 0.0024.
        assertEquals(Math.floor(50 / price / 1.002 * 10000) / 10000, Double.parseDouble(text(buy.findViewById(R.id.et_entrust_num))), 1e-9);
    }

    @Test
    public void anOrderBeyondTheBalanceOrWithAWrongPasswordIsRefused() {
        Trading.trader("13940000102", "USDT", 100);
        controller = Trading.tradeTab();
        MainActivity main = controller.get();
        View buy = page(main, "buy");
        assertTrue(AppHost.waitFor(() -> "100.00000000".equals(text(buy.findViewById(R.id.tv_ye)))));

        type(buy.findViewById(R.id.et_entrust_num), "1");
        buy.findViewById(R.id.bt_buy).performClick();
        // With 100 USDT, an order of 1 is refused with the insufficient-balance toast.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        type(buy.findViewById(R.id.et_entrust_num), "0.001");
        buy.findViewById(R.id.bt_buy).performClick();
        Trading.confirmWith("654321");
        // An order of 0.001 passes the balance check, but 654321 is not the password that trader
        // set. The order is refused and the balance stays at 100.
        assertTrue(AppHost.waitFor(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("100.00000000", text(buy.findViewById(R.id.tv_ye)));
    }
}
