/*
 * Places a buy of 0.5 BTC at 1000 USDT, which stays open instead of filling, then revokes it from
 * the order page. The order holds back 500 of the 1000 USDT, and its row shows the price and a
 * cancel button. Cancelling returns the balance to 1000 and hides that button.
 */
package com.telrodex.alpha.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WtFragmentTest extends Trading {
    @Test
    public void aRestingOrderIsListedAndRevokingItReturnsTheFrozenMoney() {
        Trading.trader("13940000301", "USDT", 1000);
        controller = Trading.tradeTab();
        MainActivity main = controller.get();
        View buy = page(main, "buy");
        assertTrue(AppHost.waitFor(() -> "1000.00000000".equals(text(buy.findViewById(R.id.tv_ye)))));
        Trading.buy(main, "1000", "0.5");
        // Price times quantity, 1000 × 0.5 = 500, is held back while the order is open.
        assertTrue(AppHost.waitFor(() -> "500.00000000".equals(text(buy.findViewById(R.id.tv_ye)))));

        main.findViewById(R.id.ll_wt).performClick();
        RecyclerView list = (RecyclerView) page(main, "wt").findViewById(R.id.rcv);
        assertTrue(AppHost.answered());
        assertTrue(AppHost.waitFor(() -> list.getChildCount() == 1));
        View row = list.getChildAt(0);
        assertEquals("1000.00", text(row.findViewById(R.id.tv_entrust_price)));
        assertEquals(View.VISIBLE, row.findViewById(R.id.bt_entrust_cancel).getVisibility());
        row.findViewById(R.id.bt_entrust_cancel).performClick();

        assertTrue(AppHost.waitFor(() -> "撤单成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppHost.waitFor(() -> "1000.00000000".equals(text(buy.findViewById(R.id.tv_ye)))));
        // The row stays in the list after cancelling; only its cancel button stops being visible.
        assertTrue(AppHost.waitFor(() -> list.getChildAt(0).findViewById(R.id.bt_entrust_cancel).getVisibility() != View.VISIBLE));
    }
}
