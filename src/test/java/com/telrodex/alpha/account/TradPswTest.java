/*
 * Tests setting the trade password from the security centre. tradeScreen logs in with the fixed
 * login password, checks that the centre still shows the not-set state, opens the trade-password
 * screen and types the same password into both fields. The first test sends the texted code and
 * confirms. It then checks that the mine tab's security entry starts its next screen with the
 * change state. The second test checks the six-digit rule, the equality of the two fields and a
 * wrong code.
 */
package com.telrodex.alpha.account;

import static com.telrodex.alpha.AppHost.click;
import static com.telrodex.alpha.account.Screens.toastShows;
import static com.telrodex.alpha.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.AQZXActivity;
import com.telrodex.alpha.ui.activity.MainActivity;
import com.telrodex.alpha.ui.activity.TradPswActivity;

import org.junit.Test;

public class TradPswTest extends AppTest {

    static TradPswActivity tradeScreen(String account, String psw) {
        // The login password is fixed; psw is only the trade password, typed into both the
        // password and confirm fields.
        AQZXActivity secure = Screens.securityCentre(account, "abc12345");
        assertEquals(secure.getString(R.string.qsz), ((TextView) secure.findViewById(R.id.tv_set_state)).getText().toString());
        click(secure, R.id.rl_jymm);
        TradPswActivity trade = AppHost.follow(secure, TradPswActivity.class);
        type(trade, R.id.et_trad_psw, psw);
        type(trade, R.id.et_confirm_psw, psw);
        return trade;
    }

    @Test
    public void setTheTradePasswordWithTheTextedCodeAndTheMineTabThenOffersToChangeIt() {
        TradPswActivity trade = tradeScreen("13910000041", "123456");
        TextView send = (TextView) trade.findViewById(R.id.tv_send);
        click(trade, R.id.tv_send);
        // The send button is disabled asynchronously, so the test waits for that before reading
        // the first tick of the countdown.
        assertTrue(AppHost.waitFor(() -> !send.isEnabled()));
        assertEquals("60 S", send.getText().toString());
        type(trade, R.id.et_yzm, AppHost.server().lastCode("13910000041"));
        click(trade, R.id.bt_confirm);
        assertTrue(toastShows("交易密码设置成功"));
        assertTrue(trade.isFinishing());
        // Besides the toast, success finishes the screen with result code 123 for the screen that
        // started it.
        assertEquals(123, shadowOf(trade).getResultCode());

        MainActivity main = AppHost.mineTab();
        click(main, R.id.rl_secure);
        // The zt extra of the started activity now carries the go_changing text, so the security
        // entry treats the trade password as already set.
        assertEquals(main.getString(R.string.go_changing), shadowOf(main).getNextStartedActivity().getStringExtra("zt"));
    }

    @Test
    public void shortOrUnequalPasswordsAndAWrongCodeAreRefused() {
        TradPswActivity trade = tradeScreen("13910000042", "12345");
        click(trade, R.id.tv_send);
        // Sending the code checks the password fields first. Five digits fail the length rule;
        // once the confirm field holds six digits, the two fields differ and fail the equality
        // rule.
        assertTrue(toastShows("请设置6位交易密码"));
        type(trade, R.id.et_confirm_psw, "123456");
        click(trade, R.id.tv_send);
        assertTrue(toastShows(trade.getString(R.string.psw_not_equals)));

        type(trade, R.id.et_trad_psw, "123456");
        type(trade, R.id.et_yzm, "1");
        click(trade, R.id.bt_confirm);
        assertTrue(toastShows("验证码错误"));
        // A wrong code leaves the screen open.
        assertFalse(trade.isFinishing());
    }
}
