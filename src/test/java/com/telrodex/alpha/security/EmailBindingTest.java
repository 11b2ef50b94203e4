/*
 * Walks the two-step email change from the security centre: first the current email is verified,
 * then a new one, with codes read back from AppHost's server. The second test verifies the old
 * email through a code sent to the bound phone instead.
 */
package com.telrodex.alpha.security;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.AQZXActivity;
import com.telrodex.alpha.ui.activity.EmailBindingActivity;
import com.telrodex.alpha.ui.activity.EmailBindingNextActivity;
import com.telrodex.alpha.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class EmailBindingTest extends AppTest {

    @Test
    public void oldEmailsCodeThenNewEmailsCodeChangeTheBoundEmail() {
        AQZXActivity centre = Screens.securityCentre("ga@g2.test");
        AppHost.click(centre, R.id.rl_email_binding);
        EmailBindingActivity first = AppHost.follow(centre, EmailBindingActivity.class);

        AppHost.click(first, R.id.tv_email_binding_send);
        // Waiting for the send button to be disabled gives the request time to reach the server
        // before lastCode is read.
        AppHost.waitFor(() -> !first.findViewById(R.id.tv_email_binding_send).isEnabled());
        AppHost.type(first, R.id.et_email_binding_code, AppHost.server().lastCode("ga@g2.test"));
        AppHost.click(first, R.id.btn_email_binding_next);
        // 0 is View.VISIBLE, so this waits for the progress bar to hide once the reply arrives.
        AppHost.waitFor(() -> first.findViewById(R.id.pb_email_bind).getVisibility() != 0);
        EmailBindingNextActivity next = AppHost.follow(first, EmailBindingNextActivity.class);

        AppHost.type(next, R.id.et_email_binding_next, "hb@g2.test");
        // Clears older toasts so the wait below matches only the send for the new address.
        ShadowToast.reset();
        AppHost.click(next, R.id.tv_email_binding_next_send);
        AppHost.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.type(next, R.id.et_email_binding_next_code, AppHost.server().lastCode("hb@g2.test"));
        AppHost.click(next, R.id.btn_email_next_binding_sure);
        AppHost.waitFor(next::isFinishing);
        AppHost.nextStarted(next, MainActivity.class);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        AQZXActivity after = AppHost.securityCentre();
        assertEquals("h*****@g2.test", ((TextView) after.findViewById(R.id.tv_secure_email_number)).getText().toString());
    }

    @Test
    public void theOldEmailCanBeVerifiedWithACodeSentToTheBoundPhone() {
        AQZXActivity centre = Screens.securityCentre("13920000035", "eb@g3.test");
        AppHost.click(centre, R.id.rl_email_binding);
        EmailBindingActivity first = AppHost.follow(centre, EmailBindingActivity.class);
        // The phone's latest code before the switch, kept so newCode can tell a fresh send from
        // it.
        String old = AppHost.server().lastCode("13920000035");

        // Moves verification from the email to the bound phone.
        AppHost.click(first, R.id.tv_email_binding_switch);
        AppHost.click(first, R.id.tv_email_binding_send);
        AppHost.type(first, R.id.et_email_binding_code, Screens.newCode("13920000035", old));
        AppHost.click(first, R.id.btn_email_binding_next);
        AppHost.follow(first, EmailBindingNextActivity.class);
    }
}
