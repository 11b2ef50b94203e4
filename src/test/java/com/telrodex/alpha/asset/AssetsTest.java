/*
 * Tests the assets screen and provides helpers that DepositTest and WithdrawTest reuse. assets
 * logs in, has the stub server credit a coin and builds the screen, then waits until the list has
 * items and the progress bar is gone. row finds a coin's row through the adapter, and shown
 * scrolls that row into view so its view holder exists. open clicks a button in a row and follows
 * the screen that starts once the server answers. The tests cover balances and currency totals,
 * search and the hide-empty switch, unlock records of locked coins, and the province-city picker.
 */
package com.telrodex.alpha.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.adapter.AssetAdapter;
import com.telrodex.alpha.ui.activity.AssetsActivity;
import com.telrodex.alpha.ui.activity.SelectAddressActivity;
import com.telrodex.alpha.ui.activity.UnlockRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AssetsTest extends AppTest {

    /** Logs in, puts the coin on the account and opens the assets screen as the mine tab does, once its list has arrived. */
    static AssetsActivity assets(String account, String coin, double amount) {
        AppHost.login(account, "abc12345");
        AppHost.server().deposit(account, coin, amount);
        AssetsActivity assets = Robolectric.buildActivity(AssetsActivity.class, new Intent()).setup().get();
        RecyclerView list = (RecyclerView) assets.findViewById(R.id.rcv);
        // The list counts as loaded only when it has items and the progress bar is hidden; the
        // assertion fails if waitFor gives up before both hold.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() > 0
                && assets.findViewById(R.id.pb_Assets).getVisibility() == View.GONE));
        return assets;
    }

    /** The view of a list item, laid out as on a screen. */
    static View shown(RecyclerView list, int position) {
        // A RecyclerView creates view holders only for positions it has laid out. The list is
        // therefore scrolled first, and the wait lets layout run, since
        // findViewHolderForAdapterPosition returns null until then.
        list.scrollToPosition(position);
        assertTrue(AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View row(AssetsActivity assets, String coin) {
        RecyclerView list = (RecyclerView) assets.findViewById(R.id.rcv);
        AssetAdapter adapter = (AssetAdapter) list.getAdapter();
        // Matches the coin against each item's getNumber value and throws if no item matches.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (coin.equals(adapter.getItem(i).getNumber())) {
                return shown(list, i);
            }
        }
        throw new AssertionError(coin + " not listed");
    }

    /** Clicks a button of the coin's row and follows the screen it opens once the server has answered. */
    static <T extends Activity> T open(AssetsActivity assets, String coin, int button, Class<T> screen) {
        row(assets, coin).findViewById(button).performClick();
        // The started activity is waited for before follow, because the screen opens only after
        // the server has answered.
        assertTrue(AppHost.waitFor(() -> shadowOf(assets).peekNextStartedActivity() != null));
        return AppHost.follow(assets, screen);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // Searches from the window's decor view, so it finds any view in the activity's window.
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void listsEachCoinsBalanceAndTheTotals() {
        AssetsActivity assets = assets("13960000001", "USDT", 100);

        View row = row(assets, "USDT");
        assertEquals("100.0000", text(row, R.id.tv_num));
        assertEquals("100.0000", text(row, R.id.tv_can_use));
        assertEquals("0.0000", text(row, R.id.tv_lock));
        // The account holds only the credited 100 USDT, so a total of 700.00 amounts to 7 per
        // USDT.
        assertEquals("700.00", text(assets, R.id.tv_rmb_total));

        assets.findViewById(R.id.tv_unit).performClick();
        PopupWindow currencies = WithdrawTest.latestPopup();
        RecyclerView symbols = (RecyclerView) currencies.getContentView().findViewById(R.id.rcv);
        // Scans the currency popup's list one shown item at a time until USDT is found. The loop
        // has no bound of its own, so a missing USDT ends when the wait assertion inside shown
        // fails for a position past the end.
        int usdt = 0;
        while (!"USDT".equals(text(shown(symbols, usdt), R.id.tv_currency))) {
            usdt++;
        }
        shown(symbols, usdt).performClick();
        // Choosing USDT relabels the unit and restates the total in that currency, with four
        // decimals instead of two: the 100 USDT becomes ≈100.0000.
        assertEquals("( USDT", text(assets, R.id.tv_unit));
        assertEquals("≈100.0000", text(assets, R.id.total));
        assertTrue(!currencies.isShowing());
    }

    @Test
    public void searchingAndHidingEmptyCoinsNarrowTheList() {
        AssetsActivity assets = assets("13960000002", "ETH", 1);
        RecyclerView list = (RecyclerView) assets.findViewById(R.id.rcv);
        EditText search = (EditText) assets.findViewById(R.id.et_assets_search);
        View hideEmpty = assets.findViewById(R.id.iv_assets_switch);
        // The list shows four coins, and only ETH holds a balance, the credited 1.
        assertEquals(4, list.getAdapter().getItemCount());

        // The search matches regardless of case: "usd" leaves only USDT.
        search.setText("usd");
        assertEquals("USDT", text(shown(list, 0), R.id.tv_name));
        assertEquals(1, list.getAdapter().getItemCount());
        // Hiding empty coins on top of the search leaves nothing, since USDT here is empty; a
        // second click turns hiding off again.
        hideEmpty.performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        hideEmpty.performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        // Clearing the search brings back all four coins, and hiding empty coins then leaves only
        // ETH.
        search.setText("");
        assertEquals(4, list.getAdapter().getItemCount());
        hideEmpty.performClick();
        assertEquals("ETH", text(shown(list, 0), R.id.tv_name));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void lockedCoinsLeadToTheRecordsOfTheirReleasedParts() {
        AppHost.login("13960000003", "abc12345");
        AppHost.server().lockAndRelease("13960000003", "SPO", 100, 20, 30);
        AssetsActivity assets = Robolectric.buildActivity(AssetsActivity.class, new Intent()).setup().get();
        TextView unlocks = (TextView) assets.findViewById(R.id.tv_title_right);
        // The title-bar link is waited for, since it becomes visible only after the screen loads.
        assertTrue(AppHost.waitFor(() -> unlocks.getVisibility() == View.VISIBLE));
        assertEquals("解锁记录", unlocks.getText().toString());
        assertEquals("50.00", text(row(assets, "SPO"), R.id.tv_can_use));

        unlocks.performClick();
        UnlockRecordActivity records = AppHost.follow(assets, UnlockRecordActivity.class);
        RecyclerView list = (RecyclerView) records.findViewById(R.id.rcv_unlock_record);
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 2));
        // Of 100 locked, releases of 20 and 30 leave 50 usable. The records list the later release
        // first, each with the share released so far: 30 at 50.0% (20 + 30 of 100), then 20 at
        // 20.0%.
        assertEquals("30.0", text(shown(list, 0), R.id.tv_item_unlock_amount));
        assertEquals("50.0%", text(shown(list, 0), R.id.tv_item_unlocked_percent));
        assertEquals("20.0%", text(shown(list, 1), R.id.tv_item_unlocked_percent));
    }

    @Test
    public void theAddressPickerListsTheProvincesAndReturnsTheChosenProvinceAndCity() {
        SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        select.findViewById(R.id.layout_input_address).performClick();
        RecyclerView list = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_address);
        // The dialog lists four provinces. Choosing the fourth switches the same list to its two
        // cities, and choosing the second city toasts the province and city joined by a space.
        assertEquals(4, list.getAdapter().getItemCount());
        shown(list, 3).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        shown(list, 1).performClick();
        assertEquals("浙江省 宁波市", ShadowToast.getTextOfLatestToast());
    }
}
