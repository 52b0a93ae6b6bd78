/*
 * Opens MainActivity once per test with the choreographer paused, then checks its tab layout, the
 * service it starts, the settings button and the two-press exit. It also checks how a tab page's
 * web client treats a shop link that carries no coordinates. Tests read the activity's fragments
 * array directly by index.
 */
package com.qihoo360.pe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.webkit.WebViewClient;

import com.qihoo360.pe.PhoneExpertService;
import com.qihoo360.pe.R;
import com.qihoo360.pe.standin.WithStandIn;
import com.qihoo360.pe.view.WebViewWrapper;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.ChatFragment;
import unnamed.ExpertFragment;
import unnamed.HomeWebFragment;
import unnamed.RemoteServiceFragment;

/** The main screen: four tabs, the settings button, and back twice to leave. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends WithStandIn {
    private MainActivity main;

    @Before
    public void open() throws Exception {
        ShadowChoreographer.setPaused(true);
        // setup runs the whole start-up sequence, so any service start or view the tests look for
        // already exists before the extra frame below.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One frame attaches the window, so the pager makes its pages.
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
    }

    @Test
    public void hostsFourTabsAndStartsTheService() {
        // The fragments array follows tab order, 0 to 3.
        assertTrue(main.fragments[0] instanceof ChatFragment);
        assertTrue(main.fragments[1] instanceof RemoteServiceFragment);
        assertTrue(main.fragments[2] instanceof HomeWebFragment);
        assertTrue(main.fragments[3] instanceof ExpertFragment);
        // The first recorded service start shows PhoneExpertService was started during setup.
        assertEquals(PhoneExpertService.class.getName(),
                shadowOf(main).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void settingsButtonOpensSettings() {
        main.findViewById(R.id.imgv_settings).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        // The same down event is sent twice with no clock step between, so the second press lands
        // inside the two-second window.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void shopLinkWithoutCoordinatesInATabPageIsIgnored() {
        // The web page of tabs 2 and 3; a shop whose position the page lacks.
        WebViewWrapper page = (WebViewWrapper) LayoutInflater.from(main).inflate(R.layout.fragment_expert, null)
                .findViewById(R.id.fragment_expert_wv);
        page.loadUrl(server.baseUrl() + "/article.html?id=3");
        WebViewClient client = shadowOf(page.getWebView()).getWebViewClient();
        // Returning true tells the WebView not to load the link itself; its q parameter holds no
        // coordinates.
        assertTrue(client.shouldOverrideUrlLoading(page.getWebView(),
                "http://mo.amap.com/?q=undefined,undefined&name=维修店&shopAddr=中关村1号&src=expert"));
    }
}
