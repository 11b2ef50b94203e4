/*
 * Checks the trade history screen opened by the trade tab's bill button after one filled buy. The
 * trader has 10000 USDT and buys 0.1 BTC at the price the buy page shows. The history then lists
 * one BTC/USDT row of 0.1000. The sell filter empties the list and the buy filter brings the row
 * back.
 */
package com.telrodex.alpha.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.BBJYBillActivity;
import com.telrodex.alpha.ui.activity.MainActivity;

import org.junit.Test;

public class BBJYBillActivityTest extends Trading {
    @Test
    public void aFillShowsInTheHistoryUnderAllAndBuyButNotSell() {
        Trading.trader("13940000501", "USDT", 10000);
        controller = Trading.tradeTab();
        MainActivity main = controller.get();
        assertTrue(AppHost.waitFor(() -> "10000.00000000".equals(text(main.findViewById(R.id.tv_ye)))
                && !text(main.findViewById(R.id.et_entrust_price)).isEmpty()));
        Trading.buy(main, null, "0.1");

        main.findViewById(R.id.bt_bill).performClick();
        BBJYBillActivity bill = AppHost.follow(main, BBJYBillActivity.class);
        RecyclerView list = (RecyclerView) bill.findViewById(R.id.rcv);
        assertTrue(AppHost.waitFor(() -> list.getChildCount() == 1));
        assertEquals("BTC/USDT", text(list.getChildAt(0).findViewById(R.id.tv_history_flag)));
        assertEquals("0.1000", text(list.getChildAt(0).findViewById(R.id.tv_history_volume)));

        bill.findViewById(R.id.tv_history_sell).performClick();
        // The filters are checked on the adapter's item count, which does not depend on rows being
        // laid out.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 0));
        bill.findViewById(R.id.tv_history_buy).performClick();
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 1));
    }
}
