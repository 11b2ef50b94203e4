/*
 * Drives the capital transfer screen between the trade account and the contract account, using
 * AppHost for login, server deposits, waits and following started activities. The first test
 * deposits spot USDT and moves part of it into the contract account. It then flips the direction
 * and sends the whole contract balance back with the all button. The second test funds through
 * ContractSteps.fund and checks that the transfer record screen lists that one transfer. Balances
 * and toasts arrive after asynchronous answers, so each check is polled with AppHost.waitFor or
 * read after AppHost.idleFor.
 */
package com.telrodex.alpha.contract;

import static com.telrodex.alpha.contract.ContractSteps.text;
import static com.telrodex.alpha.contract.ContractSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.CapitalTransferActivity;
import com.telrodex.alpha.ui.activity.CapitalTransferRecordActivity;
import com.telrodex.alpha.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CapitalTransferTest extends AppTest {
    @Test
    public void movesMoneyIntoTheContractAccountAndAllOfItBack() {
        AppHost.login("13950000002", "pass1234");
        // The deposit must come after login for the same account. It is the source of the 1000.00
        // that the screen shows below.
        AppHost.server().deposit("13950000002", "USDT", 1000);
        ActivityController<MainActivity> c = ContractSteps.contractPage();
        c.get().findViewById(R.id.tv_contract_slide_trans).performClick();
        // The drawer's transfer item starts CapitalTransferActivity, and AppHost.follow hands back
        // that started activity to drive.
        CapitalTransferActivity t = AppHost.follow(c.get(), CapitalTransferActivity.class);
        EditText amount = (EditText) t.findViewById(R.id.et_capital_transfer_amount);
        // The screen opens in the trade-to-contract direction, so the available figure is the spot
        // balance shown with two decimals.
        assertEquals("交易账户", text(t, R.id.tv_capital_left_account));
        assertTrue(AppHost.waitFor(() -> "1000.00".equals(text(t, R.id.tv_capital_transfer_available))));

        amount.setText("300");
        t.findViewById(R.id.btn_capital_transfer_submit).performClick();
        assertEquals("划转成功", toast("划转成功"));
        // 1000 spot minus the 300 moved leaves 700.00 on the trade side.
        assertTrue(AppHost.waitFor(() -> "700.00".equals(text(t, R.id.tv_capital_transfer_available))));

        // The switch swaps the direction, so the left side becomes the contract account holding
        // the 300 just moved.
        t.findViewById(R.id.iv_capital_transfer_switch).performClick();
        AppHost.idleFor(100);
        assertEquals("合约账户", text(t, R.id.tv_capital_left_account));
        assertEquals("300.00", text(t, R.id.tv_capital_transfer_available));
        // The all button copies the whole available figure, 300.00, into the amount field.
        t.findViewById(R.id.tv_capital_transfer_all).performClick();
        AppHost.idleFor(100);
        assertEquals("300.00", amount.getText().toString());
        // toast() returns as soon as the latest toast matches. Without this reset, the first
        // success toast would satisfy it before the second transfer answered.
        ShadowToast.reset();
        t.findViewById(R.id.btn_capital_transfer_submit).performClick();
        assertEquals("划转成功", toast("划转成功"));
        // 300 - 300 leaves 0.00 in the contract account.
        assertTrue(AppHost.waitFor(() -> "0.00".equals(text(t, R.id.tv_capital_transfer_available))));
        t.findViewById(R.id.iv_capital_transfer_switch).performClick();
        AppHost.idleFor(100);
        // Back on the trade side, 700 + 300 returned gives 1000.00 again.
        assertEquals("1000.00", text(t, R.id.tv_capital_transfer_available));
        c.destroy();
    }

    @Test
    public void recordListsTheTransfer() {
        // 500 USDT deposited and 120 moved gives exactly one record row.
        ContractSteps.fund("13950000003", 500, "120");
        CapitalTransferActivity t = Robolectric.buildActivity(CapitalTransferActivity.class).setup().get();
        t.findViewById(R.id.tv_capital_transfer_record).performClick();
        CapitalTransferRecordActivity records = AppHost.follow(t, CapitalTransferRecordActivity.class);
        RecyclerView list = (RecyclerView) records.findViewById(R.id.rcv_capital_record);
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 1));
        AppHost.idleFor(200);
        assertEquals("交易账户 -> 合约账户", ((TextView) ContractSteps.row(list, 0, R.id.tv_item_capital_transfer_record_orientation)).getText().toString());
        // The record shows the amount with four decimals: 120 becomes "120.0000".
        assertEquals("120.0000", ((TextView) ContractSteps.row(list, 0, R.id.tv_item_capital_transfer_record_amount)).getText().toString());
    }
}
