/*
 * Logs in through LoginActivity against the stub server in three cases. An email account logs in
 * from the mine tab, which then shows the masked user name. A malformed account and a wrong
 * password keep the screen open with no token saved. An account with Google authentication must
 * pass a code dialog before MainActivity opens. submit types both fields and clicks with the
 * looper run around the click.
 */
package com.telrodex.alpha.account;

import static com.telrodex.alpha.AppHost.click;
import static com.telrodex.alpha.account.Screens.toastShows;
import static com.telrodex.alpha.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.stub.StubServer;
import com.telrodex.alpha.ui.activity.LoginActivity;
import com.telrodex.alpha.ui.activity.MainActivity;
import com.telrodex.alpha.utils.CommonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    static void submit(LoginActivity login, String account, String password) {
        type(login, R.id.et_login_account, account);
        type(login, R.id.et_psw, password);
        click(login, R.id.bt_login);
    }

    @Test
    public void loginFromTheMineTabSavesTheSessionAndTheTabShowsTheUser() {
        AppHost.server().seedUser("login@g1.test", "abc12345");
        MainActivity main = AppHost.mineTab();
        click(main, R.id.tv_user);
        LoginActivity login = AppHost.follow(main, LoginActivity.class);

        submit(login, "login@g1.test", "abc12345");
        // the typed password shows as dots
        assertTrue(((EditText) login.findViewById(R.id.et_psw)).getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        assertTrue(AppHost.waitFor(login::isFinishing));
        assertNotNull(CommonUtil.getToken(login));

        main = AppHost.mineTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_mine_user).getVisibility());
        assertEquals("l*****@g1.test", ((TextView) main.findViewById(R.id.tv_mine_username)).getText().toString());
    }

    @Test
    public void badAccountAndWrongPasswordAreRefusedAndTheScreenStays() {
        AppHost.server().seedUser("13910000002", "abc12345");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // 1391000000 has ten digits, one short of the seeded 13910000002; its toast is checked
        // straight after the click, with no wait for a server answer.
        submit(login, "1391000000", "abc12345");
        assertEquals(login.getString(R.string.email_error), ShadowToast.getTextOfLatestToast());

        submit(login, "13910000002", "abc99999");
        assertTrue(toastShows("账号或密码错误"));
        assertFalse(login.isFinishing());
        assertNull(CommonUtil.getToken(login));
    }

    @Test
    public void withGoogleAuthOnTheLoginAsksForTheGoogleCodeBeforeOpeningMain() {
        AppHost.server().seedUser("13910000003", "abc12345");
        String secret = AppHost.server().seedGoogle("13910000003");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        submit(login, "13910000003", "abc12345");
        // The Google code dialog is a framework DialogFragment tagged "login"; until it is passed,
        // no token is saved.
        assertTrue(AppHost.waitFor(() -> login.getFragmentManager().findFragmentByTag("login") != null));
        View dialog = ((DialogFragment) login.getFragmentManager().findFragmentByTag("login")).getView();
        assertNull(CommonUtil.getToken(login));

        EditText code = (EditText) dialog.findViewById(R.id.et_pop_google_code);
        // A five-digit code that the server refuses, so no screen is started.
        code.setText("12345");
        dialog.findViewById(R.id.btn_pop_google_validate_sure).performClick();
        assertTrue(toastShows("谷歌验证码错误"));
        assertNull(shadowOf(login).getNextStartedActivity());

        // StubServer.googleCode computes the code for the seeded secret at the current time, which
        // the server accepts.
        code.setText(StubServer.googleCode(secret, System.currentTimeMillis()));
        dialog.findViewById(R.id.btn_pop_google_validate_sure).performClick();
        assertTrue(toastShows("验证成功"));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Once the code passes, the account is saved in the email field, here as a phone number.
        assertEquals("13910000003", CommonUtil.getEmail(login));
        assertNotNull(CommonUtil.getToken(login));
    }
}
