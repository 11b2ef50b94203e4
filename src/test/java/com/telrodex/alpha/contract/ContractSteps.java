package com.telrodex.alpha.contract;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.CapitalTransferActivity;
import com.telrodex.alpha.ui.activity.ContractIndexActivity;
import com.telrodex.alpha.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Steps the contract tests share: a funded contract account, the contract page, an opened position. */
final class ContractSteps {
    private ContractSteps() {
    }

    /**
     * Throws if the id is missing or is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the toast with the given text; returns the latest toast's text. */
    static String toast(String text) {
        // String.valueOf turns "no toast yet" into the text "null", which never matches.
        AppHost.waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Returns the latest text even when the wait timed out, so a caller's assertEquals shows
        // the toast that did appear.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static PopupWindow popup() {
        // Only the most recently shown popup can be reached this way.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Logs in, gives the account spot USDT and moves part of it into the contract account through CapitalTransferActivity. */
    static void fund(String account, double spot, String toContract) {
        AppHost.login(account, "pass1234");
        AppHost.server().deposit(account, "USDT", spot);
        ActivityController<CapitalTransferActivity> c = Robolectric.buildActivity(CapitalTransferActivity.class).setup();
        // Waits until the available label holds a decimal point, i.e. a loaded amount, before
        // typing.
        AppHost.waitFor(() -> text(c.get(), R.id.tv_capital_transfer_available).contains("."));
        ((EditText) c.get().findViewById(R.id.et_capital_transfer_amount)).setText(toContract);
        c.get().findViewById(R.id.btn_capital_transfer_submit).performClick();
        // On failure, the toast the app showed instead goes into the error.
        if (!"划转成功".equals(toast("划转成功"))) throw new AssertionError("transfer failed: " + ShadowToast.getTextOfLatestToast());
        c.destroy();
    }

    /** MainActivity showing the contract page (MainActivity.switchContent's "contract" tab) with its trade tab priced. */
    static ActivityController<MainActivity> contractPage() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Selects the tab directly, without tapping a tab button.
        c.get().switchContent("contract");
        AppHost.idleFor(200);
        // Only digits and dots count as a price; any other label text fails the match.
        if (!AppHost.waitFor(() -> text(c.get(), R.id.tv_contract_trade_open_price).matches("[0-9.]+"))) {
            throw new AssertionError("trade tab not priced");
        }
        return c;
    }

    /** Opens a position (long unless the side was switched) of the given amount through the trade tab's button and confirmation popup. */
    static void open(MainActivity main, String amount) {
        // The order is checked against the available funds, so the amount is typed only once they
        // have loaded.
        AppHost.waitFor(() -> text(main, R.id.tv_contract_trade_available).matches("[0-9.]+ USDT"));
        ((EditText) main.findViewById(R.id.et_contract_amount)).setText(amount);
        main.findViewById(R.id.ll_contract_commit).performClick();
        // With no popup, the app refused with a toast; its text is reported.
        if (popup() == null) throw new AssertionError("no order popup: " + ShadowToast.getTextOfLatestToast());
        popup().getContentView().findViewById(R.id.btn_pop_contract_sure).performClick();
        if (!"下单成功".equals(toast("下单成功"))) throw new AssertionError("order failed: " + ShadowToast.getTextOfLatestToast());
    }

    /** Shows the position tab and waits for its rows. */
    static RecyclerView positions(MainActivity main) {
        main.findViewById(R.id.ll_hold_position).performClick();
        AppHost.idleFor(200);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rcv_hold_position);
        // All requests must be answered first. An empty list then means no position, not one still
        // loading.
        if (!AppHost.answered() || !AppHost.waitFor(() -> list.getAdapter().getItemCount() > 0)) throw new AssertionError("no positions");
        AppHost.idleFor(200);
        return list;
    }

    /** Picks a contract on ContractIndexActivity, opened from the trade tab's index title, and hands its result back. */
    static void pick(MainActivity main, String symbol) {
        main.findViewById(R.id.tv_contract_index).performClick();
        // The started intent is kept as the request, so receiveResult below pairs the result with
        // it.
        Intent request = shadowOf(main).getNextStartedActivity();
        ContractIndexActivity index = Robolectric.buildActivity(ContractIndexActivity.class, request).setup().get();
        RecyclerView list = (RecyclerView) index.findViewById(R.id.rcv_contract_index);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() > 2);
        AppHost.idleFor(200);
        // The loop does not stop at a match; every row labelled with the symbol gets tapped.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (((TextView) row(list, i, R.id.tv_item_contract_index_currency)).getText().toString().equals(symbol + "指数")) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        // The picker's result is handed back by hand, as the system would on finish.
        shadowOf(main).receiveResult(request, shadowOf(index).getResultCode(), shadowOf(index).getResultIntent());
        AppHost.idleFor(200);
    }

    /**
     * Taps a popup's confirm button, again as a user would, until the app takes the tap without a toast: until the
     * popup's market feed has connected, subscribed and answered, the app checks the prices against a price of 0
     * and turns them down with a toast.
     */
    static void confirmOnceFed(View sure) {
        // waitFor reruns this until it returns true, so each round taps once. The first round that
        // shows no new toast ends it.
        if (!AppHost.waitFor(() -> {
            int shown = ShadowToast.shownToastCount();
            sure.performClick();
            return ShadowToast.shownToastCount() == shown;
        })) throw new AssertionError("turned down: " + ShadowToast.getTextOfLatestToast());
    }

    static View row(RecyclerView list, int position, int id) {
        // The holder may not exist until the list lays out. If the wait times out, the next line
        // throws.
        AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }
}
