/*
 * Opens a contract position through ContractSteps and then works on its row in the position tab.
 * One test sets take-profit and stop-loss through the row's popup and checks the row shows them
 * after the list reloads. The other closes the position and reads it back from the close records
 * screen. Both start from 300 USDT moved into the contract account and the priced contract page.
 * Popups are reached with ContractSteps.popup, the latest popup window Robolectric recorded.
 */
package com.telrodex.alpha.contract;

import static com.telrodex.alpha.contract.ContractSteps.text;
import static com.telrodex.alpha.contract.ContractSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.ClosePositionActivity;
import com.telrodex.alpha.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class ContractPositionTest extends AppTest {
    @Test
    public void setsTakeProfitAndStopLossOfAnEthPosition() {
        ContractSteps.fund("13950000006", 1000, "300");
        ActivityController<MainActivity> c = ContractSteps.contractPage();
        MainActivity main = c.get();
        ContractSteps.pick(main, "ETH");
        // The poll ends once the open price is under 10000. That is the bound the test uses to
        // tell the ETH price from the one shown before the pick.
        assertTrue(AppHost.waitFor(() -> Double.parseDouble(text(main, R.id.tv_contract_trade_open_price)) < 10000));
        double price = Double.parseDouble(text(main, R.id.tv_contract_trade_open_price));
        // The targets are twice and half the open price, cut to whole numbers. For example, price
        // 3000.5 gives profit "6001" and loss "1500".
        String profit = String.valueOf((int) (price * 2)), loss = String.valueOf((int) (price / 2));
        ContractSteps.open(main, "0.5");
        RecyclerView positions = ContractSteps.positions(main);

        ContractSteps.row(positions, 0, R.id.tv_item_position_change).performClick();
        // The latest popup may still be the order confirmation from open(). The wait needs the
        // confirm button of the take-profit and stop-loss popup before filling its fields.
        assertTrue(AppHost.waitFor(() -> ContractSteps.popup().isShowing() && ContractSteps.popup().getContentView().findViewById(R.id.btn_contract_choose_sure) != null));
        View pop = ContractSteps.popup().getContentView();
        ((EditText) pop.findViewById(R.id.et_pop_target_profit)).setText(profit);
        ((EditText) pop.findViewById(R.id.et_pop_stop_loss)).setText(loss);
        // confirmOnceFed taps again until no toast turns the tap down, then the success toast is
        // awaited.
        ContractSteps.confirmOnceFed(pop.findViewById(R.id.btn_contract_choose_sure));
        assertEquals("设置成功", toast("设置成功"));

        // Leaving for the trade tab and coming back to the position tab makes the list show the
        // saved targets after a fresh answer.
        main.findViewById(R.id.ll_contract_trade).performClick();
        AppHost.idleFor(200);
        main.findViewById(R.id.ll_hold_position).performClick();
        AppHost.idleFor(200);
        assertTrue(AppHost.answered());
        assertTrue(AppHost.waitFor(() -> positions.getAdapter().getItemCount() == 1
                && ("≥" + profit).equals(((TextView) ContractSteps.row(positions, 0, R.id.tv_item_position_target_profit)).getText().toString())));
        assertEquals("/≤" + loss, ((TextView) ContractSteps.row(positions, 0, R.id.tv_item_position_stop_loss)).getText().toString());
        c.destroy();
    }

    @Test
    public void closesAPositionThatThenShowsInTheCloseRecords() {
        ContractSteps.fund("13950000007", 1000, "300");
        ActivityController<MainActivity> c = ContractSteps.contractPage();
        MainActivity main = c.get();
        ContractSteps.open(main, "0.05");
        RecyclerView positions = ContractSteps.positions(main);

        ContractSteps.row(positions, 0, R.id.tv_item_close_position).performClick();
        // This wait's result is not asserted. If the close popup never appears, the reads below
        // fail instead.
        AppHost.waitFor(() -> ContractSteps.popup().isShowing() && ContractSteps.popup().getContentView().findViewById(R.id.btn_pop_close_position_sure) != null);
        // The close popup prefills the whole position size with four decimals: 0.05 shows as
        // "0.0500".
        assertEquals("0.0500", ((TextView) ContractSteps.popup().getContentView().findViewById(R.id.tv_pop_close_position_amount)).getText().toString());
        ContractSteps.popup().getContentView().findViewById(R.id.btn_pop_close_position_sure).performClick();
        assertEquals("平仓成功", toast("平仓成功"));
        // The count is read right after the success toast, so the row must already be gone by
        // then.
        assertEquals(0, positions.getAdapter().getItemCount());

        RecyclerView list = closeRecords(main);
        // The record marks the close as manual and keeps the long side the position was opened
        // with.
        assertEquals("手动平仓", ((TextView) ContractSteps.row(list, 0, R.id.tv_item_close_position_illustrate)).getText().toString());
        assertEquals("买涨", ((TextView) ContractSteps.row(list, 0, R.id.tv_item_close_position_orientation)).getText().toString());
        c.destroy();
    }

    /** Opens the close records from the contract page and waits for the one closed position. */
    private static RecyclerView closeRecords(MainActivity main) {
        main.findViewById(R.id.tv_close_position_record).performClick();
        ClosePositionActivity closed = AppHost.follow(main, ClosePositionActivity.class);
        RecyclerView list = (RecyclerView) closed.findViewById(R.id.rcv_close_position);
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 1));
        AppHost.idleFor(200);
        return list;
    }
}
