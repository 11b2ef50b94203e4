package com.telrodex.alpha;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.telrodex.alpha.ui.activity.AQZXActivity;
import com.telrodex.alpha.ui.activity.LoginActivity;
import com.telrodex.alpha.ui.activity.MainActivity;
import com.telrodex.alpha.utils.CommonUtil;

import com.telrodex.alpha.stub.StubServer;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The host's part for tests and the start: the stand-in server, the setting that points the app at it, the looper. */
public final class AppHost {
    private static StubServer server;

    private AppHost() {
    }

    /** Starts the stand-in server once and points the app at it; call before any app class is used. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = new StubServer();
                System.setProperty("alpha.server", server.start());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /**
     * Waits as a user does, for at most ten seconds: real time passes and the main looper's clock
     * runs on for delayed posts, until the condition holds; returns whether it held.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (System.currentTimeMillis() < end) {
            if (condition.getAsBoolean()) {
                return true;
            }
            idleFor(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Lets the main looper's clock run on, as time passes on a device. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Registers the account on the stand-in server and logs in through LoginActivity; returns the session token. */
    public static String login(String account, String password) {
        server().seedUser(account, password);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_psw)).setText(password);
        // ButterKnife ignores clicks until a posted message has re-enabled them after the last one
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.bt_login).performClick();
        if (!waitFor(login::isFinishing)) {
            throw new AssertionError("login did not finish");
        }
        return CommonUtil.getToken(login);
    }

    /** Waits for the next activity that the given one starts, skipping permission requests; returns its intent. */
    public static Intent nextStarted(Activity from, Class<? extends Activity> expected) {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            // permission requests are started as intents without a component
            while (intent != null && intent.getComponent() == null) {
                intent = shadowOf(from).getNextStartedActivity();
            }
            next[0] = intent;
            return intent != null;
        });
        if (next[0] == null || !expected.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next[0]);
        }
        return next[0];
    }

    /** Waits for the next activity that the given one starts and starts it, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, nextStarted(from, expected)).setup().get();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks as a user does; the looper runs around it, as ButterKnife ignores a click until a post has released the last one. */
    public static void click(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens MainActivity on its "mine" tab and waits for the user's info. */
    public static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rl_setting);
        idleFor(1500);
        View spinner = main.findViewById(R.id.pb_mine);
        if (!waitFor(() -> spinner.getVisibility() != View.VISIBLE)) {
            throw new AssertionError("the mine tab did not load");
        }
        return main;
    }

    /** Opens the security centre from the "mine" tab, as the user does. */
    public static AQZXActivity securityCentre() {
        MainActivity main = mineTab();
        click(main, R.id.rl_secure);
        return follow(main, AQZXActivity.class);
    }
}
