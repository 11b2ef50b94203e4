package com.telrodex.alpha;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.telrodex.alpha.ui.activity.MainActivity;
import com.telrodex.alpha.ui.activity.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void splashOpensMainOnTheShopTabFilledFromTheServer() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.idleFor(1500);
        assertTrue(splash.isFinishing());
        MainActivity main = AppHost.follow(splash, MainActivity.class);

        RecyclerView projects = (RecyclerView) main.findViewById(R.id.rv_project);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("shop").isVisible());
        assertTrue(AppHost.waitFor(() -> projects.getAdapter() != null && projects.getAdapter().getItemCount() > 0));
    }
}
