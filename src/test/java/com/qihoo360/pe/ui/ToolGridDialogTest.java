/*
 * Checks the tool grid dialog over a fully set-up main activity. Each tap opens a fresh
 * ToolGridDialog, clicks the cell whose title matches the label, and idles the main looper. It
 * then reads the next activity the main activity started. Startup launches are cleared first, so
 * only what a cell opened is seen.
 */
package com.qihoo360.pe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.settings.AdbActivity;
import com.qihoo360.pe.settings.NetWorkLinkActivity;
import com.qihoo360.pe.settings.TonePickerActivity;
import com.qihoo360.pe.standin.WithStandIn;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.ToolGridDialog;

/** The grid of tool shortcuts (reached by its constructor): a cell tapped is broadcast, and the main screen opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class ToolGridDialogTest extends WithStandIn {
    private MainActivity main;

    @Before
    public void start() throws Exception {
        // Pausing the Choreographer means frame callbacks run only when the test advances the main
        // looper's clock.
        ShadowChoreographer.setPaused(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 17 ms is about one 60 Hz frame (1000 / 60 ≈ 16.7), enough to run what setup posted; the
        // launches recorded so far are then dropped so tap() sees only its own.
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        shadowOf(main).clearNextStartedActivities();
    }

    /** Shows the grid, taps the cell with that label; the screen the main screen opened. */
    private Intent tap(String label) {
        ToolGridDialog dialog = new ToolGridDialog(main);
        dialog.show();
        GridView grid = (GridView) dialog.findViewById(R.id.gvTools);
        // Each cell is built fresh from the adapter with no recycled view; every cell whose title
        // equals the label is clicked, with its position also given as its id.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (label.equals(((TextView) cell.findViewById(R.id.tool_title)).getText().toString())) {
                grid.performItemClick(cell, i, i);
            }
        }
        // This also fails when no cell carries the label, since then nothing closes the dialog.
        assertFalse(dialog.isShowing());
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        // Null when the tapped cell started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void settingCellsOpenTheirScreens() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(TonePickerActivity.class.getName(), tap("铃声设置").getComponent().getClassName());
        assertEquals(NetWorkLinkActivity.class.getName(), tap("手机不能上网").getComponent().getClassName());
        assertEquals(AdbActivity.class.getName(), tap("连不上电脑").getComponent().getClassName());
        // The other cells only say which ones work.
        assertNull(tap("话费查询"));
        // The fourth cell starts nothing and only shows this toast, which points the user to the
        // first three tools.
        assertEquals("亲，请点击前三个工具设置!", ShadowToast.getTextOfLatestToast());
    }
}
