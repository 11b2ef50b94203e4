package com.telrodex.alpha.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.AQZXActivity;
import com.telrodex.alpha.ui.activity.MainActivity;
import com.telrodex.alpha.ui.activity.SMRZActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void mineTabShowsTheUserAndOpensTheSecurityCentreAndRealNameFormWithTheServersState() {
        AppHost.login("13920000001", Screens.PASSWORD);
        MainActivity main = AppHost.mineTab();

        assertEquals("139*****001", ((TextView) main.findViewById(R.id.tv_mine_username)).getText().toString());
        assertEquals("未实名", ((TextView) main.findViewById(R.id.tv_sm_state)).getText().toString());
        AppHost.click(main, R.id.rl_secure);
        Intent secure = AppHost.nextStarted(main, AQZXActivity.class);
        assertTrue(secure.getBooleanExtra("mobileAuth", false));
        assertEquals("13920000001", secure.getStringExtra("mobile"));
        assertFalse(secure.getBooleanExtra("mailAuth", true));
        AppHost.click(main, R.id.rl_real_name);
        assertEquals("0", AppHost.nextStarted(main, SMRZActivity.class).getStringExtra("real_name"));
    }
}
