/*
 * Follows the app's start in Robolectric with the looper clock moved by hand. The splash opens the
 * guide when the stored version code differs from the app's and the main screen when they match,
 * passing the requested tab through. Two clicks on the guide's next button open the main screen
 * marked as first launch, and the guide's licence link opens the bundled licence page.
 * startedAfter advances the main looper by a given number of milliseconds and returns the intent
 * queued by then. Pairs of calls use it to bracket the splash delay.
 */
package com.qihoo360.pe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.standin.WithStandIn;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.SharedStores;
import unnamed.SuggestionIo;

/**
 * The start: splash (behind its signature check) → guide on a new version → main screen.
 * The looper clock never reaches the 2 s after which the signature check ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest extends WithStandIn {

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    private static Intent startedAfter(android.app.Activity activity, int ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void splashChecksSignatureThenOpensGuideOnANewVersion() {
        // The app's version is read first; storing 0 instead makes the two differ, which is the
        // new-version case, and the splash writes the current code back.
        int version = SuggestionIo.getAppVersionCode(RuntimeEnvironment.getApplication());
        SharedStores.pushCounter.setVersionCode(0);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The build is not signed with the expected key: the warning shows before anything else.
        assertEquals("系统检查您安装的应用可能被篡改，建议到官网下载正式版本使用。", ShadowToast.getTextOfLatestToast());
        // Nothing has started after 900 ms, but after 1100 ms in total the guide has, so the
        // splash delay lies between those two times.
        assertEquals(null, startedAfter(splash, 900));
        Intent next = startedAfter(splash, 200);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(version, SharedStores.pushCounter.getVersionCode());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensMainWithTheRequestedTabOnAKnownVersion() {
        // Storing the app's own version code is the known-version case, so the splash goes
        // straight to the main screen.
        SharedStores.pushCounter.setVersionCode(SuggestionIo.getAppVersionCode(RuntimeEnvironment.getApplication()));
        Intent launch = new Intent().putExtra("pe_tab_index", 2);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = startedAfter(splash, 1100);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The tab index is read with default 0, so only a forwarded extra can yield 2.
        assertEquals(2, next.getIntExtra("pe_tab_index", 0));
    }

    @Test
    public void guideNextOnLastPageOpensMainAsFirstLaunch() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vPager);
        // The first click only moves the pager to page 1 and starts nothing; the second, on the
        // last page, opens the main screen and finishes the guide.
        guide.findViewById(R.id.btn_guide_next).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(null, shadowOf(guide).getNextStartedActivity());
        guide.findViewById(R.id.btn_guide_next).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFirstLaunch", false));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void guideLicenceLinkShowsTheBundledLicencePage() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // One frame lays the pager out, with both guide pages.
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        // The licence link lives on a guide page, so it is clicked only after the frame above has
        // laid the pager out.
        guide.findViewById(R.id.tv_user_license).performClick();
        Intent link = shadowOf(guide).getNextStartedActivity();
        assertEquals(UserExpActivity.class.getName(), link.getComponent().getClassName());

        UserExpActivity page = Robolectric.buildActivity(UserExpActivity.class, link).setup().get();
        WebView web = (WebView) page.findViewById(R.id.detail_url_web);
        // The web view loaded the bundled asset path; opening that asset next throws, and fails
        // the test, if the file is not among the assets.
        assertEquals("file:///android_asset/user_license.html", shadowOf(web).getLastLoadedUrl());
        page.getAssets().open("user_license.html").close();
        page.findViewById(R.id.btn_detail_back).performClick();
        assertTrue(page.isFinishing());
    }
}
