package com.telrodex.alpha.account;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.ui.activity.AQZXActivity;

import org.robolectric.shadows.ShadowToast;

/** The user's hands for this package's tests. */
final class Screens {
    private Screens() {
    }

    /**
     * Only the latest toast is compared. A toast with the same text left from an earlier step
     * satisfies it at once.
     */
    static boolean toastShows(String text) {
        return AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in, then opens the security centre from the "mine" tab as the user does. */
    static AQZXActivity securityCentre(String account, String password) {
        AppHost.login(account, password);
        return AppHost.securityCentre();
    }
}
