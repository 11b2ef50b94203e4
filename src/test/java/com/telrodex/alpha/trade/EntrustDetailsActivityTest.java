/*
 * Follows one filled buy from the order page to its details screen. The trader buys 0.1 BTC at the
 * ask the buy page shows, opens the order page and taps its only row. The details must read
 * filled, BTC/USDT and 0.1000 BTC dealt, with an average equal to the order price in USDT and one
 * fill row.
 */
package com.telrodex.alpha.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.EntrustDetailsActivity;
import com.telrodex.alpha.ui.activity.MainActivity;

import org.junit.Test;

public class EntrustDetailsActivityTest extends Trading {
    @Test
    public void aFilledOrderOpensWithItsFill() {
        Trading.trader("13940000401", "USDT", 10000);
        controller = Trading.tradeTab();
        MainActivity main = controller.get();
        assertTrue(AppHost.waitFor(() -> "10000.00000000".equals(text(page(main, "buy").findViewById(R.id.tv_ye)))
                && !text(page(main, "buy").findViewById(R.id.et_entrust_price)).isEmpty()));
        // The price is read before buying, because the whole 0.1 fills at it, so it is the average
        // the details must show.
        String price = text(page(main, "buy").findViewById(R.id.et_entrust_price));
        Trading.buy(main, null, "0.1");

        main.findViewById(R.id.ll_wt).performClick();
        RecyclerView list = (RecyclerView) page(main, "wt").findViewById(R.id.rcv);
        assertTrue(AppHost.waitFor(() -> list.getChildCount() == 1));
        list.getChildAt(0).findViewById(R.id.rl_entrust_item).performClick();
        EntrustDetailsActivity details = AppHost.follow(main, EntrustDetailsActivity.class);

        assertTrue(AppHost.waitFor(() -> "已成交".equals(text(details.findViewById(R.id.tv_entrust_details_status)))));
        assertEquals("BTC/USDT", text(details.findViewById(R.id.tv_entrust_details_pair)));
        assertEquals("0.1000 BTC", text(details.findViewById(R.id.tv_entrust_details_deal)));
        assertEquals(price + " USDT", text(details.findViewById(R.id.tv_entrust_details_average)));
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.rcv_entrust_details)).getAdapter().getItemCount());
    }
}
