package com.qihoo360.pe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.entity.ProblemEntity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/** The phone scan: it looks the phone over, then shows what it found; each problem can be looked up. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Test
    public void scanShowsItsResultsAndAProblemIsLookedUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        ScanActivity scan = Robolectric.setupActivity(ScanActivity.class);
        Intent result = null;
        // The scan runs in the background; its result shows at the first tick after it is done,
        // 8 to 15 s after the start.
        for (int i = 0; i < 40 && result == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            result = shadowOf(scan).getNextStartedActivity();
        }
        assertNotNull(result);
        assertTrue(scan.isFinishing());
        ArrayList<ProblemEntity> problems = result.getParcelableArrayListExtra("scan_result");
        ArrayList<String> info = result.getStringArrayListExtra("phone_info");
        // The battery problem is always offered.
        assertTrue(problems.size() >= 1 && problems.size() <= 3);
        assertTrue(info.get(1), info.get(1).startsWith("内存总量:"));

        ScanResultActivity page = Robolectric.buildActivity(ScanResultActivity.class, result).setup().get();
        LinearLayout shown = (LinearLayout) page.findViewById(R.id.ll_phone_info);
        // Three lines of phone info, the rest behind "more".
        assertEquals(3, shown.getChildCount());
        page.findViewById(R.id.tv_more).performClick();
        assertEquals(info.size(), shown.getChildCount());
        assertEquals(View.GONE, page.findViewById(R.id.tv_more).getVisibility());
        assertEquals("SD卡剩余:", ((TextView) shown.getChildAt(4).findViewById(R.id.tv_label)).getText().toString());

        LinearLayout found = (LinearLayout) page.findViewById(R.id.ll_phone_problemsuggest);
        assertEquals(problems.size(), found.getChildCount());
        found.getChildAt(0).findViewById(R.id.btn_query).performClick();
        Intent search = shadowOf(page).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(problems.get(0).getDescription(), search.getStringExtra("custom_query"));
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
