package com.telrodex.alpha.trade;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.MainActivity;
import com.telrodex.alpha.ui.activity.TradPswActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Steps the trade tests share: a trader with a trade password and money, the trade tab, the order keyboard. */
abstract class Trading extends AppTest {
    /**
     * Digits only: confirmWith can press nothing else on the popup keyboard.
     */
    static final String TRADE_PSW = "123456";

    /** The MainActivity a test opens. */
    ActivityController<MainActivity> controller;

    /** Logs the account in, sets its trade password through TradPswActivity and deposits the money. */
    static void trader(String account, String coin, double amount) {
        AppHost.login(account, "pass1234");
        TradPswActivity psw = Robolectric.buildActivity(TradPswActivity.class).setup().get();
        type(psw.findViewById(R.id.et_trad_psw), TRADE_PSW);
        type(psw.findViewById(R.id.et_confirm_psw), TRADE_PSW);
        psw.findViewById(R.id.tv_send).performClick();
        // The code exists only after tv_send has reached the server; typing it earlier would type
        // null.
        assertTrue(AppHost.waitFor(() -> AppHost.server().lastCode(account) != null));
        type(psw.findViewById(R.id.et_yzm), AppHost.server().lastCode(account));
        psw.findViewById(R.id.bt_confirm).performClick();
        // The activity finishing is the sign the password was set; the deposit follows.
        assertTrue(AppHost.waitFor(psw::isFinishing));
        AppHost.server().deposit(account, coin, amount);
    }

    /** MainActivity switched to the trade tab by its bottom button, once the buy page has the book. */
    static ActivityController<MainActivity> tradeTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rl_trade).performClick();
        // rcv_sell is absent until the trade tab is built; rows in it mean the book has loaded.
        assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.rcv_sell) != null
                && ((android.support.v7.widget.RecyclerView) main.findViewById(R.id.rcv_sell)).getAdapter().getItemCount() > 0));
        return controller;
    }

    /** The view of a page of the trade tab: "buy", "sell" or "wt", once BbjyFragment has added it. */
    static View page(MainActivity main, String tag) {
        assertTrue(AppHost.waitFor(() -> pageFragment(main, tag) != null && pageFragment(main, tag).getView() != null));
        return pageFragment(main, tag).getView();
    }

    private static android.support.v4.app.Fragment pageFragment(MainActivity main, String tag) {
        // Needs tradeTab first: with no fragment tagged "trade" this throws a NullPointerException
        // instead of returning null.
        return main.getSupportFragmentManager().findFragmentByTag("trade").getChildFragmentManager().findFragmentByTag(tag);
    }

    /** Types into a field the way a user does: focus first, so the field's watchers react, and some time passes. */
    static void type(View field, String text) {
        field.requestFocus();
        ((EditText) field).setText(text);
        AppHost.idleFor(100);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Types the password on the order popup's keyboard and confirms it. */
    static void confirmWith(String password) {
        assertTrue(AppHost.waitFor(() -> popup() != null && popup().isShowing()));
        ViewGroup keys = (ViewGroup) popup().getContentView().findViewById(R.id.key_board);
        for (char c : password.toCharArray()) {
            // Keys sit in rows of three: '1'..'9' at 0..8 and '0' at 10, the middle of the fourth
            // row; '5' is 4, row 1, column 1.
            int position = c == '0' ? 10 : c - '1';
            ((ViewGroup) keys.getChildAt(position / 3)).getChildAt(position % 3).performClick();
        }
        popup().getContentView().findViewById(R.id.btn_trade_confirm).performClick();
    }

    private static PopupWindow popup() {
        // The newest popup of the app, which may be an earlier one, hence the isShowing wait.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Buys on the buy page at the price it shows and waits for the server's answer. */
    static void buy(Activity main, String price, String num) {
        // Null keeps the price the page has filled in.
        if (price != null) {
            type(main.findViewById(R.id.et_entrust_price), price);
        }
        type(main.findViewById(R.id.et_entrust_num), num);
        main.findViewById(R.id.bt_buy).performClick();
        confirmWith(TRADE_PSW);
        assertTrue(AppHost.waitFor(() -> "委托成功".equals(ShadowToast.getTextOfLatestToast())));
    }

}
