/*
 * Builds each remote-help screen straight from an Intent and inspects three things: the address
 * its WebView was asked to load, the views it lays out and the activity it starts next. Unlike the
 * other screen tests here, it has no server behind it, so it only compares requested addresses and
 * never fetches them. Preferences written before a build are what the rating screen reads, and it
 * resets them as it loads.
 */
package com.qihoo360.pe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.entity.RemoteSupportInfo;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The remote-help pages reached by their intents: rating the engineer, the bands supported, the help list, the steps page. */
@RunWith(RobolectricTestRunner.class)
public class RemotePagesTest {

    private static String loaded(Activity page, int id) {
        // The last address handed to the WebView with the given id, read through its shadow.
        return shadowOf((WebView) page.findViewById(id)).getLastLoadedUrl();
    }

    @Test
    public void ratingPageIsSignedForTheServiceAndPhoneThenBackOpensTheRemoteTab() throws Exception {
        // What the remote tab and the call-back booking stored.
        SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so both values are in place before the activity reads them
        // during setup.
        stored.edit().putString("remote_service_id", "12").putString("remote_phone_num", "13912345678").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteEvaluateActivity.class)
                .putExtra("uuid", "a1b2c3").putExtra("engineerId", "3001");
        RemoteEvaluateActivity page = Robolectric.buildActivity(RemoteEvaluateActivity.class, intent).setup().get();

        // The pairs appear in this order in the loaded address and also form the signed input, so
        // any other order gives a different key.
        String signed = "uuid=a1b2c3&service_id=12&engineer_qid=3001&customer_qid=13912345678";
        // The key is the MD5 of the query string with a fixed suffix appended, printed in hex.
        // Signum 1 keeps the number non-negative, and %032x restores leading zeros BigInteger
        // drops; a digest starting with byte 0x0f would otherwise print 31 digits.
        String key = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest((signed + "SIGN_SALT_PLACEHOLDER").getBytes("UTF-8"))));
        assertEquals("http://service.example/assess?" + signed + "&key=" + key, loaded(page, R.id.wv_web_search_more));
        assertEquals("提交评价", ((TextView) page.findViewById(R.id.tv_link_title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.btn_detail_share).getVisibility());
        // Used once: the next rating starts from the defaults.
        assertEquals("360", stored.getString("remote_service_id", null));
        assertEquals("1", stored.getString("remote_phone_num", null));

        page.findViewById(R.id.btn_detail_back).performClick();
        assertTrue(page.isFinishing());
        Intent main = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A default of 0 makes the check fail when the extra is absent; index 1 is the remote tab
        // in MainActivity's fragment order.
        assertEquals(1, main.getIntExtra("pe_tab_index", 0));
    }

    @Test
    public void ratingPageSendsABracedSessionIdWithoutItsBraces() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteEvaluateActivity.class)
                .putExtra("uuid", "{a1b2c3}").putExtra("engineerId", "3001");
        RemoteEvaluateActivity page = Robolectric.buildActivity(RemoteEvaluateActivity.class, intent).setup().get();
        String url = loaded(page, R.id.wv_web_search_more);
        // Only the start is compared: the braces around the session id are gone from what is sent.
        assertTrue(url, url.startsWith("http://service.example/assess?uuid=a1b2c3&"));
    }

    @Test
    public void notSupportedPageShowsTheSupportedBandsAsTags() {
        ArrayList<RemoteSupportInfo> bands = new ArrayList<RemoteSupportInfo>();
        for (String band : new String[] {"三星", "小米"}) {
            RemoteSupportInfo info = new RemoteSupportInfo();
            info.setBand(band);
            bands.add(info);
        }
        // The bands go in as a parcelable list, and the page makes one tag view per entry in list
        // order.
        Intent intent = new Intent().putParcelableArrayListExtra("remote_support_list", bands);
        RemoteNotSupportActivity page = Robolectric.buildActivity(RemoteNotSupportActivity.class, intent).setup().get();
        ViewGroup tags = (ViewGroup) page.findViewById(R.id.id_flowlayout);
        assertEquals(2, tags.getChildCount());
        assertEquals("三星", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("小米", ((TextView) tags.getChildAt(1)).getText().toString());
        page.findViewById(R.id.title_back_bt).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void helpListOpensEachHelpPage() {
        RemoteHelpActivity help = Robolectric.setupActivity(RemoteHelpActivity.class);
        ListView list = (ListView) help.findViewById(R.id.lv_huanping_instr);
        String[] titles = help.getResources().getStringArray(R.array.remote_help_text);
        String[] urls = help.getResources().getStringArray(R.array.remote_help_url);
        // The two string arrays run in parallel: row i shows title i and opens address i.
        assertEquals(titles.length, list.getAdapter().getCount());
        // With no recycled view, getView builds a fresh row for position 2, labelled with the
        // position plus one, a dot and the title.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("3. " + titles[2], ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        row.performClick();
        Intent page = shadowOf(help).getNextStartedActivity();
        assertEquals(WebSearchMoreActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(urls[2], page.getStringExtra("moreUrl"));
        help.findViewById(R.id.btn_nav_back).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void stepsPageShowsLoadingUntilThePageIsIn() {
        ViewStepActivity steps = Robolectric.setupActivity(ViewStepActivity.class);
        WebView web = (WebView) steps.findViewById(R.id.wv);
        // Set at setup; the two client callbacks below are fired by hand, because nothing is
        // actually fetched.
        assertEquals("http://phone.ask.example:443/apposucc/detail.html", loaded(steps, R.id.wv));
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, loaded(steps, R.id.wv), null);
        // Idling the main looper runs anything the callback posted before the dialog's state is
        // read.
        ShadowLooper.idleMainLooper();
        assertTrue(steps.loadingDialog.isShowing());
        client.onPageFinished(web, loaded(steps, R.id.wv));
        ShadowLooper.idleMainLooper();
        assertFalse(steps.loadingDialog.isShowing());
    }
}
