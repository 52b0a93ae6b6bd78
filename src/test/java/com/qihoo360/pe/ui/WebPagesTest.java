/*
 * Opens each web page activity the way the app does, through AppNavigator or with the same extras.
 * It checks the URL the WebView loaded, the title bar and the buttons, and for one page the beacon
 * the server received. An Intent the caller started is handed to Robolectric.buildActivity, so the
 * page sees exactly the extras its caller set. The link tests call the page's WebViewClient
 * directly. A true result means the page handled or dropped the link, and the Intent it started is
 * then read. A false result leaves the link for the WebView to load.
 */
package com.qihoo360.pe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.standin.WithStandIn;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppNavigator;

/** The web pages, opened with the extras their callers give. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends WithStandIn {
    private Activity caller;

    @Before
    public void start() throws Exception {
        // A bare Activity serves only as the caller whose started intents are recorded.
        caller = Robolectric.setupActivity(Activity.class);
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String loaded(Activity page) {
        // All three pages are read through a WebView with this same id.
        return shadowOf((WebView) page.findViewById(R.id.wv_web_search_more)).getLastLoadedUrl();
    }

    @Test
    public void searchMorePageLoadsItsAddressAndSendsALike() throws Exception {
        String article = server.baseUrl() + "/article.html?id=1";
        AppNavigator.openMoreWebSearch(caller, article, true);
        // The navigator's intent carries the address; the web_title extra is added here before the
        // page is built from that intent.
        Intent intent = shadowOf(caller).getNextStartedActivity().putExtra("web_title", "手机越来越慢怎么办");
        WebSearchMoreActivity page = Robolectric.buildActivity(WebSearchMoreActivity.class, intent).setup().get();
        assertEquals(article, loaded(page));
        assertEquals("手机越来越慢怎么办", text(page, R.id.tv_link_title));

        page.findViewById(R.id.btn_like).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_thanks).getVisibility());
        // After a like, the thanks text shows and the unlike button is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.btn_unlike).getVisibility());
        Map<String, String> like = null;
        // The beacon arrives off the main thread; polls up to 100 × 20 ms = 2 s for the first one
        // the server records.
        for (int i = 0; i < 100 && like == null; i++) {
            Thread.sleep(20);
            like = server.beacons.isEmpty() ? null : server.beacons.get(0);
        }
        assertNotNull(like);
        // The beacon carries t=34, type=like and the page's address as url.
        assertEquals("34", like.get("t"));
        assertEquals("like", like.get("type"));
        assertEquals(article, like.get("url"));
    }

    @Test
    public void linksInThePageDialOpenTheMapOrLoadInPlace() {
        Intent intent = new Intent(caller, WebSearchMoreActivity.class).putExtra("moreUrl", server.baseUrl() + "/article.html?id=3");
        WebSearchMoreActivity page = Robolectric.buildActivity(WebSearchMoreActivity.class, intent).setup().get();
        WebView web = page.getWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A tel: link is handled by the page: it starts an intent with the same data instead of
        // loading.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        assertEquals("tel:10086", shadowOf(page).getNextStartedActivity().getDataString());
        // A shop given as longitude;latitude;name, and an amap link with latitude,longitude first.
        assertTrue(client.shouldOverrideUrlLoading(web, "map:116.3%3B39.9%3B%E7%BB%B4%E4%BF%AE%E5%BA%97"));
        // The map: path is URL-encoded, %3B being ';', so 116.3;39.9;name becomes geo:39.9,116.3
        // with latitude first and the name as the label.
        assertEquals("geo:39.9,116.3?q=39.9,116.3(维修店)", shadowOf(page).getNextStartedActivity().getDataString());
        // An amap link's q is already latitude,longitude; when shopAddr is present it becomes the
        // label instead of name.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://mo.amap.com/?q=39.9,116.3&name=维修店&shopAddr=中关村1号"));
        assertEquals("geo:39.9,116.3?q=39.9,116.3(中关村1号)", shadowOf(page).getNextStartedActivity().getDataString());
        // Other web pages load in place; other schemes are dropped.
        assertFalse(client.shouldOverrideUrlLoading(web, server.baseUrl() + "/article.html?id=4"));
        // Returns true yet starts nothing; the null read below covers both this link and the
        // article link, since the last tel/map intent was already taken.
        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=x"));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void amapLinkWithoutAnAddressOpensTheMapByName() {
        Intent intent = new Intent(caller, WebSearchMoreActivity.class).putExtra("moreUrl", server.baseUrl() + "/article.html?id=3");
        WebSearchMoreActivity page = Robolectric.buildActivity(WebSearchMoreActivity.class, intent).setup().get();
        WebView web = page.getWebView();
        // Without shopAddr, the name parameter labels the point.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://mo.amap.com/?q=39.9,116.3&name=维修店"));
        assertEquals("geo:39.9,116.3?q=39.9,116.3(维修店)", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void leiDianPageLoadsItsAddressAndSharesIt() {
        String search = server.baseUrl() + "/leidian/search?q=手机发烫";
        Intent intent = new Intent(caller, WebLeiDianAcivity.class).putExtra("moreUrl", search);
        WebLeiDianAcivity page = Robolectric.buildActivity(WebLeiDianAcivity.class, intent).setup().get();
        assertEquals(search, loaded(page));
        // This page's title is the search_result string, not an extra.
        assertEquals(page.getString(R.string.search_result), text(page, R.id.tv_link_title));

        page.findViewById(R.id.btn_detail_share).performClick();
        // The share is wrapped in a chooser; the wrapped intent's text begins with the page
        // address followed by a fixed suffix.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(search + ".来自手机专家提供的方案"));
    }

    @Test
    public void recyclePageHasItsTitleAndBridgeAndNoShare() {
        // The navigator's intent is checked for its target class, then the page is built from that
        // same intent.
        AppNavigator.openPhoneExpertWeb(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(RecycleWebviewActivity.class.getName(), intent.getComponent().getClassName());
        RecycleWebviewActivity page = Robolectric.buildActivity(RecycleWebviewActivity.class, intent).setup().get();
        // Only the path and query are checked, not the host.
        assertTrue(loaded(page).endsWith("/m/hs?from=phone_expert"));
        assertEquals("二手机回收", text(page, R.id.tv_link_title));
        assertEquals(View.GONE, page.findViewById(R.id.btn_detail_share).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.operator_panel).getVisibility());
        // The page registers a JavaScript interface named recycleApp on its WebView.
        assertNotNull(shadowOf(page.getWebView()).getJavascriptInterface("recycleApp"));
    }
}
