/*
 * Binds an email to an account logged in by phone number. The test sends a code to the email and
 * one to the phone, reads both back from the stub server, and submits them. It then checks that
 * the security centre is opened with the email marked as bound.
 */
package com.telrodex.alpha.account;

import static com.telrodex.alpha.AppHost.click;
import static com.telrodex.alpha.account.Screens.toastShows;
import static com.telrodex.alpha.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.AQZXActivity;
import com.telrodex.alpha.ui.activity.FirstBindingActivity;
import com.telrodex.alpha.ui.activity.MainActivity;

import org.junit.Test;

public class FirstBindingTest extends AppTest {

    @Test
    public void aPhoneUserBindsAnEmailWithCodesToBothAndTheSecurityCentreThenShowsIt() {
        AQZXActivity secure = Screens.securityCentre("13910000051", "abc12345");
        click(secure, R.id.rl_email_binding);
        FirstBindingActivity bind = AppHost.follow(secure, FirstBindingActivity.class);

        type(bind, R.id.et_first_bind, "bind@g1.test");
        click(bind, R.id.tv_email_first_binding_send);
        assertTrue(toastShows("验证码已发送"));
        View phoneSend = bind.findViewById(R.id.tv_phone_first_binding_send);
        click(bind, R.id.tv_phone_first_binding_send);
        // The phone code gets no toast check; instead the test waits for the phone send button to
        // become disabled.
        assertTrue(AppHost.waitFor(() -> !phoneSend.isEnabled()));
        type(bind, R.id.et_first_email_code, AppHost.server().lastCode("bind@g1.test"));
        type(bind, R.id.et_first_phone_code, AppHost.server().lastCode("13910000051"));
        click(bind, R.id.btn_email_binding_sure);
        assertTrue(toastShows("绑定成功"));
        assertTrue(bind.isFinishing());
        AppHost.follow(bind, MainActivity.class);

        // A fresh mine tab loads the user's info again from the server, so the security centre's
        // extras below reflect the new binding.
        MainActivity main = AppHost.mineTab();
        click(main, R.id.rl_secure);
        // click has already run the looper, so the intent is read at once with no wait.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("mailAuth", false));
        assertEquals("bind@g1.test", next.getStringExtra("email"));
    }
}
