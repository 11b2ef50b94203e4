/*
 * Checks the security centre for an account with only a phone: a masked phone with a change link,
 * placeholders for email and Google, and which screen each row opens.
 */
package com.telrodex.alpha.security;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.AQZXActivity;
import com.telrodex.alpha.ui.activity.FirstBindingActivity;
import com.telrodex.alpha.ui.activity.GoogleBindingActivity;
import com.telrodex.alpha.ui.activity.PhoneBindingActivity;

import org.junit.Test;

public class SecurityCentreTest extends AppTest {

    private static String text(AQZXActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsWhatIsBoundAndOpensTheChangeOrFirstBindingScreen() {
        AQZXActivity centre = Screens.securityCentre("13920000002");

        assertEquals("139*****002", text(centre, R.id.tv_secure_phone_number));
        assertEquals("去修改", text(centre, R.id.tv_phone_binding_state));
        // --- marks an email that has never been bound.
        assertEquals("---", text(centre, R.id.tv_secure_email_number));
        assertEquals("未绑定", text(centre, R.id.tv_google_state));
        AppHost.click(centre, R.id.rl_phone_binding);
        // The bound phone is passed on unmasked.
        assertEquals("13920000002", AppHost.nextStarted(centre, PhoneBindingActivity.class).getStringExtra("mobile"));
        AppHost.click(centre, R.id.rl_email_binding);
        // With no email bound, the email row opens the first-binding screen flagged email instead
        // of a change screen.
        assertEquals("email", AppHost.nextStarted(centre, FirstBindingActivity.class).getStringExtra("flag"));
        AppHost.click(centre, R.id.rl_google_binding);
        // Google is unbound, so its row opens the binding screen.
        AppHost.nextStarted(centre, GoogleBindingActivity.class);
    }
}
