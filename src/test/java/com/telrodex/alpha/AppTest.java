package com.telrodex.alpha;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What every test of the app shares: the stand-in server, and closing the screens a test opened
 * once it ends, so that their sockets and event subscribers cannot answer a later test's events.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() {
        // Runs before any test creates an activity, so the app reads an address that is already
        // set.
        AppHost.server();
    }

    @After
    public void closeScreens() {
        AppHost.closeScreens();
    }
}
