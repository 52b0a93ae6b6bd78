package com.qihoo360.pe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Process;

import com.qihoo360.pe.R;
import com.qihoo360.pe.standin.StandInServer;
import com.qihoo360.pe.standin.WithStandIn;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

/** A crash: the app's handler writes the report, opens the report screen, and Send uploads it. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest extends WithStandIn {
    private final String marker = "crash-" + System.nanoTime();
    private Thread crashing;

    /** Lets a thread die of an exception; the intent the crash handler starts. */
    private Intent crash() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        crashing = new Thread(() -> {
            throw new IllegalStateException(marker);
        });
        crashing.start();
        Intent report = null;
        for (int i = 0; i < 100 && report == null; i++) {
            Thread.sleep(20);
            report = shadowOf(app).getNextStartedActivity();
        }
        return report;
    }

    private CrashReportActivity send(Intent report) {
        CrashReportActivity screen = Robolectric.buildActivity(CrashReportActivity.class, report).setup().get();
        screen.findViewById(R.id.btn_send_crash).performClick();
        return screen;
    }

    /** The upload that carries this test's crash, if one arrives. */
    private Map<String, String> upload() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
            synchronized (server) {
                for (Map<String, String> upload : server.uploads) {
                    if (upload.getOrDefault("file", "").contains(marker)) {
                        return upload;
                    }
                }
            }
        }
        return null;
    }

    /** The crash file that holds this test's crash, once an upload has had time to remove it. */
    private File crashFileLeft() throws Exception {
        File file = crashFile();
        for (int i = 0; i < 100 && file != null; i++) {
            Thread.sleep(20);
            file = crashFile();
        }
        return file;
    }

    /** The crash file that holds this test's crash. */
    private File crashFile() throws Exception {
        for (File file : new File("/data/data/com.qihoo360.pe/").listFiles()) {
            try {
                if (file.getName().startsWith("pe-crash-")
                        && new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains(marker)) {
                    return file;
                }
            } catch (IOException removed) {
                // sent and deleted meanwhile
            }
        }
        return null;
    }

    @Test
    public void uncaughtExceptionOpensTheReportAndSendUploadsIt() throws Exception {
        Intent report = crash();
        assertEquals(CrashReportActivity.class.getName(), report.getComponent().getClassName());
        assertTrue((report.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        CrashReportActivity screen = send(report);
        assertTrue(screen.isFinishing());
        Map<String, String> sent = upload();
        // The screen reported at once that a crash happened (record type 7).
        assertEquals("7", server.beacons.get(0).get("0008"));
        assertEquals("2", sent.get("type"));
        assertTrue(sent.get("file").contains("java.lang.IllegalStateException: " + marker));
        assertTrue(sent.get("file").contains("VERSIONNAME=1.0"));
        assertNull(crashFileLeft());
    }

    @Test
    public void reportThatFailedToUploadIsSentTheNextTime() throws Exception {
        Intent report = crash();
        // The handler ends the process once it has opened the report screen.
        crashing.join();
        ShadowProcess.clearKilledProcesses();
        server.stop();
        send(report);
        for (int i = 0; i < 100 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        }
        // The upload is over (the process ends after it) and the report is still there.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNotNull(crashFile());

        server = new StandInServer(0);
        server.start();
        System.setProperty("pe.server", server.baseUrl());
        send(report);
        assertNotNull(upload());
        assertNull(crashFileLeft());
    }
}
