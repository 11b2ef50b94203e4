/*
 * Checks that the default uncaught-exception handler routes a crash to CollapseActivity and that
 * the screen shows the exception's trace.
 */
package com.telrodex.alpha.security;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.CollapseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CollapseTest extends AppTest {

    @Test
    public void anUncaughtExceptionOpensTheCrashScreenShowingItsTrace() {
        // The handler is invoked directly instead of throwing, so the test thread keeps running.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("broken state"));

        // Robolectric records started activities instead of launching them; a null here would make
        // the next line fail.
        Intent crash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(crash.getComponent().getClassName().equals(CollapseActivity.class.getName()));
        CollapseActivity screen = Robolectric.buildActivity(CollapseActivity.class, crash).setup().get();
        // startsWith is used because stack frames follow the first line.
        assertTrue(((TextView) screen.findViewById(R.id.tv)).getText().toString().startsWith("java.lang.IllegalStateException: broken state"));
    }
}
