package com.telrodex.alpha.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.AQZXActivity;
import com.telrodex.alpha.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The user's hands for this package's tests. */
final class Screens {
    private Screens() {
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks and lets the main looper run, so the click-debounce of ButterKnife is released for the next click. */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean toastShows(String text) {
        return AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the screen to start another (e.g. on the server's answer) and starts that one. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        assertTrue(AppHost.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        return AppHost.follow(from, expected);
    }

    /** Opens MainActivity on the "mine" tab and waits for the user's info. */
    static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rl_setting);
        AppHost.idleFor(1500);
        View spinner = main.findViewById(R.id.pb_mine);
        assertTrue(AppHost.waitFor(() -> spinner.getVisibility() != View.VISIBLE));
        return main;
    }

    /** Logs in, then opens the security centre from the "mine" tab as the user does. */
    static AQZXActivity securityCentre(String account, String password) {
        AppHost.login(account, password);
        MainActivity main = mineTab();
        click(main, R.id.rl_secure);
        return AppHost.follow(main, AQZXActivity.class);
    }
}
