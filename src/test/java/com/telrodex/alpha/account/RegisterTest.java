/*
 * Drives registration through Robolectric against the stub server from AppHost: from the login
 * screen's sign-up link, to the second registration screen, and back to login. registerScreen
 * builds the first screen and fills in the account and the picture code. nextPictureCode polls the
 * server for the picture code the screen fetched, so a test can type the right one. The first test
 * follows the send button's countdown, finishes registering and then logs in with the new account.
 * The second test checks that a wrong picture code, an all-letter password and a wrong texted code
 * are each refused with a toast.
 */
package com.telrodex.alpha.account;

import static com.telrodex.alpha.AppHost.click;
import static com.telrodex.alpha.account.Screens.toastShows;
import static com.telrodex.alpha.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.stub.StubServer;
import com.telrodex.alpha.ui.activity.LoginActivity;
import com.telrodex.alpha.ui.activity.RegisterActivity;
import com.telrodex.alpha.ui.activity.RegisterNextActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTest {

    /** Opens the register screen from the login screen and reads the picture code it shows. */
    static RegisterActivity registerScreen(String account) {
        AppHost.server().lastPictureCode();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_sign_up);
        RegisterActivity register = AppHost.follow(login, RegisterActivity.class);
        type(register, R.id.et_register_account, account);
        type(register, R.id.et_identify_code, nextPictureCode());
        return register;
    }

    /** Waits for the next picture the screen is served and reads its code. */
    static String nextPictureCode() {
        // A one-element array lets the lambda keep the code it read, since a lambda cannot assign
        // a local variable; the assertion fails if waitFor reports that no code arrived.
        String[] code = new String[1];
        assertTrue(AppHost.waitFor(() -> (code[0] = AppHost.server().lastPictureCode()) != null));
        return code[0];
    }

    @Test
    public void registerWithTheTextedCodeThenLogInWithTheNewAccount() {
        StubServer server = AppHost.server();
        RegisterActivity register = registerScreen("13910000011");
        Button send = (Button) register.findViewById(R.id.bt_send);
        click(register, R.id.bt_send);
        assertTrue(toastShows("验证码已发送"));
        // the first tick shows the minute, less any time that has passed since the code went out
        assertTrue(send.getText().toString().matches("(60|59) S"));
        // While the countdown runs, the send button cannot be pressed again.
        assertFalse(send.isEnabled());
        // After 30 s of idle time the label has dropped to about half the minute. After the full
        // 60 s the send button is hidden and the voice-code row is shown in its place.
        AppHost.idleFor(30000);
        assertTrue(send.getText().toString().matches("(30|29) S"));
        AppHost.idleFor(30000);
        assertEquals(View.GONE, send.getVisibility());
        assertEquals(View.VISIBLE, register.findViewById(R.id.rl_voice_code).getVisibility());

        // The code typed is the one the stub server recorded for this account, so the next step
        // and the password step succeed.
        type(register, R.id.et_ver_code, server.lastCode("13910000011"));
        click(register, R.id.btn_next_step);
        RegisterNextActivity next = AppHost.follow(register, RegisterNextActivity.class);
        type(next, R.id.et_psw, "abc12345");
        click(next, R.id.bt_set_up);
        assertTrue(toastShows(next.getString(R.string.registration_success)));

        // A successful registration returns to the login screen, where the new account and
        // password are submitted; the login screen finishing shows that the login went through.
        LoginActivity login = AppHost.follow(next, LoginActivity.class);
        LoginTest.submit(login, "13910000011", "abc12345");
        assertTrue(AppHost.waitFor(login::isFinishing));
    }

    @Test
    public void wrongPictureCodeWeakPasswordAndWrongTextedCodeAreRefused() {
        RegisterActivity register = registerScreen("reg@g1.test");
        String picture = ((EditText) register.findViewById(R.id.et_identify_code)).getText().toString();
        // Types a code that never matches the shown one: 1001 when the real code is 1000, and 1000
        // for any other code.
        type(register, R.id.et_identify_code, picture.equals("1000") ? "1001" : "1000");
        click(register, R.id.bt_send);
        assertTrue(toastShows("图形验证码错误"));

        type(register, R.id.et_identify_code, nextPictureCode());
        click(register, R.id.bt_send);
        assertTrue(toastShows("验证码已发送"));
        // A one-digit code still gets past the first screen. It is refused only after the password
        // rule, when the password is set on the second screen.
        type(register, R.id.et_ver_code, "1");
        click(register, R.id.btn_next_step);
        RegisterNextActivity next = AppHost.follow(register, RegisterNextActivity.class);
        type(next, R.id.et_psw, "abcdefgh");
        click(next, R.id.bt_set_up);
        // The password-rule toast is read directly, without a wait, so it must show during the
        // click itself.
        assertEquals(next.getString(R.string.psw_incompliant), ShadowToast.getTextOfLatestToast());
        type(next, R.id.et_psw, "abc12345");
        click(next, R.id.bt_set_up);
        assertTrue(toastShows("验证码错误"));
    }
}
