/*
 * Prepares the remote tab for a supported phone and opens MainActivity. The setup sets working
 * hours of 0 to 24, a band and an active Wi-Fi connection, then waits until the tab's list holds
 * the server's services and the work time is logged. Each test picks a service by its shown name
 * and follows what that starts. That is either the plug-in installer or the SMS check that leads
 * into the plug-in. Network work runs on other threads in real time, so await alternates real
 * sleeps with looper steps until its condition holds.
 */
package com.qihoo360.pe.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.standin.WithStandIn;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.RemoteServiceFragment;
import unnamed.SharedStores;

/**
 * The remote tab on Wi-Fi, in working hours, on a phone of a supported band: its services come
 * from the server; one picked needs the plug-in (installed from the bundled file when absent) and
 * the phone's number checked by SMS before the plug-in opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteTabTest extends WithStandIn {
    /**
     * The package the tab looks for; registering a package of this name in the shadow package
     * manager makes the plug-in count as installed.
     */
    private static final String PLUGIN = "com.raltetix.rs.activity.qihoo360";
    private MainActivity main;
    private View tab;

    @Before
    public void open() throws Exception {
        ShadowChoreographer.setPaused(true);
        // Hours 0 to 24 span the whole day, so the tests pass at any time they run.
        server.remote.workTime.put("start_hour", 0).put("end_hour", 24);
        SharedStores.pushCounter.setBand("模拟");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set after setup but before the first frame, so the tab already sees a connected Wi-Fi
        // network when its page is made.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        tab = main.fragments[1].getView();
        ListAdapter services = ((ListView) tab.findViewById(R.id.listview)).getAdapter();
        // The list holds two rows beyond the server's services; reaching that count shows loading
        // has finished.
        await(() -> services.getCount() == 2 + server.remote.services.size());
        // The working hours load beside the list, and the tab logs them once they are in.
        await(() -> ShadowLog.getLogsForTag("RemoteServiceFragment").stream().anyMatch(log -> log.msg.startsWith("work time")));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 60 rounds of a 50 ms sleep plus a 17 ms looper step, about three seconds of real
        // time; the closing assert turns a timeout into a failure.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps the open service of that name in the tab's list. */
    private void pick(String name) {
        ListView list = (ListView) tab.findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // getView with no recycled view builds each row anew; null rows and rows without a
            // service_name view are skipped.
            TextView shown = row == null ? null : (TextView) row.findViewById(R.id.service_name);
            if (shown != null && shown.getText().toString().equals(name)) {
                // The click goes to item_layout, not to the row itself.
                row.findViewById(R.id.item_layout).performClick();
                return;
            }
        }
        throw new AssertionError("no service " + name);
    }

    @Test
    public void pluginAbsentStartsTheInstallerOnTheCopiedFile() throws Exception {
        // Nothing is registered under PLUGIN in this test, so picking a service opens the download
        // dialog.
        pick("手机系统优化");
        Dialog download = ShadowDialog.getLatestDialog();
        download.findViewById(R.id.start_service_button).performClick();
        // The copy and the installer's start run in the background.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer's data URI names the copied file on disk; its bytes must match the bundled
        // asset exactly.
        byte[] copied = Files.readAllBytes(new File(install.getData().getPath()).toPath());
        try (InputStream bundled = main.getAssets().open("RemoteCall.apk")) {
            assertArrayEquals(readAll(bundled), copied);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // read returns -1 at end of stream, which ends the loop; with a non-empty buffer it does
        // not return 0.
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void tagWithoutColourStillListsTheServices() throws Exception {
        // A tag with a name but no colour is added to the first service, and then a second
        // MainActivity loads the list again.
        server.remote.services.get(0).getJSONArray("tags").put(new JSONObject().put("tag", "新"));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        ListAdapter services = ((ListView) again.fragments[1].getView().findViewById(R.id.listview)).getAdapter();
        await(() -> services.getCount() == 2 + server.remote.services.size());
    }

    @Test
    public void serviceStartsThePluginOnceTheNumberIsChecked() throws Exception {
        PackageInfo plugin = new PackageInfo();
        plugin.packageName = PLUGIN;
        // With the plug-in present, picking skips the download dialog and goes straight to the
        // number check.
        shadowOf(main.getPackageManager()).installPackage(plugin);
        pick("手机系统优化");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RemoteSMSAuth.class.getName(), started.getComponent().getClassName());
        // The picked service's id travels to the SMS screen as a string extra.
        assertEquals("1", started.getStringExtra("remote_service_id"));

        RemoteSMSAuth auth = Robolectric.buildActivity(RemoteSMSAuth.class, started).setup().get();
        ((EditText) auth.findViewById(R.id.rs_remote_auth_phone_edit)).setText("13800138000");
        auth.findViewById(R.id.rs_remote_auth_send_code_btn).performClick();
        // Sending the code is a server round trip, so the test waits until a code is recorded for
        // the number and then types that code.
        await(() -> server.remote.smsCodes.containsKey("13800138000"));
        ((EditText) auth.findViewById(R.id.rs_remote_auth_code_edit)).setText(server.remote.smsCodes.get("13800138000"));
        auth.findViewById(R.id.rs_remote_auth_submit_btn).performClick();
        // Verification runs on another thread; the screen finishes once it passes and the plug-in
        // has been started.
        await(auth::isFinishing);
        Intent intro = shadowOf(auth).getNextStartedActivity();
        assertEquals(PLUGIN, intro.getComponent().getPackageName());
        assertEquals("13800138000", intro.getStringExtra("phonenumber"));
        // The server's first session entry is the phone number and the service id, separated by a
        // space.
        assertEquals("13800138000 1", server.remote.sessions.get(0));
    }
}
