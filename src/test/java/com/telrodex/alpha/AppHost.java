package com.telrodex.alpha;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.telrodex.alpha.ui.activity.AQZXActivity;
import com.telrodex.alpha.ui.activity.LoginActivity;
import com.telrodex.alpha.ui.activity.MainActivity;
import com.telrodex.alpha.utils.CommonUtil;

import com.telrodex.alpha.stub.StubServer;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The host's part for tests and the start: the stand-in server, the setting that points the app at it, the looper. */
public final class AppHost {
    /**
     * Set once by server() and kept for the whole JVM, so every test class shares one server and
     * one "alpha.server" setting.
     */
    private static StubServer server;

    private AppHost() {
    }

    /** Starts the stand-in server once and points the app at it; call before any app class is used. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = new StubServer();
                // The app finds its server through "alpha.server", so this must be set before any
                // app class reads it; start() returns the address to use.
                System.setProperty("alpha.server", server.start());
            } catch (Exception e) {
                // Rethrown unchecked so a failed start fails the @BeforeClass instead of letting
                // tests run with no server.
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
        // The deadline is on the wall clock, not the looper's, because each round moves the
        // looper's clock on faster than real time passes.
        long end = System.currentTimeMillis() + 10000;
        // Runs what is already posted first, so a condition that already holds returns without
        // moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
        while (System.currentTimeMillis() < end) {
            if (condition.getAsBoolean()) {
                return true;
            }
            // Moves the looper on 50 ms, then sleeps 20 ms so network threads can answer. Ten
            // seconds is at most about 500 rounds, which move the looper's clock on by up to 25 s.
            idleFor(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller; the wait counts as not met.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /**
     * Waits until every request the app has sent is answered and the answer handled on the main
     * thread, so that an answer still on its way cannot land after a later step. An answer that
     * sends a further request is waited on through that request too.
     */
    public static boolean answered() {
        Dispatcher requests = OkGo.getInstance().getOkHttpClient().dispatcher();
        return waitFor(() -> {
            if (requests.runningCallsCount() + requests.queuedCallsCount() > 0) {
                return false;
            }
            // Hands finished answers to the main thread. A handler may send a further request, so
            // the counts are checked again after it.
            shadowOf(Looper.getMainLooper()).idle();
            return requests.runningCallsCount() + requests.queuedCallsCount() == 0;
        });
    }

    /** Lets the main looper's clock run on, as time passes on a device. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Takes every screen still open through pause, stop and destroy, as the system does when the
     * app goes away: what they hold open (sockets, timers, event subscriptions) ends with them.
     */
    public static void closeScreens() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        ActivityLifecycleMonitor screens = ActivityLifecycleMonitorRegistry.getInstance();
        // Pause comes first, as on a device, so the stages below see every screen moved on.
        for (Activity screen : screens.getActivitiesInStage(Stage.RESUMED)) {
            instrumentation.callActivityOnPause(screen);
        }
        // Read after the pauses, so PAUSED now holds the screens just paused; STARTED holds
        // screens started but never resumed.
        for (Stage stage : new Stage[] {Stage.STARTED, Stage.PAUSED}) {
            for (Activity screen : screens.getActivitiesInStage(stage)) {
                instrumentation.callActivityOnStop(screen);
            }
        }
        // CREATED holds screens never started; STOPPED now holds every screen stopped above.
        for (Stage stage : new Stage[] {Stage.CREATED, Stage.STOPPED}) {
            for (Activity screen : screens.getActivitiesInStage(stage)) {
                instrumentation.callActivityOnDestroy(screen);
            }
        }
        // Runs what the destroys posted, so it cannot run inside a later test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers the account on the stand-in server and logs in through LoginActivity; returns the session token. */
    public static String login(String account, String password) {
        // Seeded first, so the account exists when LoginActivity sends it.
        server().seedUser(account, password);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_psw)).setText(password);
        // ButterKnife ignores clicks until a posted message has re-enabled them after the last one
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.bt_login).performClick();
        // A finishing login screen is the app's sign of success; a refused login keeps it open and
        // fails here after ten seconds.
        if (!waitFor(login::isFinishing)) {
            throw new AssertionError("login did not finish");
        }
        return CommonUtil.getToken(login);
    }

    /** Waits for the next activity that the given one starts, skipping permission requests; returns its intent. */
    public static Intent nextStarted(Activity from, Class<? extends Activity> expected) {
        // A one-slot array, so the lambda can hand the intent out.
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
        // Null means nothing was started within ten seconds. The component cannot be null here,
        // because intents without one were skipped.
        if (next[0] == null || !expected.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next[0]);
        }
        return next[0];
    }

    /** Waits for the next activity that the given one starts and starts it, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // The started intent goes to the new activity, so it gets the extras the app sent.
        return Robolectric.buildActivity(expected, nextStarted(from, expected)).setup().get();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks as a user does; the looper runs around it, as ButterKnife ignores a click until a post has released the last one. */
    public static void click(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
        // Runs what the click posted, such as a request or a screen change.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens MainActivity on its "mine" tab and waits for the user's info. */
    public static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rl_setting);
        // Lets the tab switch's delayed posts run before the spinner is checked.
        idleFor(1500);
        View spinner = main.findViewById(R.id.pb_mine);
        // The spinner hides once the user's info has been answered.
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

    /** The page a web view has loaded, fetched as the web view fetches it: its address, with the headers the app added. */
    public static String page(WebView web) {
        return fetch(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastAdditionalHttpHeaders());
    }

    /** Fetches an address as a browser does, with the given headers (or none); returns the body. */
    public static String fetch(String url, Map<String, String> headers) {
        Request.Builder request = new Request.Builder().url(url);
        if (headers != null) {
            // A null header value is sent as empty, because OkHttp refuses null values.
            headers.forEach((name, value) -> request.header(name, value == null ? "" : value));
        }
        // A new client, not OkGo's, so this fetch is never counted by answered().
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Taps the first button whose label matches on the page a web view shows; returns its label.
     * Robolectric's web view runs no script, so the calls in the button's onclick, app.method() or
     * app.method('text'), are made as the page's script would make them: on the object the app
     * added as "app", through its methods open to pages (@JavascriptInterface), in order.
     */
    public static String tapPageButton(WebView web, String label) {
        // The label is matched as a regex, so characters such as '(' or '.' in it act as regex
        // syntax. Only a double-quoted onclick with no quote inside matches.
        Matcher button = Pattern.compile("<button onclick=\"([^\"]*)\">(" + label + ")</button>").matcher(page(web));
        if (!button.find()) {
            throw new AssertionError("the page has no button " + label);
        }
        // &amp; is replaced last, so "&amp;lt;" becomes "&lt;", not "<".
        String onclick = button.group(1).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
        Object bridge = shadowOf(web).getJavascriptInterface("app");
        // Matches app.name() or app.name('text'), with backslash escapes in the text. For example,
        // app.copy('a\'b') gives the method copy and the text a\'b, which is passed on as a'b.
        Matcher call = Pattern.compile("app\\.(\\w+)\\((?:'((?:[^'\\\\]|\\\\.)*)')?\\)").matcher(onclick);
        while (call.find()) {
            try {
                String text = call.group(2);
                // A call with text looks up name(String) and one without looks up name(); no other
                // overload is found.
                Method method = text == null ? bridge.getClass().getMethod(call.group(1)) : bridge.getClass().getMethod(call.group(1), String.class);
                // Only @JavascriptInterface methods can be reached from a page's script, so any
                // other method is refused here too.
                if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                    throw new AssertionError(call.group(1) + " is not open to pages");
                }
                method.invoke(bridge, text == null ? new Object[0] : new Object[]{text.replaceAll("\\\\(.)", "$1")});
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        // Runs what the bridge methods posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        return button.group(2);
    }
}
