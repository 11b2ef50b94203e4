/*
 * Tests trading with a dealer: buying coins against a bank transfer, and selling USDT back with
 * the trade password. Each test logs in, has the stub server mark the account verified with trade
 * password 123456 and attach a bank card, then builds its screen. The buy test places an order and
 * marks the transfer done. It reopens the order from history, has the server confirm as the
 * dealer, and checks the new available balance. The sell test adds the C2C tab to the main screen
 * and confirms the order on the popup keypad.
 */
package com.telrodex.alpha.c2c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.C2CActivity;
import com.telrodex.alpha.ui.activity.C2CDetailsActivity;
import com.telrodex.alpha.ui.activity.C2CHistoryActivity;
import com.telrodex.alpha.ui.activity.MainActivity;
import com.telrodex.alpha.ui.fragment.C2CFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Buying from and selling to the dealer. Nothing in the app opens these screens: they are started directly. */
public class C2CTest extends AppTest {

    private static View popupView() {
        // Waits for a showing popup, failing if none appears, then reads it again for its content
        // view, since the lambda cannot hand the popup out.
        assertTrue(AppHost.waitFor(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        }));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void buyFromTheDealerPayAndTheDealersConfirmationCompletesIt() {
        AppHost.login("13970000002", "abc12345");
        AppHost.server().seedVerified("13970000002", "123456");
        AppHost.server().seedBankcard("13970000002", "招商银行", "6225880011112222");
        C2CActivity c2c = Robolectric.buildActivity(C2CActivity.class).setup().get();
        // a second after it shows, the screen clears what was typed and reloads: let that pass before typing
        AppHost.idleFor(1000);
        // The buy price is 7.05, and the new account has 0.00 available.
        assertTrue(AppHost.waitFor(() -> "7.05".equals(text(c2c, R.id.et_c2c_price)) && "0.00".equals(text(c2c, R.id.tv_c2c_available))));

        EditText volume = (EditText) c2c.findViewById(R.id.et_c2c_volume);
        volume.requestFocus();
        volume.setText("1234.56");
        // The sum is volume times price, rounded to two decimals: 1234.56 × 7.05 = 8703.648, shown
        // as 8703.65.
        assertEquals("8703.65", text(c2c, R.id.tv_trade_sum));
        c2c.findViewById(R.id.btn_c2c_deal).performClick();
        View sure = popupView().findViewById(R.id.btn_c2c_malicious_sure);
        sure.performClick();
        // a second tap before the order is answered, as a touch does, clicks the button only while it is enabled
        if (sure.isEnabled()) {
            sure.performClick();
        }
        // Placing the order opens its details screen, which shows the same sum.
        C2CDetailsActivity details = AppHost.follow(c2c, C2CDetailsActivity.class);
        assertTrue(AppHost.waitFor(() -> "8703.65".equals(text(details, R.id.tv_c2c_details_amount))));
        assertEquals("买 入", text(details, R.id.tv_c2c_details_type));
        assertEquals("示例承兑商", text(details, R.id.tv_c2c_details_name));
        // The card number is grouped in fours with a trailing space.
        assertEquals("6222 0000 1111 2222 ", text(details, R.id.tv_c2c_details_card_num));

        // Marking the transfer done changes the button text, and the card number stays visible.
        details.findViewById(R.id.btn_c2c_details).performClick();
        assertTrue(AppHost.waitFor(() -> "已标记转账完成".equals(text(details, R.id.btn_c2c_details))));
        assertTrue(details.findViewById(R.id.tv_c2c_details_card_num).isShown());

        c2c.findViewById(R.id.tv_c2c_history).performClick();
        C2CHistoryActivity history = AppHost.follow(c2c, C2CHistoryActivity.class);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.rcv_c2c_history);
        // Both the adapter count and the laid-out children must be one, so getChildAt(0) below is
        // this order's row.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1));
        list.getChildAt(0).findViewById(R.id.btn_item_c2c_check_details).performClick();
        C2CDetailsActivity again = AppHost.follow(history, C2CDetailsActivity.class);
        assertTrue(AppHost.waitFor(() -> "已标记转账完成，请耐心等待".equals(text(again, R.id.tv_c2c_details_status_paying))));

        // The dealer confirms on the stub server, and onRefresh is called directly so each screen
        // reloads from it.
        AppHost.server().dealerConfirms("13970000002");
        again.onRefresh();
        assertTrue(AppHost.waitFor(() -> "已完成".equals(text(again, R.id.tv_c2c_details_status))));
        c2c.onRefresh();
        // Once the order completes, the 1234.56 bought becomes available.
        assertTrue(AppHost.waitFor(() -> "1234.56".equals(text(c2c, R.id.tv_c2c_available))));
    }

    @Test
    public void sellToTheDealerWithTheTradePasswordKeyboard() {
        AppHost.login("13970000003", "abc12345");
        AppHost.server().seedVerified("13970000003", "123456");
        AppHost.server().seedBankcard("13970000003", "招商银行", "6225880011113333");
        AppHost.server().deposit("13970000003", "USDT", 500);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The C2C fragment is added to the main screen's container with commitNow, so its views
        // exist as soon as the call returns.
        main.getSupportFragmentManager().beginTransaction().add(R.id.container, new C2CFragment(), "c2c").commitNow();
        // as the screen does, the tab clears what was typed a second after it shows
        AppHost.idleFor(1000);
        // The 500 USDT deposited shows as 500.00.
        assertTrue(AppHost.waitFor(() -> "500.00".equals(text(main, R.id.tv_c2c_available))));

        main.findViewById(R.id.rl_c2c_sell).performClick();
        // Switching to sell changes the price to 6.95.
        assertTrue(AppHost.waitFor(() -> "6.95".equals(text(main, R.id.et_c2c_price))));
        ((EditText) main.findViewById(R.id.et_c2c_volume)).setText("300");
        main.findViewById(R.id.btn_c2c_deal).performClick();
        View pop = popupView();
        ViewGroup keys = (ViewGroup) pop.findViewById(R.id.key_board);
        // Positions 0 to 5 are keys 1 to 6, at row key / 3 and column key % 3, typing the trade
        // password 123456.
        for (int key : new int[]{0, 1, 2, 3, 4, 5}) {
            ((ViewGroup) keys.getChildAt(key / 3)).getChildAt(key % 3).performClick();
        }
        pop.findViewById(R.id.btn_trade_confirm).performClick();
        C2CDetailsActivity details = AppHost.follow(main, C2CDetailsActivity.class);
        assertTrue(AppHost.waitFor(() -> "300.00".equals(text(details, R.id.tv_c2c_details_count))));
        assertEquals("卖 出", text(details, R.id.tv_c2c_details_type));
        // 300 × 6.95 = 2085.00, and a new sell order starts in the trading state.
        assertEquals("2085.00", text(details, R.id.tv_c2c_details_amount));
        assertEquals("交易中", text(details, R.id.tv_c2c_details_status));
    }
}
