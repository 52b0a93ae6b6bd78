/*
 * Drives the USB debugging check screen through its view ids. With activity checks on, tapping its
 * settings button must show the toast that holds the screen's own string, and its back button must
 * finish it.
 */
package com.qihoo360.pe.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The USB/adb check screen: its layout and ids are the numbers written in the code. */
@RunWith(RobolectricTestRunner.class)
public class AdbActivityTest {

    @Test
    public void developerSettingsMissingShowsToastAndBackFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        // With checks on, Robolectric throws ActivityNotFoundException for an intent that no
        // activity resolves, so the settings tap meets a missing screen rather than a recorded
        // start.
        shadowOf(app).checkActivities(true);
        AdbActivity activity = Robolectric.setupActivity(AdbActivity.class);

        Button settings = (Button) activity.findViewById(2131034818);
        settings.performClick();
        assertEquals(activity.getString(2131165359), ShadowToast.getTextOfLatestToast());

        activity.findViewById(2131034816).performClick();
        assertTrue(activity.isFinishing());
    }
}
