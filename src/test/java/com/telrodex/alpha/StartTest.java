/*
 * Checks the app's first screens against the stub server. The splash screen hands over to
 * MainActivity, whose shop tab lists projects that open the chart screen. An account that is
 * logged in and has a red packet on offer gets the packet dialog, which leads to the assets
 * screen. AppTest provides the server and closes the screens after each test.
 */
package com.telrodex.alpha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telrodex.alpha.kline.ui.K_Activity;
import com.telrodex.alpha.ui.activity.AssetsActivity;
import com.telrodex.alpha.ui.activity.MainActivity;
import com.telrodex.alpha.ui.activity.SplashActivity;
import com.telrodex.alpha.widget.RedPacketDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {

    @Test
    public void splashOpensMainOnTheShopTabFilledFromTheServer() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.idleFor(1500);
        assertTrue(splash.isFinishing());
        MainActivity main = AppHost.follow(splash, MainActivity.class);

        RecyclerView projects = (RecyclerView) main.findViewById(R.id.rv_project);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("shop").isVisible());
        // Waits until the list has an adapter with items and row 0 has been laid out, because
        // findViewHolderForAdapterPosition returns null before then and the click below needs that
        // row.
        assertTrue(AppHost.waitFor(() -> projects.getAdapter() != null && projects.getAdapter().getItemCount() > 0
                && projects.findViewHolderForAdapterPosition(0) != null));
        projects.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rootView).performClick();
        Intent chart = AppHost.nextStarted(main, K_Activity.class);
        // The chart screen is expected to receive the first row's coin and market as extras: ETH
        // and BTC.
        assertEquals("ETH", chart.getStringExtra("coinName"));
        assertEquals("BTC", chart.getStringExtra("coinMarket"));
    }

    @Test
    public void theShopTabOffersTheRedPacketOfferedToTheAccount() {
        AppHost.login("13900000020", "abc12345");
        // The offer is made after login and before MainActivity is built, so the shop tab's
        // request for this account sees it.
        AppHost.server().offerRedPacket("13900000020");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RedPacketDialog && ShadowDialog.getLatestDialog().isShowing()));

        // the closed packet is what shows; tapping it opens it to its exchange button, which leads to the assets
        android.app.Dialog packet = ShadowDialog.getLatestDialog();
        assertTrue(packet.findViewById(R.id.lay_redpacket).isShown());
        assertFalse(packet.findViewById(R.id.btn_exchange).isShown());
        packet.findViewById(R.id.lay_redpacket).performClick();
        assertTrue(packet.findViewById(R.id.btn_exchange).isShown());
        packet.findViewById(R.id.btn_exchange).performClick();
        assertFalse(packet.isShowing());
        // The exchange button's screen is started from MainActivity, the dialog's host, so that is
        // where the intent is looked for.
        AppHost.nextStarted(main, AssetsActivity.class);
    }
}
