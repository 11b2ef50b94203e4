/*
 * Resets a password from the login screen's forgot link. The account receives a code from the stub
 * server, the code leads to the screen for the new password, and the new password then logs in. An
 * unknown account and a wrong code are each refused with a toast.
 */
package com.telrodex.alpha.account;

import static com.telrodex.alpha.AppHost.click;
import static com.telrodex.alpha.account.Screens.toastShows;
import static com.telrodex.alpha.AppHost.type;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.ForgotPswActivity;
import com.telrodex.alpha.ui.activity.LoginActivity;
import com.telrodex.alpha.ui.activity.SetNewPswActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ForgotPswTest extends AppTest {

    /**
     * Goes from the login screen through the forgot link to the forgot screen and types the
     * account in; the account need not exist on the server.
     */
    static ForgotPswActivity forgotScreen(String account) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forgot_psw);
        ForgotPswActivity forgot = AppHost.follow(login, ForgotPswActivity.class);
        type(forgot, R.id.et_forget_account, account);
        return forgot;
    }

    @Test
    public void resetThePasswordWithTheTextedCodeThenLogInWithTheNewOne() {
        AppHost.server().seedUser("forgot@g1.test", "abc12345");
        ForgotPswActivity forgot = forgotScreen("forgot@g1.test");
        click(forgot, R.id.bt_send);
        assertTrue(toastShows("验证码已发送"));
        type(forgot, R.id.et_ver_code, AppHost.server().lastCode("forgot@g1.test"));
        click(forgot, R.id.bt_next);

        SetNewPswActivity set = AppHost.follow(forgot, SetNewPswActivity.class);
        type(set, R.id.et_new_psw, "new12345");
        type(set, R.id.et_repeat_psw, "new12345");
        click(set, R.id.bt_update);
        assertTrue(toastShows("密码设置成功"));
        assertTrue(set.isFinishing());

        // Finishing the set screen starts LoginActivity, which the test follows to log in with the
        // new password.
        LoginActivity login = AppHost.follow(set, LoginActivity.class);
        LoginTest.submit(login, "forgot@g1.test", "new12345");
        assertTrue(AppHost.waitFor(login::isFinishing));
    }

    @Test
    public void unknownAccountAndWrongCodeAreRefused() {
        AppHost.server().seedUser("13910000022", "abc12345");
        // Only 13910000022 is seeded, so the server has no account 13910000021.
        ForgotPswActivity forgot = forgotScreen("13910000021");
        click(forgot, R.id.bt_send);
        assertTrue(toastShows("账号不存在"));

        type(forgot, R.id.et_forget_account, "13910000022");
        click(forgot, R.id.bt_send);
        assertTrue(toastShows("验证码已发送"));
        // 1 is not the code the server sent, so the next screen must not open.
        type(forgot, R.id.et_ver_code, "1");
        click(forgot, R.id.bt_next);
        assertTrue(toastShows("验证码错误"));
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }
}
