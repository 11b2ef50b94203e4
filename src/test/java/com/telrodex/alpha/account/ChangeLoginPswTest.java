/*
 * Changes a logged-in account's password from the security centre and checks that the server then
 * accepts only the new one. A non-conforming new password and a wrong old one are each refused,
 * and the screen stays open. Each test uses its own account number because the stub server is kept
 * for the whole run.
 */
package com.telrodex.alpha.account;

import static com.telrodex.alpha.AppHost.click;
import static com.telrodex.alpha.account.Screens.toastShows;
import static com.telrodex.alpha.AppHost.type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.AQZXActivity;
import com.telrodex.alpha.ui.activity.ChangeLoginPswActivity;
import com.telrodex.alpha.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChangeLoginPswTest extends AppTest {

    /**
     * Opens the change screen for an account whose password is abc12345, which the tests then give
     * as the old password.
     */
    static ChangeLoginPswActivity changeScreen(String account) {
        AQZXActivity secure = Screens.securityCentre(account, "abc12345");
        click(secure, R.id.rl_xgdlmm);
        return AppHost.follow(secure, ChangeLoginPswActivity.class);
    }

    /**
     * The new password is typed into both the new and the repeat fields, so a mismatch between
     * them is never what the server or screen sees.
     */
    static void submit(ChangeLoginPswActivity change, String old, String psw) {
        type(change, R.id.et_old_psw, old);
        type(change, R.id.et_new_psw, psw);
        type(change, R.id.et_repeat_psw, psw);
        click(change, R.id.bt_update);
    }

    @Test
    public void changeThePasswordThenOnlyTheNewOneLogsIn() {
        ChangeLoginPswActivity change = changeScreen("13910000031");
        submit(change, "abc12345", "new12345");
        assertTrue(toastShows("修改成功"));
        assertTrue(change.isFinishing());

        // A fresh login screen tries the old password first and then the new one on the same
        // screen, which stays open after the refusal.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginTest.submit(login, "13910000031", "abc12345");
        assertTrue(toastShows("账号或密码错误"));
        LoginTest.submit(login, "13910000031", "new12345");
        assertTrue(AppHost.waitFor(login::isFinishing));
    }

    @Test
    public void wrongOldPasswordAndNonConformingNewOneAreRefused() {
        ChangeLoginPswActivity change = changeScreen("13910000032");
        // The old password is right here, so the refusal comes from the all-digit new one.
        submit(change, "abc12345", "12345678");
        assertTrue(toastShows("密码不符合规范"));
        submit(change, "abc99999", "new12345");
        assertTrue(toastShows("原密码错误"));
        assertFalse(change.isFinishing());
    }
}
