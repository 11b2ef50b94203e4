/*
 * Binds and unbinds Google authentication through the security centre, each step needing an SMS
 * code from AppHost's server and a time-based code computed from the secret the binding screen
 * shows. The bind helper is shared, and the second test keeps the secret it displayed to produce
 * the code the unbind screen asks for.
 */
package com.telrodex.alpha.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.stub.StubServer;
import com.telrodex.alpha.ui.activity.AQZXActivity;
import com.telrodex.alpha.ui.activity.GoogleBindingActivity;
import com.telrodex.alpha.ui.activity.GoogleUnbindActivity;
import com.telrodex.alpha.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GoogleAuthTest extends AppTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Binds Google authentication from the security centre with an SMS code; returns the binding screen. */
    private static GoogleBindingActivity bind(String phone) {
        AQZXActivity centre = Screens.securityCentre(phone);
        AppHost.click(centre, R.id.rl_google_binding);
        GoogleBindingActivity binding = AppHost.follow(centre, GoogleBindingActivity.class);
        // The secret arrives asynchronously; a 16-character value in the key field means it has
        // loaded.
        assertTrue(AppHost.waitFor(() -> text(binding, R.id.tv_google_key).length() == 16));

        // Cleared so the wait below sees the toast from this send, not an older one.
        ShadowToast.reset();
        AppHost.click(binding, R.id.tv_google_binding_send);
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        AppHost.type(binding, R.id.et_google_binding_code, AppHost.server().lastCode(phone));
        // StubServer.googleCode derives the code from the displayed secret and the current clock,
        // as an authenticator app would.
        AppHost.type(binding, R.id.et_google_code, StubServer.googleCode(text(binding, R.id.tv_google_key), System.currentTimeMillis()));
        AppHost.click(binding, R.id.btn_google_binding);
        AppHost.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        return binding;
    }

    @Test
    public void theShownSecretsCodeAndAnSmsCodeBindGoogleAuthentication() {
        GoogleBindingActivity binding = bind("13920000005");

        // A successful bind moves straight on to the unbind screen.
        AppHost.nextStarted(binding, GoogleUnbindActivity.class);
        AQZXActivity after = AppHost.securityCentre();
        assertEquals("已绑定", text(after, R.id.tv_google_state));
    }

    @Test
    public void theUnbindScreenSwitchesItOffAndUnbindsWithBothCodes() {
        // The secret is kept because the unbind step needs a fresh code derived from it.
        String secret = text(bind("13920000006"), R.id.tv_google_key);
        AQZXActivity centre = AppHost.securityCentre();
        AppHost.click(centre, R.id.rl_google_binding);
        GoogleUnbindActivity unbind = AppHost.follow(centre, GoogleUnbindActivity.class);
        // The default is true, so this passes only if the extra is present and false.
        assertFalse(unbind.getIntent().getBooleanExtra("googleAuthIsOpen", true));

        AppHost.click(unbind, R.id.iv_switch_google_validate);
        assertTrue(AppHost.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));
        // Drops the 设置成功 toast so the next wait is for the SMS send.
        ShadowToast.reset();
        AppHost.click(unbind, R.id.tv_google_unbind_send);
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        AppHost.type(unbind, R.id.et_unbind_code, AppHost.server().lastCode("13920000006"));
        AppHost.type(unbind, R.id.et_unbind_google_code, StubServer.googleCode(secret, System.currentTimeMillis()));
        AppHost.click(unbind, R.id.btn_google_unbind);
        AppHost.waitFor(unbind::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        AppHost.nextStarted(unbind, MainActivity.class);
        // Unbinding is confirmed by the security centre reloading its state.
        assertEquals("未绑定", text(AppHost.securityCentre(), R.id.tv_google_state));
    }
}
