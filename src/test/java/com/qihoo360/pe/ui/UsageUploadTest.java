/*
 * Checks that usage counters are uploaded and then cleared. The last upload time is back-dated,
 * one event is counted and the main activity is opened. The test polls until the activity's
 * pending-clear flag is false, then reads what the server received.
 */
package com.qihoo360.pe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.qihoo360.pe.standin.WithStandIn;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import unnamed.LogStatistics;
import unnamed.PreferenceHelper;

/** The usage report: counted at work, sent when the main screen opens 12 h after the last one. */
@RunWith(RobolectricTestRunner.class)
public class UsageUploadTest extends WithStandIn {

    @Before
    public void start() throws Exception {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void reportReachesTheServerAndIsCleared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // 13 × 3,600,000 = 46,800,000 ms before now, past the 12 h gap the main screen waits for.
        PreferenceHelper.putLong(context, "last_upload_record_time", System.currentTimeMillis() - 13 * 3600000L);
        // A single count of event 2066 is expected in the report as 2066=1.
        LogStatistics.incrementCount("2066", context);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // At most 60 rounds of 50 ms sleep plus a 17 ms looper idle; the loop ends as soon as no
        // clear is pending.
        for (int i = 0; i < 60 && MainActivity.isLogClearPending(main); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        }
        assertEquals(1, server.records.size());
        assertTrue(server.records.get(0), server.records.get(0).contains("2066=1"));
        // The callback ran: the counters are cleared and the next report may start.
        assertFalse(MainActivity.isLogClearPending(main));
        // The counters are kept in the shared preferences file named log, which must hold no
        // entries after the clear.
        assertTrue(context.getSharedPreferences("log", Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
