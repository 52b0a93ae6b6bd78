/*
 * Drives the shop screens under Robolectric against the server inherited from WithStandIn. It
 * covers the commodity search filtered by district and switched to map mode, the marker map built
 * from a JSON extra, the order-success page with its web view and cancel, and a search that fails
 * and is reloaded. Each test opens its screen from an explicit intent, then polls with
 * AskTest.waitFor while idling the main looper. It checks both what the screen shows and what the
 * server now holds. A fixed location is written before each test, and any sign-in is cleared
 * after, so none carries into the next test.
 */
package com.qihoo360.pe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.pe.R;
import com.qihoo360.pe.standin.WithStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AccountManager;
import unnamed.SharedStores;

/**
 * The shop screens that this version opens from nowhere, reached by their intents: the commodity
 * list, the map of given places, and the order-success page with its cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class BangScreensTest extends WithStandIn {
    /**
     * Serves as the context of the explicit intents that open each screen and of the reload test's
     * intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // With the choreographer paused, frame callbacks run only as the tests advance the main
        // looper's clock, so lists and dialogs change only at the idles and waits below.
        ShadowChoreographer.setPaused(true);
        // Written into the shared store before each test so every screen reads the same location;
        // the city and district make up the location line asserted in the first test.
        SharedStores.pushCounter.setCity("北京");
        SharedStores.pushCounter.setDistrict("东城区");
        SharedStores.pushCounter.setCityCode("010");
        SharedStores.pushCounter.setLatitude(39.9);
        SharedStores.pushCounter.setLongitude(116.4);
    }

    @After
    public void stop() {
        // Called even after tests that never sign in; the two order tests sign in through the
        // process-wide AccountManager, which would otherwise keep that account for later tests.
        AccountManager.getInstance().clearLogin("");
    }

    /** "shop: commodity" of each row the list shows. */
    private static List<String> rows(ListView list) {
        // Rows come from getView with no recycled view, so the texts can be read before the list
        // is ever laid out or drawn.
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.tv_commodity_detail)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.tv_commodity_title)).getText());
        }
        return rows;
    }

    @Test
    public void commoditiesOfADistrictLeadToItsMap() throws Exception {
        // The query extra is all the screen needs: the search starts on its own, so the test only
        // waits for results.
        BangCommodityActivity bang = Robolectric.buildActivity(BangCommodityActivity.class,
                new Intent(app, BangCommodityActivity.class).putExtra("userQuery", "屏幕")).setup().get();
        ListView list = (ListView) bang.findViewById(R.id.listview_commodity);
        Spinner districts = (Spinner) bang.findViewById(R.id.spinner_district);
        // Both must fill before anything is checked: the list from the search reply, the spinner
        // from the city's districts.
        AskTest.waitFor(() -> list.getAdapter().getCount() > 0 && districts.getCount() > 0);
        assertEquals("您的位置是：北京东城区", ((TextView) bang.findViewById(R.id.tv_location_info)).getText().toString());
        // Whole city, by score from the lowest.
        assertEquals(Arrays.asList("诚信数码维修: 更换屏幕", "便民手机维修店: 更换屏幕"), rows(list));

        // 全城, then Beijing's districts: 朝阳区 holds one of the two shops.
        districts.setSelection(3);
        // Changing the selection reloads the list asynchronously; waiting on the size keeps the
        // old two rows from being read.
        AskTest.waitFor(() -> rows(list).size() == 1);
        assertEquals(Arrays.asList("诚信数码维修: 更换屏幕"), rows(list));

        ((android.widget.RadioButton) bang.findViewById(R.id.rb_map_mode)).setChecked(true);
        // Checking the map radio starts the map screen at once, carrying the query and the
        // district now selected rather than the whole city.
        Intent map = shadowOf(bang).getNextStartedActivity();
        assertEquals(BangMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("屏幕", map.getStringExtra("userQuery"));
        assertEquals("朝阳区", map.getStringExtra("district"));
    }

    @Test
    public void placesGivenShowAsMarkers() throws Exception {
        // Two places in the form the screen's JSON extra is read in; each name and address come
        // back as a marker's title and snippet.
        JSONArray places = new JSONArray()
                .put(new JSONObject().put("name", "便民手机维修店").put("address", "示例路12号").put("latitude", 39.9018).put("longitude", 116.4094))
                .put(new JSONObject().put("name", "快修通讯").put("address", "示例街8号").put("latitude", 39.9027).put("longitude", 116.4000));
        Activity map = Robolectric.buildActivity(MapMarkerActivity.class, new Intent(app, MapMarkerActivity.class)
                .putExtra(MapMarkerActivity.dataExtraKey, places.toString())).setup().get();
        // Gives the content view a fixed 480 by 800 size and layout before the markers on screen
        // are read, since the test does nothing else to lay it out.
        View root = map.findViewById(android.R.id.content);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        List<String> shown = new ArrayList<String>();
        for (Marker marker : ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers()) {
            shown.add(marker.getTitle() + " " + marker.getSnippet());
        }
        // containsAll lets other markers be present as well; the collected list doubles as the
        // failure message.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("便民手机维修店 示例路12号", "快修通讯 示例街8号")));
        // The back button finishes the screen.
        map.findViewById(R.id.btn_setting_back).performClick();
        assertTrue(map.isFinishing());
    }

    @Test
    public void orderIsCancelledFromItsPage() throws Exception {
        // Signs in the way a successful login does, so the page and its cancel use this account
        // id.
        AccountManager.getInstance().onLoginSuccess(new QihooAccount("xiaoli", "90001", "q", "t", false, null), false);
        // An appointment for this account is put on the server first, so the cancel has something
        // to remove.
        server.remote.appointments.put("90001", new JSONObject().put("date", "20300101").put("hour", 9)
                .put("problemType", "15").put("mobile", "13800138000"));
        OrderSuccessActivity order = Robolectric.setupActivity(OrderSuccessActivity.class);
        WebView page = (WebView) order.findViewById(R.id.wv);
        // Robolectric's WebView loads nothing by itself, so the page's start and finish are driven
        // through its client with the last URL it was asked to load.
        WebViewClient client = shadowOf(page).getWebViewClient();
        // The page loads, with the progress dialog while it does.
        client.onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
        // The idle lets the dialog show or hide before the latest dialog is checked.
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        client.onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Its cancel button calls the app.
        order.cancelOrder("90001");
        // The cancel's reply arrives asynchronously, so the test waits for the page to finish
        // before checking the toast and the server's emptied appointments.
        AskTest.waitFor(order::isFinishing);
        assertEquals("取消预约成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.remote.appointments.isEmpty());
    }

    @Test
    public void failedSearchOffersAReload() throws Exception {
        // A port that refuses connections makes the first search fail; the retry below reaches the
        // server again only because the property is set back before the reload is tapped.
        System.setProperty("pe.server", "http://127.0.0.1:1");
        BangCommodityActivity bang = Robolectric.buildActivity(BangCommodityActivity.class,
                new Intent(app, BangCommodityActivity.class).putExtra("userQuery", "屏幕")).setup().get();
        View reload = bang.findViewById(R.id.ll_reload_hint);
        // The failed search shows the reload hint in place of results.
        AskTest.waitFor(() -> reload.getVisibility() == View.VISIBLE);
        System.setProperty("pe.server", server.baseUrl());
        bang.findViewById(R.id.btn_reload_result).performClick();
        ListView list = (ListView) bang.findViewById(R.id.listview_commodity);
        // The retried search fills the list with the same two commodities as the first test, and
        // the hint hides again.
        AskTest.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, reload.getVisibility());
    }

    @Test
    public void cancelOfNoOrderIsRefused() throws Exception {
        // No appointment is put on the server this time, so the cancel is refused: the page stays
        // open and shows a retry toast.
        AccountManager.getInstance().onLoginSuccess(new QihooAccount("xiaoli", "90001", "q", "t", false, null), false);
        OrderSuccessActivity order = Robolectric.setupActivity(OrderSuccessActivity.class);
        order.cancelOrder("90001");
        AskTest.waitFor(() -> "取消预约失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(order.isFinishing());
    }
}
