package com.qihoo360.pe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.qihoo360.pe.R;
import com.qihoo360.pe.standin.WithStandIn;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.DownloadUrls;

/** Feedback from the settings screen: posted to the server as an uploaded file of type 3. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest extends WithStandIn {
    private FeedBackActivity feedback;

    /**
     * Opens feedback through the settings entry, so the screen receives the intent that settings
     * builds.
     */
    @Before
    public void open() throws Exception {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.rl_setting_feedback).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        feedback = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
    }

    private void submit(String content, String contact) {
        ((EditText) feedback.findViewById(R.id.content)).setText(content);
        ((EditText) feedback.findViewById(R.id.contact)).setText(contact);
        feedback.findViewById(R.id.submit).performClick();
    }

    /**
     * The upload runs off the main thread, and polling gives it about 5 seconds. The file field
     * holds the form encoded as feedback and contact pairs.
     */
    @Test
    public void feedbackIsUploaded() throws Exception {
        submit("聊天页的铃声工具打不开", "13800000000");
        assertEquals("已提交，感谢您的反馈!", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        for (int i = 0; i < 100 && server.uploads.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        }
        Map<String, String> upload = server.uploads.get(0);
        assertEquals("3", upload.get("type"));
        assertEquals("feedback=聊天页的铃声工具打不开&contact=13800000000", upload.get("file"));
    }

    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        submit("", "13800000000");
        assertEquals("反馈内容不能为空哦!", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        // The pause gives any unwanted upload time to reach the server before the check.
        Thread.sleep(300);
        assertTrue(server.uploads.isEmpty());
    }

    @Test
    public void offlineFeedbackStaysForARetry() throws Exception {
        ConnectivityManager network = (ConnectivityManager) feedback.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen treats the device as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        submit("打不开铃声", "");
        assertEquals("连上网络才能提交哦!", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertEquals("打不开铃声", ((EditText) feedback.findViewById(R.id.content)).getText().toString());
        Thread.sleep(300);
        assertTrue(server.uploads.isEmpty());
    }

    @Test
    public void feedbackThatCannotBeSavedStaysForARetry() throws Exception {
        // A file stands where the app's folder on the SD card would be.
        File folder = new File(DownloadUrls.storageDir);
        // listFiles returns null when the folder is absent or not a directory, which the loop
        // guard covers.
        File[] kept = folder.listFiles();
        for (int i = 0; kept != null && i < kept.length; i++) {
            kept[i].delete();
        }
        // delete removes only an empty folder, hence the files are cleared first. createNewFile
        // must then succeed for the failure case to hold.
        folder.delete();
        assertTrue(folder.createNewFile());
        try {
            submit("打不开铃声", "");
            assertEquals("提交失败，请检查存储卡后重试", ShadowToast.getTextOfLatestToast());
            assertFalse(feedback.isFinishing());
            assertEquals("打不开铃声", ((EditText) feedback.findViewById(R.id.content)).getText().toString());
        } finally {
            // Removes the blocking file so later tests can create the folder again.
            folder.delete();
        }
    }
}
