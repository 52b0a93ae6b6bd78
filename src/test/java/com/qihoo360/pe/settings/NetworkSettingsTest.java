/*
 * Follows the network check screen's two rows. Each tap records an intent, which the test reads
 * back and builds into the next activity, and that activity's button must then ask for the
 * system's data roaming or wifi settings action. A second test taps the data screen's fee button
 * and reads the message of the dialog that offers a download.
 */
package com.qihoo360.pe.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.qihoo360.pe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The network check: its two rows lead to the mobile data and the wifi screens, and on to the system's. */
@RunWith(RobolectricTestRunner.class)
public class NetworkSettingsTest {

    /**
     * Clicks the view and returns the start that Robolectric recorded for this activity, or null
     * if the click started none. Each call consumes the intent it returns, so two taps need two
     * calls.
     */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsLeadToTheSystemsDataAndWifiSettings() {
        NetWorkLinkActivity link = Robolectric.setupActivity(NetWorkLinkActivity.class);
        Intent gprs = tap(link, R.id.rl_network_link_gprs);
        assertEquals(NetWorkGprsActivity.class.getName(), gprs.getComponent().getClassName());
        // The recorded intent is handed to buildActivity so that the data screen gets whatever
        // extras the row put on it.
        Activity data = Robolectric.buildActivity(NetWorkGprsActivity.class, gprs).setup().get();
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, tap(data, 2131034594).getAction());

        Intent wifi = tap(link, R.id.rl_network_link_wifi);
        assertEquals(NetWorkWifiActicity.class.getName(), wifi.getComponent().getClassName());
        Activity wlan = Robolectric.buildActivity(NetWorkWifiActicity.class, wifi).setup().get();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, tap(wlan, 2131034603).getAction());

        link.findViewById(R.id.rl_network_link_back).performClick();
        assertTrue(link.isFinishing());
    }

    @Test
    public void feeScanWithoutThePartnerAppOffersItsDownload() {
        NetWorkGprsActivity data = Robolectric.setupActivity(NetWorkGprsActivity.class);
        data.findViewById(2131034597).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        String message = ((TextView) offer.findViewById(R.id.message_txt)).getText().toString();
        assertTrue(message, message.startsWith("此功能需要下载") && message.endsWith("去下载吧～"));
    }
}
