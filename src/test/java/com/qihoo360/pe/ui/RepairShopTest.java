/*
 * Exercises the repair-shop screens against the local server, with the user's position and city
 * set before each test. The screens are the chat's shop answers, the shop list with its area and
 * sort pickers, the map screens and the screen-repair path. The tests also cover storing a located
 * city, the shops tab and a payment attempt. HTTP work runs on other threads, so settle sleeps in
 * real time while stepping the main looper. open builds an activity and settles for a second, and
 * next opens whatever activity another one started, passing its intent on. Results are read back
 * from the shown views, which are laid out at 480 x 800 wherever a list or a map needs a size.
 */
package com.qihoo360.pe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.qihoo360.pe.R;
import com.qihoo360.pe.entity.Product;
import com.qihoo360.pe.standin.WithStandIn;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.ServerSetting;
import unnamed.SharedStores;

/**
 * Repair shops: the chat's way in, the shop list's area and sort pickers, the maps, the screen
 * repair entry, the location's city, the main screen's shops page and the payment check.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairShopTest extends WithStandIn {

    @Before
    public void start() throws Exception {
        // Frames run only as the looper clock is stepped, which settle does in 17 ms steps.
        ShadowChoreographer.setPaused(true);
        // A user located in Beijing, Dongcheng; the shops stand around this position.
        SharedStores.pushCounter.setCity("北京");
        SharedStores.pushCounter.setDistrict("东城区");
        SharedStores.pushCounter.setCityCode("010");
        SharedStores.pushCounter.setLatitude(39.9);
        SharedStores.pushCounter.setLongitude(116.4);
    }

    /** Lets the HTTP work finish in real time while the main looper runs. */
    private static void settle(int ms) throws InterruptedException {
        // The loop runs ms/50 rounds, rounded up: settle(1000) is 20 rounds, about one second of
        // real time but only 340 ms of looper clock.
        for (int waited = 0; waited < ms; waited += 50) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        }
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        // setup takes the activity through create, start, resume and visible before its network
        // work gets time to finish.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(1000);
        return activity;
    }

    /** The Activity the given one started, opened. */
    private static Activity next(Activity from) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivity();
        // Fails with an assertion rather than a NullPointerException when nothing was started.
        assertNotNull(started);
        // The class named in the recorded intent is loaded and opened with that same intent, so
        // its extras reach the new activity.
        return open(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
    }

    private static Intent bang(String query) {
        return new Intent(RuntimeEnvironment.getApplication(), BangMainActivity.class).putExtra("userQuery", query);
    }

    /** "shop: product price" of each row the shop list shows. */
    private static List<String> rows(Activity bang) {
        ListView list = (ListView) bang.findViewById(R.id.shop_list).findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only Product items become rows; any other adapter item is left out of the list
            // compared by the tests.
            if (adapter.getItem(i) instanceof Product) {
                Product p = (Product) adapter.getItem(i);
                rows.add(p.getShopName() + ": " + p.getpName() + " " + p.getPrice());
            }
        }
        return rows;
    }

    /** Taps a row of a picker shown in the latest dialog, as laid out on a 480 x 800 screen. */
    private static void tapRow(int listId, int position) throws InterruptedException {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(listId);
        // Without a measure and layout the list has no child views and getChildAt returns null;
        // laid out unscrolled, child index equals adapter position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Goes through the list's own item click listener with the row's view and id, as a tap
        // would.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        settle(1000);
    }

    /** The titles of the markers on a 480 x 800 screen's map: the shops'. */
    private static List<String> markers(View withMap) {
        View root = withMap.getRootView();
        // The map needs a size before any marker can count as on screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        List<String> titles = new ArrayList<String>();
        // getMapScreenMarkers gives the markers inside the visible area. Untitled ones are
        // skipped, and the rest are sorted so the order does not depend on the map.
        for (Marker marker : ((MapView) withMap.findViewById(R.id.map)).getMap().getMapScreenMarkers()) {
            if (marker.getTitle() != null) {
                titles.add(marker.getTitle());
            }
        }
        Collections.sort(titles);
        return titles;
    }

    /** The first WebView in a view, or (text not null) the first that was given HTML with the text. */
    private static WebView findWeb(View view, String text) {
        // With text null any WebView matches; otherwise the view must have received HTML through
        // loadDataWithBaseURL whose data contains the text.
        if (view instanceof WebView && (text == null || shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null
                && shadowOf((WebView) view).getLastLoadDataWithBaseURL().data.contains(text))) {
            return (WebView) view;
        }
        // Searches depth-first in child order, so the first match in layout order wins; a view
        // that is not a group ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWeb(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The chat's answer to the question: the web view that shows its shop box. */
    private static WebView askChat(MainActivity main, String question) throws Exception {
        View chat = main.fragments[0].getView();
        ListView messages = (ListView) chat.findViewById(R.id.chat_list);
        // The answer is read from the row at before + 1, counted from the size before sending.
        int before = messages.getAdapter().getCount();
        ((EditText) chat.findViewById(R.id.chat_input)).setText(question);
        chat.findViewById(R.id.chat_send).performClick();
        settle(1500);
        // The HTML holding a bangmore: link marks which of the answer row's web views shows the
        // shop box.
        return findWeb(messages.getAdapter().getView(before + 1, null, messages), "bangmore:");
    }

    @Test
    public void chatShopBoxHoldsTheNearestShopsForWhatIsAsked() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Both questions go to the same chat; askChat counts rows before each, so each answer is
        // read from its own row.
        String battery = shadowOf(askChat(main, "附近哪里换电池")).getLastLoadDataWithBaseURL().data;
        assertTrue(battery.contains("快修通讯"));
        assertFalse(battery.contains("便民手机维修店") || battery.contains("社区手机服务站"));
        String film = shadowOf(askChat(main, "附近哪里贴膜")).getLastLoadDataWithBaseURL().data;
        assertTrue(film.contains("便民手机维修店") && film.contains("社区手机服务站"));
        assertFalse(film.contains("快修通讯"));
    }

    @Test
    public void chatRepairAnswerLinksToTheShopsForTheQuery() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The user taps the answer's link: the chat's web client handles it.
        WebView answer = askChat(main, "附近哪里能维修屏幕");
        String data = shadowOf(answer).getLastLoadDataWithBaseURL().data;
        // Cuts from the start of bangmore: up to the next double quote, which ends the link's
        // attribute value.
        String link = data.substring(data.indexOf("bangmore:"), data.indexOf('"', data.indexOf("bangmore:")));
        // true means the chat's client consumes the link and starts the shop list for the query.
        assertTrue(shadowOf(answer).getWebViewClient().shouldOverrideUrlLoading(answer, link));
        Activity bang = next(main);
        assertEquals("附近哪里能维修屏幕", bang.getIntent().getStringExtra("userQuery"));
        // The rows in the order the list shows them before any sort is picked.
        assertEquals(Arrays.asList("便民手机维修店: 更换屏幕 199", "便民手机维修店: 手机贴膜 15",
                "诚信数码维修: 刷机升级 50", "诚信数码维修: 更换屏幕 179"), rows(bang));
    }

    @Test
    public void districtChosenNarrowsTheList() throws Exception {
        Activity bang = open(BangMainActivity.class, bang("维修"));
        // All four products are listed before any area is chosen.
        assertEquals(4, rows(bang).size());
        bang.findViewById(R.id.area_layout).performClick();
        // Rows: 附近, 全城, then Beijing's districts; 朝阳区 holds the third shop.
        tapRow(R.id.lv_dm_province, 4);
        assertEquals("朝阳区", ((android.widget.TextView) bang.findViewById(R.id.area_text)).getText().toString());
        assertEquals(Arrays.asList("诚信数码维修: 刷机升级 50", "诚信数码维修: 更换屏幕 179"), rows(bang));
    }

    @Test
    public void sortChosenReordersTheList() throws Exception {
        Activity bang = open(BangMainActivity.class, bang("维修"));
        bang.findViewById(R.id.sort_layout).performClick();
        // Afterwards products are ordered by price, from 15 up to 199, whatever their shop.
        tapRow(R.id.lv_popup, 2);
        assertEquals("价格最低", ((android.widget.TextView) bang.findViewById(R.id.sort_text)).getText().toString());
        assertEquals(Arrays.asList("便民手机维修店: 手机贴膜 15", "诚信数码维修: 刷机升级 50",
                "诚信数码维修: 更换屏幕 179", "便民手机维修店: 更换屏幕 199"), rows(bang));
    }

    @Test
    public void mapTabShowsTheListsShops() throws Exception {
        BangMainActivity bang = open(BangMainActivity.class, bang("换屏"));
        assertEquals(2, rows(bang).size());
        // Checking the second tab's button swaps the map into the fragment container; settle(500)
        // gives it ten rounds to load.
        BangMainActivity.getTabTwoButton(bang).setChecked(true);
        settle(500);
        // The map's own fix places the location marker.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        // The same coordinates start sets, reported through the shadow location manager.
        shadowOf((LocationManager) bang.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        settle(200);
        // Markers are read from the container's root view once it is laid out at 480 x 800.
        assertEquals(Arrays.asList("便民手机维修店", "诚信数码维修"), markers(bang.findViewById(R.id.fragment_container)));
    }

    @Test
    public void mapScreenShowsTheShopsOfItsQuery() throws Exception {
        Activity map = open(BangMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BangMapActivity.class).putExtra("userQuery", "换屏"));
        assertEquals(Arrays.asList("便民手机维修店", "诚信数码维修"), markers(map.findViewById(R.id.map)));
    }

    @Test
    public void categoryMapKeepsItsShopsWhenZoomed() throws Exception {
        BangMapActivity map = open(BangMapActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BangMapActivity.class).putExtra("fcate", "手机维修").putExtra("scate", "屏幕维修"));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        settle(200);
        ((MapView) map.findViewById(R.id.map)).getMap().moveCamera(CameraUpdateFactory.zoomTo(13.5f));
        settle(1000);
        assertEquals(Arrays.asList("便民手机维修店"), markers(map.findViewById(R.id.map)));
    }

    @Test
    public void recreatedShopScreenHoldsOneList() throws Exception {
        ActivityController<BangMainActivity> first = Robolectric.buildActivity(BangMainActivity.class, bang("换屏")).setup();
        settle(1000);
        Bundle saved = new Bundle();
        // The first screen goes through pause, state saving, stop and destroy, and its Bundle
        // seeds the second one.
        first.pause().saveInstanceState(saved).stop().destroy();
        Activity again = Robolectric.buildActivity(BangMainActivity.class, bang("换屏")).setup(saved).get();
        settle(1000);
        // A single child is expected: a restored fragment plus a newly added one would make two.
        assertEquals(1, ((ViewGroup) again.findViewById(R.id.fragment_container)).getChildCount());
    }

    @Test
    public void screenRepairFindsTheShopsForTheModel() throws Exception {
        // The model name behind the query, which the next screens lower-case and extend into the
        // shop-list query checked below.
        SharedStores.pushCounter.setCommonName("iPhone5s");
        Activity replace = open(ReplaceScreenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReplaceScreenActivity.class));
        replace.findViewById(R.id.replace_dialog_btn).performClick();
        // Choosing the screen option in the dialog starts the next screen, which next opens with
        // its intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.option_replace_screen).performClick();
        Activity state = next(replace);
        ListView states = (ListView) state.findViewById(R.id.type_list_view);
        // Position 0 of the type list, clicked with no view, starts the shop list for the model's
        // query.
        states.performItemClick(null, 0, 0);
        Activity bang = next(state);
        assertEquals("iphone5s换外屏", bang.getIntent().getStringExtra("userQuery"));
        assertEquals(Arrays.asList("便民手机维修店: 更换屏幕 199", "诚信数码维修: 更换屏幕 179"), rows(bang));
    }

    @Test
    public void locationFixStoresTheCityAndItsCodes() throws Exception {
        // Cleared so that the values checked below can only come from the new location.
        SharedStores.pushCounter.setCity("");
        SharedStores.pushCounter.setCityCode("");
        SharedStores.pushCounter.setAreaCode("");
        Context app = RuntimeEnvironment.getApplication();
        Address address = new Address(Locale.CHINA);
        address.setLocality("上海市");
        address.setSubLocality("徐汇区");
        // The geocoder used for this application answers lookups with this one address.
        shadowOf(LocationManagerProxy.geocoder(app)).setFromLocation(Arrays.asList(address));
        open(MainActivity.class, new Intent(app, MainActivity.class));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.19);
        fix.setLongitude(121.44);
        // Reported after MainActivity is open, so the app's location handling receives it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        settle(1000);
        // The stored city drops the trailing 市 of the locality, and both codes are stored along
        // with it.
        assertEquals("上海", SharedStores.pushCounter.getCity());
        assertEquals("021", SharedStores.pushCounter.getCityCode());
        assertEquals("021-2", SharedStores.pushCounter.getAreaCode());
    }

    @Test
    public void shopsTabLoadsTheNearbyShopsPage() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3, false);
        settle(200);
        WebView web = findWeb(main.fragments[3].getView(), null);
        // The app's URL table is built once a process, with the port of the first test's stand-in.
        String url = ServerSetting.rewrite(shadowOf(web).getLastLoadedUrl());
        // Only the prefix is fixed; the city name's value follows it.
        assertTrue(url, url.startsWith(server.baseUrl() + "/daodian?city_name="));
        // The page is fetched from the server to check the shops it lists near the user.
        try (InputStream page = new URL(url).openStream()) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("到店维修 · 北京") && html.contains("便民手机维修店</a>，示例路12号，约824米"));
        }
    }

    @Test
    public void paymentEndsUnpaidWithoutAPlugIn() throws Exception {
        PayableWebviewActivity shop = open(PayableWebviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayableWebviewActivity.class)
                        .putExtra("moreUrl", server.baseUrl() + "/shop.html?id=1"));
        // What the page's buy button calls.
        shop.pay("order1", "key1", "1");
        settle(1000);
        // The check finds no plug-in to download, and no local one either.
        assertTrue(ShadowToast.showedToast("已经是最新的版本了"));
        assertEquals("下载的版本过低", ShadowToast.getTextOfLatestToast());
    }
}
