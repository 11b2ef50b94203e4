/*
 * Trades on the contract page's trade tab with a funded contract account. The tests open a long,
 * turn the side to short from the index chart or the down button, and check the order popup's
 * total against the open price. They also check that a percentage amount survives a direction
 * change and that the index picker switches contracts. Each test gets the page from
 * ContractSteps.contractPage, so the trade tab is already priced, and destroys the controller at
 * the end. Figures are compared as the screen formats them.
 */
package com.telrodex.alpha.contract;

import static com.telrodex.alpha.contract.ContractSteps.text;
import static com.telrodex.alpha.contract.ContractSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.kline.ui.IndexKActivity;
import com.telrodex.alpha.ui.activity.MainActivity;
import com.telrodex.alpha.utils.CommonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ContractTradeTest extends AppTest {
    @Test
    public void opensALongPositionWithMarginFromTheContractAccount() {
        ContractSteps.fund("13950000004", 1000, "300");
        ActivityController<MainActivity> c = ContractSteps.contractPage();
        MainActivity main = c.get();
        // BTC is the contract the page starts on.
        assertEquals("BTC指数", text(main, R.id.tv_contract_index));
        RecyclerView ticks = (RecyclerView) main.findViewById(R.id.rcv_contract_trade);
        // The tick list must fill before the order is tried.
        assertTrue(AppHost.waitFor(() -> ticks.getAdapter().getItemCount() > 0));
        AppHost.waitFor(() -> text(main, R.id.tv_contract_trade_available).equals("300.00 USDT"));
        ((EditText) main.findViewById(R.id.et_contract_amount)).setText("0.1");
        main.findViewById(R.id.ll_contract_commit).performClick();
        // An amount of 0.1 is refused with this toast and no order popup. The 0.05 below goes
        // through.
        assertEquals("风险率过低，无法买入", toast("风险率过低，无法买入"));

        ContractSteps.open(main, "0.05");
        // Opening takes margin out of the available funds, so the figure has to change from
        // 300.00.
        assertTrue(AppHost.waitFor(() -> !text(main, R.id.tv_contract_trade_available).equals("300.00 USDT")));
        double left = Double.parseDouble(text(main, R.id.tv_contract_trade_available).replace(" USDT", ""));
        // The remaining funds must fall strictly between 80 and 100 USDT after margin for 0.05.
        assertTrue(left > 80 && left < 100);
        RecyclerView positions = ContractSteps.positions(main);
        assertEquals("买涨", ((TextView) ContractSteps.row(positions, 0, R.id.tv_item_position_orientation)).getText().toString());
        // The position amount shows with four decimals: 0.05 as "0.0500".
        assertEquals("0.0500", ((TextView) ContractSteps.row(positions, 0, R.id.tv_item_position_amount)).getText().toString());
        c.destroy();
    }

    @Test
    public void kPageDownButtonTurnsTheOrderIntoAShort() {
        ContractSteps.fund("13950000008", 1000, "300");
        ActivityController<MainActivity> c = ContractSteps.contractPage();
        MainActivity main = c.get();
        // The chart button starts IndexKActivity with the traded contract's symbol as the "symbol"
        // extra.
        main.findViewById(R.id.iv_contract_trade_to_k).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals("BTC", request.getStringExtra("symbol"));
        IndexKActivity k = Robolectric.buildActivity(IndexKActivity.class, request).setup().get();
        k.findViewById(R.id.btn_k_index_down).performClick();
        // The chart was built by hand from the recorded intent, so its result is handed back to
        // MainActivity by hand too.
        shadowOf(main).receiveResult(request, shadowOf(k).getResultCode(), shadowOf(k).getResultIntent());
        // The down button's result turns the submit label into the short side's label.
        assertEquals("买跌 / 做空", text(main, R.id.tv_contract_trade_submit));

        ContractSteps.open(main, "0.05");
        RecyclerView positions = ContractSteps.positions(main);
        assertEquals("买跌", ((TextView) ContractSteps.row(positions, 0, R.id.tv_item_position_orientation)).getText().toString());
        c.destroy();
    }

    @Test
    public void afterSwitchingToAShortTheOrderPopupTotalsItAtTheShortPrice() {
        ContractSteps.fund("13950000009", 1000, "300");
        ActivityController<MainActivity> c = ContractSteps.contractPage();
        MainActivity main = c.get();
        // Switching to the short side changes the open price shown.
        main.findViewById(R.id.rb_contract_down).performClick();
        // the contract's terms in the stand-in's state: spreads and fee 0.1 %, leverage 10
        assertTrue(AppHost.waitFor(() -> CommonUtil.floorToScale(Double.parseDouble(text(main, R.id.tv_contract_trade_new_price)) * (1 - 0.1 / 100) + "", 2)
                .equals(text(main, R.id.tv_contract_trade_open_price))));

        AppHost.waitFor(() -> text(main, R.id.tv_contract_trade_available).matches("[0-9.]+ USDT"));
        ((EditText) main.findViewById(R.id.et_contract_amount)).setText("0.05");
        main.findViewById(R.id.ll_contract_commit).performClick();
        // The popup is taken as soon as the commit click returns, without waiting.
        TextView total = (TextView) ContractSteps.popup().getContentView().findViewById(R.id.et_pop_total);
        assertTrue(AppHost.waitFor(() -> {
            double open = Double.parseDouble(text(main, R.id.tv_contract_trade_open_price));
            // The total is margin plus fee: open × amount / 10 + open × amount × 0.1 %. At open
            // 39960 and amount 0.05, that is 199.8 + 1.998 = 201.798, floored to "201.79".
            return CommonUtil.floorToScale(open * 0.05 / 10 + open * 0.05 * 0.1 / 100 + "", 2).equals(total.getText().toString());
        }));
        c.destroy();
    }

    @Test
    public void aShareOfTheFundsKeepsItsSizeWhenTheDirectionChanges() {
        // 3000 USDT in the contract account makes two thirds equal 2000.
        ContractSteps.fund("13950000010", 5000, "3000");
        ActivityController<MainActivity> c = ContractSteps.contractPage();
        MainActivity main = c.get();
        AppHost.waitFor(() -> text(main, R.id.tv_contract_trade_available).equals("3000.00 USDT"));
        // Waiting for a nonzero leading digit keeps the percentage from being computed on a zero
        // or empty price.
        assertTrue(AppHost.waitFor(() -> text(main, R.id.tv_contract_trade_open_price).matches("[1-9][0-9.]*")));
        main.findViewById(R.id.rb_contract_percent_third).performClick();
        main.findViewById(R.id.rb_contract_down).performClick();
        // This is the amount after the share is taken and then the side is switched.
        String switched = text(main, R.id.et_contract_amount);
        main.findViewById(R.id.rb_contract_percent_forth).performClick();
        main.findViewById(R.id.rb_contract_percent_third).performClick();
        // Leaving for another share and returning to the third button must give the same amount as
        // right after the switch.
        assertEquals(text(main, R.id.et_contract_amount), switched);
        // two thirds of the funds at the short's open price, cut to the contract's two decimals
        double open = Double.parseDouble(text(main, R.id.tv_contract_trade_open_price));
        // For example, at open 40000 the amount is 2000 / 40000 = 0.05, within 0.01.
        assertEquals(2000 / open, Double.parseDouble(switched), 0.01);
        c.destroy();
    }

    @Test
    public void indexPickerSwitchesTheTradedContract() {
        // Only a login is needed here: picking a contract moves no funds.
        AppHost.login("13950000005", "pass1234");
        ActivityController<MainActivity> c = ContractSteps.contractPage();
        MainActivity main = c.get();
        ContractSteps.pick(main, "ETH");
        assertEquals("ETH指数", text(main, R.id.tv_contract_index));
        // The ETH price falls under 10000 once the trade tab follows the picked contract.
        assertTrue(AppHost.waitFor(() -> Double.parseDouble(text(main, R.id.tv_contract_trade_open_price)) < 10000));
        c.destroy();
    }
}
