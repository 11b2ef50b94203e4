package com.telrodex.alpha.security;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.AQZXActivity;
import com.telrodex.alpha.ui.activity.RealNameAuthenticationActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** The way this group's tests reach their screens: MainActivity's "mine" tab and what it opens. */
final class Screens {
    static final String PASSWORD = "abc12345";

    private Screens() {
    }

    /** Logs the account in and opens the security centre from the "mine" tab. */
    static AQZXActivity securityCentre(String account) {
        AppHost.login(account, PASSWORD);
        return AppHost.securityCentre();
    }

    /** Picks a picture for each of the three slots through the image picker and submits them. */
    static void submitPictures(RealNameAuthenticationActivity auth) throws IOException {
        File picture = new File(auth.getCacheDir(), "id.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (int slot : new int[]{R.id.btn_id_positive, R.id.btn_id_negative, R.id.btn_id_person}) {
            AppHost.click(auth, slot);
            ImageItem item = new ImageItem();
            item.path = picture.getPath();
            ArrayList<ImageItem> items = new ArrayList<>();
            items.add(item);
            shadowOf(auth).receiveResult(AppHost.nextStarted(auth, ImageGridActivity.class), ImagePicker.RESULT_CODE_ITEMS,
                    new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        }
        AppHost.click(auth, R.id.btn_submit);
        assertTrue(AppHost.waitFor(auth::isFinishing));
    }
}
