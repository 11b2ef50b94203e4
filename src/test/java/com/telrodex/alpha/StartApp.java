/*
 * Builds SplashActivity once the server is running and its address is set, runs the looper clock
 * past the splash delay, follows the started intent into MainActivity, and lets that screen settle
 * before drawing it. Nothing is asserted, so the run's only output is the printed lines and the
 * image.
 */
package com.telrodex.alpha;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.telrodex.alpha.ui.activity.MainActivity;
import com.telrodex.alpha.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in its host: the stand-in server on loopback, SplashActivity under Robolectric,
 * then MainActivity; prints the current activity and writes target/start.png.
 * Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.server();
        System.out.println("stand-in server: " + System.getProperty("alpha.server"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by 1.5 seconds, the same time StartTest allows before
        // it expects the splash screen to be finishing.
        AppHost.idleFor(1500);
        MainActivity main = AppHost.follow(splash, MainActivity.class);
        AppHost.idleFor(2000);
        // The condition never holds, so this always spends the whole ten seconds stepping the
        // looper while the main screen's requests are answered; the false it returns is ignored.
        AppHost.waitFor(() -> false);
        System.out.println("current activity: " + main.getClass().getName());
        screenshot(main, "target/start.png");
    }

    /**
     * Measures and lays out the decor view at exactly 1080 by 1920 pixels and draws it into a
     * bitmap of that size; the class's native graphics mode is what lets the draw produce real
     * pixels.
     */
    static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + path);
    }
}
