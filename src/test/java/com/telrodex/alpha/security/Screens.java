package com.telrodex.alpha.security;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.AQZXActivity;
import com.telrodex.alpha.ui.activity.FirstBindingActivity;
import com.telrodex.alpha.ui.activity.MainActivity;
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
    /**
     * Shared by every login in this group; each test account is logged in with it.
     */
    static final String PASSWORD = "abc12345";

    private Screens() {
    }

    /** Logs the account in and opens the security centre from the "mine" tab. */
    static AQZXActivity securityCentre(String account) {
        AppHost.login(account, PASSWORD);
        return AppHost.securityCentre();
    }

    /** Logs the phone account in, binds the email to it through FirstBindingActivity and opens the security centre again. */
    static AQZXActivity securityCentre(String phone, String email) {
        AQZXActivity centre = securityCentre(phone);
        AppHost.click(centre, R.id.rl_email_binding);
        FirstBindingActivity bind = AppHost.follow(centre, FirstBindingActivity.class);
        AppHost.type(bind, R.id.et_first_bind, email);
        AppHost.click(bind, R.id.tv_email_first_binding_send);
        // Each code is read only after the stub server has recorded it, so a null is never typed
        // into a code field.
        assertTrue(AppHost.waitFor(() -> AppHost.server().lastCode(email) != null));
        AppHost.click(bind, R.id.tv_phone_first_binding_send);
        assertTrue(AppHost.waitFor(() -> AppHost.server().lastCode(phone) != null));
        AppHost.type(bind, R.id.et_first_email_code, AppHost.server().lastCode(email));
        AppHost.type(bind, R.id.et_first_phone_code, AppHost.server().lastCode(phone));
        AppHost.click(bind, R.id.btn_email_binding_sure);
        // Confirming the binding returns to MainActivity, so the security centre is opened again
        // to show the bound email.
        AppHost.nextStarted(bind, MainActivity.class);
        return AppHost.securityCentre();
    }

    /** Waits for a new code to reach the account, one other than the given; returns it. */
    static String newCode(String account, String old) {
        // Both conditions are needed: the account may have no code yet, or may still hold the code
        // given as old.
        assertTrue(AppHost.waitFor(() -> AppHost.server().lastCode(account) != null && !AppHost.server().lastCode(account).equals(old)));
        return AppHost.server().lastCode(account);
    }

    /** Picks a picture for each of the three slots through the image picker and submits them. */
    static void submitPictures(RealNameAuthenticationActivity auth) throws IOException {
        // One 60x40 PNG is written to the activity's cache directory and reused for all three
        // slots.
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
            // The picker is never run; each slot's request gets a result carrying one ImageItem
            // that points at that file.
            shadowOf(auth).receiveResult(AppHost.nextStarted(auth, ImageGridActivity.class), ImagePicker.RESULT_CODE_ITEMS,
                    new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        }
        AppHost.click(auth, R.id.btn_submit);
        // Submission counts as done once the screen finishes, which happens only after the server
        // answers.
        assertTrue(AppHost.waitFor(auth::isFinishing));
    }
}
