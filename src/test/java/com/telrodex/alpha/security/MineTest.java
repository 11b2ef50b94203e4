/*
 * Checks the mine tab of MainActivity for a fresh account: the masked user name, the real-name
 * state, the extras handed to the security centre and the real-name form, and the web pages for
 * rewards and invitations rendered from AppHost's server.
 */
package com.telrodex.alpha.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.AQZXActivity;
import com.telrodex.alpha.ui.activity.BannerDetailsActivity;
import com.telrodex.alpha.ui.activity.MainActivity;
import com.telrodex.alpha.ui.activity.SMRZActivity;

import org.junit.Test;

public class MineTest extends AppTest {

    @Test
    public void mineTabShowsTheUserAndOpensTheSecurityCentreAndRealNameFormWithTheServersState() {
        AppHost.login("13920000001", Screens.PASSWORD);
        MainActivity main = AppHost.mineTab();

        // The phone is masked as its first three digits, five asterisks and its last three:
        // 13920000001 becomes 139*****001.
        assertEquals("139*****001", ((TextView) main.findViewById(R.id.tv_mine_username)).getText().toString());
        assertEquals("未实名", ((TextView) main.findViewById(R.id.tv_sm_state)).getText().toString());
        AppHost.click(main, R.id.rl_secure);
        Intent secure = AppHost.nextStarted(main, AQZXActivity.class);
        assertTrue(secure.getBooleanExtra("mobileAuth", false));
        assertEquals("13920000001", secure.getStringExtra("mobile"));
        // The default is true, so the extra must be present and false for an account with no
        // email.
        assertFalse(secure.getBooleanExtra("mailAuth", true));
        AppHost.click(main, R.id.rl_real_name);
        // An unverified account passes 0 as real_name.
        assertEquals("0", AppHost.nextStarted(main, SMRZActivity.class).getStringExtra("real_name"));
    }

    @Test
    public void myRewardAndInviteOpenTheUsersOwnPagesAndTheInviteSharesTheirLink() {
        AppHost.login("13920000002", Screens.PASSWORD);
        MainActivity main = AppHost.mineTab();
        AppHost.click(main, R.id.rl_my_reward);
        WebView income = (WebView) AppHost.follow(main, BannerDetailsActivity.class).findViewById(R.id.wv_banner);
        // Both pages load in the same WebView screen and differ only by the route after #.
        assertTrue(shadowOf(income).getLastLoadedUrl().endsWith("#/myIncome"));
        String page = AppHost.page(income);
        assertTrue(page.contains("账户: 13920000002") && page.contains("<td>注册奖励</td><td>100 CANDY</td>"));

        AppHost.click(main, R.id.rl_invite);
        BannerDetailsActivity invite = AppHost.follow(main, BannerDetailsActivity.class);
        WebView web = (WebView) invite.findViewById(R.id.wv_banner);
        assertTrue(shadowOf(web).getLastLoadedUrl().trim().endsWith("#/invite"));
        // Clicking the page's share button starts a chooser, and the link travels in the wrapped
        // intent's EXTRA_TEXT.
        AppHost.tapPageButton(web, "分享邀请链接");
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared link must equal the one the page shows.
        assertTrue(AppHost.page(web).contains("邀请链接: " + link + "</p>"));
    }
}
