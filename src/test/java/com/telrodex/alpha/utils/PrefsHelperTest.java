package com.telrodex.alpha.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsHelperTest {

    @Test
    public void savesReadsAndRemovesSessionValuesInTheUserFile() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsHelper prefs = new PrefsHelper(context, "user");
        prefs.saveAll(new PrefsHelper.KeyValue("token", "abc"),
                new PrefsHelper.KeyValue("isLogin", true),
                new PrefsHelper.KeyValue("time", 42L));

        PrefsHelper again = new PrefsHelper(context, "user");
        assertEquals("abc", again.getString("token"));
        assertTrue(again.getBoolean("isLogin"));
        assertEquals(42L, again.getLong("time"));

        again.remove2("token");
        assertNull(prefs.getString("token"));
        assertFalse(new PrefsHelper(context, "other").getBoolean("isLogin"));
    }
}
