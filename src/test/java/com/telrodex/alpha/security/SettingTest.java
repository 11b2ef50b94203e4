/*
 * Robolectric tests of the settings screen and of MainActivity's release check, run against the
 * stub server. settings() logs in the given account, opens the mine tab, taps the settings icon
 * and follows SettingActivity. The tests cover log-out, clearing the cache, the version row, the
 * update log and the update dialog. Tests that publish a newer release restore release 1 "1.0" in
 * a finally block, so no other test finds a newer version.
 */
package com.telrodex.alpha.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.stub.StubServer;
import com.telrodex.alpha.ui.activity.GxrzActivity;
import com.telrodex.alpha.ui.activity.LoginActivity;
import com.telrodex.alpha.ui.activity.MainActivity;
import com.telrodex.alpha.ui.activity.SettingActivity;
import com.telrodex.alpha.utils.CommonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SettingTest extends AppTest {

    private static SettingActivity settings(String account) {
        // Each test passes a different account number, and all of them use the shared password.
        AppHost.login(account, Screens.PASSWORD);
        MainActivity main = AppHost.mineTab();
        AppHost.click(main, R.id.iv_setting);
        return AppHost.follow(main, SettingActivity.class);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void logOutEndsTheSessionAndOpensLogin() {
        SettingActivity settings = settings("13920000010");

        AppHost.click(settings, R.id.tv_exit);
        // Log-out finishes the settings screen, starts LoginActivity and leaves no stored token.
        assertTrue(AppHost.waitFor(settings::isFinishing));
        AppHost.nextStarted(settings, LoginActivity.class);
        assertEquals(null, CommonUtil.getToken(settings));
        MainActivity main = AppHost.mineTab();
        // signed out, the mine tab's request is answered once and asks no more
        assertTrue(AppHost.answered());
        assertEquals(main.getString(R.string.click_to_sign_in), text(main, R.id.tv_user));
        assertTrue(main.findViewById(R.id.tv_user).isShown());
    }

    @Test
    public void clearCacheEmptiesTheCacheDirectory() throws IOException {
        // A 2048-byte file in the cache directory makes the size read 2048 / 1024 = 2.00K. The
        // try-with-resources closes the file before the settings screen measures it.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic"))) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = settings("13920000011");
        assertEquals("2.00K", text(settings, R.id.tv_clear_cache));

        AppHost.click(settings, R.id.rl_clear_cache);
        // Clearing takes effect at once, so the label is checked without waiting.
        assertEquals("0B", text(settings, R.id.tv_clear_cache));
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionShowsNoUpdatePointWhenTheServersVersionIsNotNewer() {
        SettingActivity settings = settings("13920000012");
        // Waits until the version request is answered. The server's release 1.0 is no newer than
        // the app's V1.0, so the update point stays hidden.
        assertTrue(AppHost.answered());

        assertEquals("V1.0", text(settings, R.id.tv_version_num));
        assertEquals(View.GONE, settings.findViewById(R.id.iv_update_point).getVisibility());
        AppHost.click(settings, R.id.rl_version_update);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateLogListsTheServersVersions() {
        SettingActivity settings = settings("13920000013");
        StubServer server = AppHost.server();
        try {
            // Publishes 1.2.0 as a release that is not forced, so the log has more than one entry.
            server.publishRelease(4, "1.2.0", "新增功能", false);
            AppHost.click(settings, R.id.rl_update_log);
            GxrzActivity log = AppHost.follow(settings, GxrzActivity.class);

            RecyclerView list = (RecyclerView) log.findViewById(R.id.rcv);
            assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() > 1));
            // findViewById on the activity returns the first matching view, which after this
            // layout is the top row.
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            // the newest release first
            assertEquals("示例应用 V1.2.0", text(log, R.id.tv_version));
            assertEquals("新增功能", text(log, R.id.tv_details));
        } finally {
            // Restores 1.0 as the latest release.
            server.publishRelease(1, "1.0", "首个版本", false);
        }
    }

    /** Waits for MainActivity's update dialog naming the release; returns the dialog. */
    private static Dialog updateDialog(String versionName) {
        // Polls until the latest dialog is showing and its version view names the given release.
        // Dialogs without that view fail the null check and are not matched.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_version) != null
                && versionName.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_version)).getText().toString())));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewerReleaseOffersAnUpdateThatAForcedReleaseDoesNotLetTheUserSkip() {
        StubServer server = AppHost.server();
        try {
            server.publishRelease(2, "1.1.0", "修复问题", false);
            // a main screen closed before its first check asks no more
            Robolectric.buildActivity(MainActivity.class).setup().destroy();
            AppHost.idleFor(1000);
            assertTrue(AppHost.answered());
            // No dialog shown so far carries the update-version view.
            assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.tv_update_version) != null));
            MainActivity optional = Robolectric.buildActivity(MainActivity.class).setup().get();
            Dialog offer = updateDialog("1.1.0");
            offer.findViewById(R.id.btn_version_update).performClick();
            // The update button starts an activity whose data is the server's APK address.
            String download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
            assertEquals(System.getProperty("alpha.server") + "/app.apk", download);
            // Cancelling an optional update only closes the dialog; the main screen stays open.
            offer.findViewById(R.id.btn_version_cancel).performClick();
            assertFalse(offer.isShowing());
            assertFalse(optional.isFinishing());
            assertTrue(AppHost.answered());

            // The same check with a forced release: cancelling now finishes the main screen.
            server.publishRelease(3, "2.0.0", "必须更新", true);
            MainActivity forced = Robolectric.buildActivity(MainActivity.class).setup().get();
            updateDialog("2.0.0").findViewById(R.id.btn_version_cancel).performClick();
            assertTrue(forced.isFinishing());
        } finally {
            server.publishRelease(1, "1.0", "首个版本", false);
        }
    }
}
