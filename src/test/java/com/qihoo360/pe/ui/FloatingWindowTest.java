/*
 * Walks a solution page from its detail screen into the SimpleWindow service and back again.
 * Clicks only record service or activity starts in the shadow application, so runWindowService
 * hands the recorded starts to one reused SimpleWindow and then steps the main looper;
 * shownWindows reads the views the shadow window manager currently holds. The single test checks
 * four things in turn. The floating window appears with the same page, it leaves while the picture
 * viewer is open, it returns after back, and it leaves once the full page is reopened.
 */
package com.qihoo360.pe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.standin.WithStandIn;
import com.qihoo360.pe.ui.floatingwindow.SimpleWindow;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The floating window: a solution page put on the desktop keeps its page, steps aside for a
 * picture and comes back, and "查看全文" reopens the page with the user's query.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest extends WithStandIn {
    /**
     * Built on the first matching start and reused after that, so every later start reaches the
     * same service and getWindow(0) keeps pointing into it.
     */
    private SimpleWindow window;

    @Before
    public void start() throws Exception {
        // With the choreographer paused, frame callbacks wait on the main looper until its clock
        // moves, which the 17 ms idle steps below do one frame at a time.
        ShadowChoreographer.setPaused(true);
    }

    /** The host hands the window service each start the app asked for. */
    private void runWindowService() {
        Intent intent;
        // getNextStartedService removes each intent it returns, so the loop stops once every start
        // recorded since the last call is handled; starts for other services are dropped.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(SimpleWindow.class.getName())) {
                // create runs onCreate once; onStartCommand is then called directly for each
                // matching intent, with flags 0 and start id 1.
                window = window != null ? window : Robolectric.buildService(SimpleWindow.class, intent).create().get();
                window.onStartCommand(intent, 0, 1);
            }
        }
        // 60 steps of 17 ms move the looper clock by about one second, giving the window's add or
        // remove time to land before the caller checks.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * A hidden floating window is absent from this list even though the service still holds its
     * view.
     */
    private List<View> shownWindows() {
        WindowManager manager = (WindowManager) window.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews();
    }

    private static ShadowWebView web(View view) {
        return Shadow.extract(view);
    }

    /**
     * Consumes the oldest recorded activity start, so successive calls return successive starts.
     */
    private static Intent nextActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pageGoesToTheDesktopAndBack() throws Exception {
        Intent open = new Intent().putExtra("detailUrl", server.baseUrl() + "/article.html?id=2")
                .putExtra("userQuery", "电池掉电快");
        DetailUrlWebActivity detail = Robolectric.buildActivity(DetailUrlWebActivity.class, open).setup().get();
        // The address the detail screen's WebView was told to load; it is fetched over HTTP below
        // so the test can read the page's HTML.
        String page = web(detail.findViewById(R.id.WebView_DetailActivity)).getLastLoadedUrl();
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        assertEquals(200, connection.getResponseCode());
        // The \A delimiter matches only at the start of input, so next() returns the whole body as
        // one token.
        String html = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html, html.contains("手机耗电快怎么办"));

        // 缩小至桌面: the window holds the same page.
        detail.findViewById(R.id.Button_Float_DetailActivity).performClick();
        assertTrue(detail.isFinishing());
        runWindowService();
        View floating = window.getWindow(0);
        assertTrue(shownWindows().contains(floating));
        WebView floatingWeb = (WebView) floating.findViewById(R.id.floating_web);
        assertEquals(page, web(floatingWeb).getLastLoadedUrl());

        // The page's picture opens full screen and the window steps aside.
        String picture = new URL(new URL(page), html.replaceAll("(?s).*<a href=\"([^\"]+)\".*", "$1")).toString();
        // true means the window's client handles the picture link itself instead of loading it,
        // and here that starts the image pager.
        assertTrue(web(floatingWeb).getWebViewClient().shouldOverrideUrlLoading(floatingWeb, picture));
        Intent pictureIntent = nextActivity();
        assertEquals(ImagePagerActivity.class.getName(), pictureIntent.getComponent().getClassName());
        runWindowService();
        assertFalse(shownWindows().contains(floating));

        // Back shows the window again on the same page.
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, pictureIntent).setup().get();
        pager.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        runWindowService();
        // Read again because, once shown anew, the window's view need not be the one held before.
        floating = window.getWindow(0);
        assertTrue(shownWindows().contains(floating));
        assertEquals(page, web(floating.findViewById(R.id.floating_web)).getLastLoadedUrl());

        // 查看全文 reopens the page with the user's query for its script.
        floating.findViewById(R.id.floating_detail).performClick();
        DetailUrlWebActivity again = Robolectric.buildActivity(DetailUrlWebActivity.class, nextActivity()).setup().get();
        ShadowWebView againWeb = web(again.findViewById(R.id.WebView_DetailActivity));
        assertEquals(page, againWeb.getLastLoadedUrl());
        // The object the detail screen registered under myLocalObj hands the original query back
        // to the page's script.
        assertEquals("电池掉电快", ((DetailUrlWebActivity.InJavaScriptLocalObj) againWeb
                .getJavascriptInterface("myLocalObj")).getUserQueryFromAndroid());
        runWindowService();
        assertFalse(shownWindows().contains(floating));
    }
}
