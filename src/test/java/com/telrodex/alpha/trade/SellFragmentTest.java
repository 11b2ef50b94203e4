/*
 * Sells 0.2 of a 1 BTC holding at the best bid and checks both balances. The bid is read from the
 * buy page's bid list and typed as the sell price. After confirmation, the BTC balance drops to
 * 0.8 and the USDT balance on the buy page becomes 0.2 × bid less the 0.2% fee.
 */
package com.telrodex.alpha.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.R;
import com.telrodex.alpha.adapter.BuyAdapter;
import com.telrodex.alpha.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SellFragmentTest extends Trading {
    @Test
    public void sellingAtTheBestBidFillsAndPaysTheQuoteCoin() {
        Trading.trader("13940000201", "BTC", 1);
        controller = Trading.tradeTab();
        MainActivity main = controller.get();
        View buyPage = page(main, "buy");
        double bid = Double.parseDouble(((BuyAdapter) ((RecyclerView) buyPage.findViewById(R.id.rcv_buy)).getAdapter()).getItem(0).getPrice());
        main.findViewById(R.id.ll_sell).performClick();
        View sell = page(main, "sell");
        assertTrue(AppHost.waitFor(() -> "1.00000000".equals(text(sell.findViewById(R.id.tv_ye)))));

        type(sell.findViewById(R.id.et_entrust_price), String.valueOf(bid));
        type(sell.findViewById(R.id.et_entrust_num), "0.2");
        sell.findViewById(R.id.bt_sell).performClick();
        Trading.confirmWith(Trading.TRADE_PSW);

        assertTrue(AppHost.waitFor(() -> "委托成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppHost.waitFor(() -> "0.80000000".equals(text(sell.findViewById(R.id.tv_ye)))));
        // For example, at a bid of 20000 that is 0.2 × 20000 × 0.998 = 3992 USDT.
        assertEquals(0.2 * bid * 0.998, Double.parseDouble(text(buyPage.findViewById(R.id.tv_ye))), 1e-6);
    }
}
