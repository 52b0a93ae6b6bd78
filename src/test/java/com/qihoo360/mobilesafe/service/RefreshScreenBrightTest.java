/*
 * Builds the screen under Robolectric with a level extra and checks three things: that it is
 * exported, that the window brightness is set at once, and that it finishes within 100 ms of
 * looper time.
 */
package com.qihoo360.mobilesafe.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The partner security app sets the screen brightness through this exported screen, which then closes. */
@RunWith(RobolectricTestRunner.class)
public class RefreshScreenBrightTest {

    @Test
    public void levelFromAnotherAppIsAppliedThenTheScreenCloses() throws Exception {
        ComponentName screen = new ComponentName("com.qihoo360.pe", RefreshScreenBrightActivity.class.getName());
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(screen, 0).exported);
        RefreshScreenBrightActivity activity = Robolectric.buildActivity(RefreshScreenBrightActivity.class,
                new Intent().setComponent(screen).putExtra("level", 51)).setup().get();
        // Level 51 gives 0.2, that is 51/255 of full brightness; the tolerance allows for float
        // rounding.
        assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        // Not finishing yet shows the close is posted on the looper rather than done during setup.
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }
}
