package com.qihoo360.pe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.settings.BehavorTypeActivity;
import com.qihoo360.pe.settings.LifeTypeActivity;
import com.qihoo360.pe.settings.NetWorkLinkActivity;
import com.qihoo360.pe.settings.PhoneOptTypeActivity;
import com.qihoo360.pe.settings.PhoneSafeTypeActivity;
import com.qihoo360.pe.settings.SoftwareTypeActivity;
import com.qihoo360.pe.settings.SysToolTypeActivity;
import com.qihoo360.pe.standin.WithStandIn;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppDataHolder;

/**
 * The common tools screen (reached by its intent): its tool grid, its six category links and the
 * type lists they open, the books of guides, and the hand-swipe guide it shows until seen.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonToolsTest extends WithStandIn {

    /**
     * Runs before each test. With the flag true the screen starts no guide, so the next started
     * activity a test reads is the one its own tap caused. handGuideShowsUntilSeen sets it back to
     * false for itself.
     */
    @Before
    public void start() throws Exception {
        // The hand-swipe guide has been seen.
        AppDataHolder.appData.setFirstLaunch(true);
    }

    /** Taps the grid cell with that label, on either page; the screen the tap started. */
    private static Intent tapTool(CommonToolsActivity tools, String label) {
        // Both ids must be GridView pages. The left page is searched first, so a label on both
        // pages is tapped on the left.
        for (View page : new View[] {tools.findViewById(R.id.gridviewleft), tools.findViewById(R.id.gridviewmid)}) {
            GridView grid = (GridView) page;
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // A fresh, detached cell is built for each position only to read its title and to
                // hand to performItemClick, with position and id both i.
                View cell = grid.getAdapter().getView(i, null, grid);
                if (label.equals(((TextView) cell.findViewById(R.id.tool_title)).getText().toString())) {
                    grid.performItemClick(cell, i, i);
                    // Null when the tap started nothing, as with the repair tool, which finishes
                    // the screen instead.
                    return shadowOf(tools).getNextStartedActivity();
                }
            }
        }
        throw new AssertionError("no tool " + label);
    }

    /** Taps the row of a type list; the screen the tap started. */
    private static Intent tapRow(Activity screen, int id, int row) {
        ListView list = (ListView) screen.findViewById(id);
        // The row view is built fresh from the adapter and passed to the list's item-click
        // handling with position and id equal to row. The result is null when the tap started no
        // activity.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Depth-first, pre-order search of a view tree that returns the first ListView it meets, or
     * null when there is none. A view that is not a group fails the loop test at once, which ends
     * the recursion at leaves.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static CommonToolsActivity open() {
        // setup() takes the activity through create, start and resume and makes it visible. Each
        // call returns a new activity.
        return Robolectric.buildActivity(CommonToolsActivity.class).setup().get();
    }

    @Test
    public void categoryLinksOpenTheirToolLists() {
        CommonToolsActivity tools = open();
        // links and screens are parallel arrays: the link at index i must start the screen at
        // index i.
        int[] links = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6};
        Class<?>[] screens = {LifeTypeActivity.class, PhoneOptTypeActivity.class, SysToolTypeActivity.class,
                PhoneSafeTypeActivity.class, SoftwareTypeActivity.class, BehavorTypeActivity.class};
        for (int i = 0; i < links.length; i++) {
            tools.findViewById(links[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each round sees only the
            // one its own click started.
            Intent started = shadowOf(tools).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // The type screen is built from the started intent so it gets any extras the link set.
            // Its first ListView must hold at least three rows.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup().get();
            ListAdapter rows = findList(screen.getWindow().getDecorView()).getAdapter();
            assertTrue(screens[i].getSimpleName(), rows.getCount() >= 3);
        }
        // Closing the drawer closes the screen.
        ((SlidingDrawer) tools.findViewById(R.id.sliding)).close();
        assertTrue(tools.isFinishing());
    }

    @Test
    public void softwareListRowOpensItsWebPage() {
        SoftwareTypeActivity software = Robolectric.setupActivity(SoftwareTypeActivity.class);
        // Row 1 must open the web page screen, with the store address in its moreUrl extra.
        Intent page = tapRow(software, R.id.book_listview, 1);
        assertEquals(WebSearchMoreActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://m.appstore.example/game/", page.getStringExtra("moreUrl"));
    }

    @Test
    public void systemToolListRowOpensItsSettingsScreen() {
        SysToolTypeActivity system = Robolectric.setupActivity(SysToolTypeActivity.class);
        assertEquals(NetWorkLinkActivity.class.getName(), tapRow(system, R.id.book_listview, 1).getComponent().getClassName());
    }

    @Test
    public void lifeListRowOffersThePartnerApp() {
        LifeTypeActivity life = Robolectric.setupActivity(LifeTypeActivity.class);
        // The partner security app, which runs the function, is not installed: its download is offered.
        assertNull(tapRow(life, R.id.type_list_view, 0));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertTrue(((TextView) offer.findViewById(R.id.message_txt)).getText().toString().startsWith("此功能需要下载"));
    }

    @Test
    public void forumToolOpensTheForumOfThePhoneModel() {
        Intent forum = tapTool(open(), "论坛求助");
        assertEquals(WebLeiDianAcivity.class.getName(), forum.getComponent().getClassName());
        WebLeiDianAcivity page = Robolectric.buildActivity(WebLeiDianAcivity.class, forum).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.wv_web_search_more)).getLastLoadedUrl();
        // The loaded address must end with the forum path, queried by the device model held in
        // AppDataHolder.
        assertTrue(url, url.endsWith("/forum/forum.html?q=" + AppDataHolder.appData.getModel()));
        assertEquals("手机论坛", ((TextView) page.findViewById(R.id.tv_link_title)).getText().toString());
    }

    @Test
    public void phoneBookGuideOpensAsASolutionPage() {
        Intent book = tapTool(open(), "新手必读");
        // The default of 0 makes a missing extra fail. The phone guide book is type 1.
        assertEquals(1, book.getIntExtra("BOOKTYPE", 0));
        BookActivity guides = Robolectric.buildActivity(BookActivity.class, book).setup().get();
        assertEquals("手机新手必读", ((TextView) guides.findViewById(R.id.title_text)).getText().toString());
        ListView list = (ListView) guides.findViewById(R.id.book_listview);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("手机连不上电脑怎么办", ((TextView) row.findViewById(R.id.tvSuggestion)).getText().toString());
        // The row is clicked directly because it is not attached to the list. Its own listener
        // starts the detail page and passes BOOKTYPE on.
        row.performClick();
        Intent page = shadowOf(guides).getNextStartedActivity();
        assertEquals(DetailUrlWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://static.example/mobile_html/htmls/20130302.html", page.getStringExtra("detailUrl"));
        assertEquals(1, page.getIntExtra("BOOKTYPE", 0));
    }

    @Test
    public void computerBookGuideOpensAsAWebPage() {
        Intent book = tapTool(open(), "电脑宝典");
        BookActivity guides = Robolectric.buildActivity(BookActivity.class, book).setup().get();
        ListView list = (ListView) guides.findViewById(R.id.book_listview);
        // Unlike the phone book, a computer book row opens WebLeiDianAcivity with the page loaded
        // straight into its WebView.
        list.getAdapter().getView(0, null, list).performClick();
        Intent page = shadowOf(guides).getNextStartedActivity();
        assertEquals(WebLeiDianAcivity.class.getName(), page.getComponent().getClassName());
        WebLeiDianAcivity web = Robolectric.buildActivity(WebLeiDianAcivity.class, page).setup().get();
        assertEquals("http://static.example/mobile_html/htmls/pc/20130501.html",
                shadowOf((WebView) web.findViewById(R.id.wv_web_search_more)).getLastLoadedUrl());
        assertEquals("电脑宝典", ((TextView) web.findViewById(R.id.tv_link_title)).getText().toString());
    }

    @Test
    public void phoneRepairToolAsksTheChatAndCloses() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonToolsActivity tools = open();
        assertNull(tapTool(tools, "手机维修"));
        assertTrue(tools.isFinishing());
        for (int i = 0; i < 60 && !server.queries.contains("手机维修"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        }
        assertTrue(server.queries.contains("手机维修"));
    }

    @Test
    public void handGuideShowsUntilSeen() {
        // False makes the tools screen start the guide first.
        AppDataHolder.appData.setFirstLaunch(false);
        Intent shown = shadowOf(open()).getNextStartedActivity();
        assertEquals(SlideGuideActivity.class.getName(), shown.getComponent().getClassName());
        ActivityController<SlideGuideActivity> guide = Robolectric.buildActivity(SlideGuideActivity.class, shown).setup();
        // The hand fades, slides down, and the guide closes itself.
        for (int i = 0; i < 100 && !guide.get().isFinishing(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(guide.get().isFinishing());
        // After the guide ends its lifecycle the flag is true, and a new tools screen starts
        // nothing.
        guide.pause().stop().destroy();
        assertTrue(AppDataHolder.appData.isFirstLaunch());
        assertNull(shadowOf(open()).getNextStartedActivity());
    }
}
