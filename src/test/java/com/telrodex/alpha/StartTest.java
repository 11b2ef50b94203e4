package com.telrodex.alpha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telrodex.alpha.kline.ui.K_Activity;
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
        assertTrue(AppHost.waitFor(() -> projects.getAdapter() != null && projects.getAdapter().getItemCount() > 0
                && projects.findViewHolderForAdapterPosition(0) != null));
        projects.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rootView).performClick();
        Intent chart = AppHost.nextStarted(main, K_Activity.class);
        assertEquals("ETH", chart.getStringExtra("coinName"));
        assertEquals("BTC", chart.getStringExtra("coinMarket"));
    }

    @Test
    public void theShopTabOffersTheRedPacketOfferedToTheAccount() {
        AppHost.login("13900000020", "abc12345");
        AppHost.server().offerRedPacket("13900000020");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RedPacketDialog && ShadowDialog.getLatestDialog().isShowing()));
    }
}
