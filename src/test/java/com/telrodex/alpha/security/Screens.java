package com.telrodex.alpha.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.AQZXActivity;
import com.telrodex.alpha.ui.activity.MainActivity;
import com.telrodex.alpha.ui.activity.RealNameAuthenticationActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** The way this group's tests reach their screens: MainActivity's "mine" tab and what it opens. */
final class Screens {
    static final String PASSWORD = "abc12345";

    private Screens() {
    }

    /** Opens MainActivity's "mine" tab for the logged-in user and waits until the user's info has arrived. */
    static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_setting).performClick();
        AppHost.idleFor(1500);
        View spinner = main.findViewById(R.id.pb_mine);
        assertTrue(AppHost.waitFor(() -> spinner.getVisibility() != View.VISIBLE));
        return main;
    }

    /** The activity the given one started last (skipping permission requests), checked for its class. */
    static Intent next(Activity from, Class<? extends Activity> expected) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    static <T extends Activity> T open(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, next(from, expected)).setup().get();
    }

    /** Clicks a view as a user would; ButterKnife's debouncing is a static flag that a later post clears. */
    static void click(Activity on, int id) {
        AppHost.idleFor(10);
        on.findViewById(id).performClick();
        AppHost.idleFor(10);
    }

    static void type(Activity on, int id, String text) {
        ((EditText) on.findViewById(id)).setText(text);
    }

    /** Logs the account in and opens the security centre from the "mine" tab. */
    static AQZXActivity securityCentre(String account) {
        AppHost.login(account, PASSWORD);
        return securityCentre();
    }

    static AQZXActivity securityCentre() {
        MainActivity main = mineTab();
        click(main, R.id.rl_secure);
        return open(main, AQZXActivity.class);
    }

    /** Picks a picture for each of the three slots through the image picker and submits them. */
    static void submitPictures(RealNameAuthenticationActivity auth) throws IOException {
        File picture = new File(auth.getCacheDir(), "id.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (int slot : new int[]{R.id.btn_id_positive, R.id.btn_id_negative, R.id.btn_id_person}) {
            click(auth, slot);
            ImageItem item = new ImageItem();
            item.path = picture.getPath();
            ArrayList<ImageItem> items = new ArrayList<>();
            items.add(item);
            shadowOf(auth).receiveResult(next(auth, ImageGridActivity.class), ImagePicker.RESULT_CODE_ITEMS,
                    new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        }
        click(auth, R.id.btn_submit);
        assertTrue(AppHost.waitFor(auth::isFinishing));
    }
}
