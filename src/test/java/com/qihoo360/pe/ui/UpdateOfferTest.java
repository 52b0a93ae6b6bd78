/*
 * Drives the settings screen's update check against the test server. Each test sets what the
 * server reports and clicks the update row. It then polls, sleeping 50 ms and idling the main
 * looper one frame, up to 60 times (about 3 s) until the expected dialog or toast appears. The
 * first test follows a newer release through the offer dialog and a second confirmation to a
 * download saved under DownloadUrls.storageDir that never reaches an installer. The others cover
 * the server's default release, which is not offered, and a server that cannot be reached.
 */
package com.qihoo360.pe.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.widget.TextView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.standin.WithStandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import unnamed.DownloadUrls;

/** The settings' update check: a newer release is offered, downloaded, and refused for its signature. */
@RunWith(RobolectricTestRunner.class)
public class UpdateOfferTest extends WithStandIn {
    private SettingActivity settings;

    @Before
    public void open() throws Exception {
        ShadowChoreographer.setPaused(true);
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Waits until the latest dialog is titled so; its view. */
    private static Dialog dialogTitled(String title) throws InterruptedException {
        // Both the title and isShowing are checked, because the latest dialog can be one already
        // dismissed; 60 rounds of 50 ms sleep plus a 17 ms idle allow roughly 3 to 4 s for the
        // background request.
        for (int i = 0; i < 60; i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView shown = dialog == null ? null : (TextView) dialog.findViewById(R.id.dialog_title);
            if (shown != null && shown.getText().toString().equals(title) && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        }
        // The last toast in the failure message shows which message the app gave instead of the
        // dialog.
        throw new AssertionError("no dialog " + title + ", last toast " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerReleaseIsDownloadedAndRefusedForItsSignature() throws Exception {
        byte[] apk = "PK release 2.0".getBytes(StandardCharsets.UTF_8);
        // The server reports release 2.0 with one note and serves these bytes; the note is
        // expected as the offer dialog's message.
        server.releaseCode = 200;
        server.releaseName = "2.0";
        server.releaseNotes.add("修复了一些问题");
        server.releaseApk = apk;
        // An SD card with room for it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File sdcard = Environment.getExternalStorageDirectory();
        // Arguments are path, block count, free blocks and available blocks: 50000 available
        // blocks give the app room on the registered storage root for the download.
        ShadowStatFs.registerStats(sdcard, 100000, 50000, 50000);
        File downloaded = new File(DownloadUrls.storageDir, "PhoneExpert.apk");
        // Removing any file from an earlier run makes the byte comparison below prove that this
        // download wrote it.
        downloaded.delete();

        settings.findViewById(R.id.rl_setting_update).performClick();
        Dialog offer = dialogTitled("更新升级");
        assertEquals("修复了一些问题", ((TextView) offer.findViewById(R.id.message_txt)).getText().toString());
        offer.findViewById(R.id.btn_confirm).performClick();
        // Not on Wi-Fi: the download is confirmed once more.
        dialogTitled("温馨提示").findViewById(R.id.btn_confirm).performClick();
        String refused = "系统检测您下载的版本可能不是正式版本，请到官网下载正式版本";
        // The download and its check finish off the main thread, so the refusal toast is polled
        // for, up to about 3 s.
        for (int i = 0; i < 60 && !refused.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        }
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        // The refused file stays on storage with exactly the served bytes.
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        // No installer was started.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void sameVersionIsNotOffered() throws Exception {
        // With no release set by the test, the server's default is not newer, so only a toast
        // follows.
        settings.findViewById(R.id.rl_setting_update).performClick();
        // Stops at the first toast of any text, so the assertion fails if that toast carries a
        // different message.
        for (int i = 0; i < 60 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        }
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachedCheckClosesItsProgressDialog() throws Exception {
        // Nothing normally listens on port 1 of the loopback address, so the request fails
        // quickly; the pe.server property is set before the click that starts the check.
        System.setProperty("pe.server", "http://127.0.0.1:1");
        settings.findViewById(R.id.rl_setting_update).performClick();
        String trouble = "网络服务有问题，请稍后再试";
        for (int i = 0; i < 60 && !trouble.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        }
        assertEquals(trouble, ShadowToast.getTextOfLatestToast());
        // The progress dialog shown during the check must be dismissed on the failure path too,
        // not only after an answer.
        assertFalse(SettingActivity.getProgressDialog(settings).isShowing());
    }
}
