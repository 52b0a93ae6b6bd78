/*
 * Taps tools shown with chat answers on the main screen and checks what each tap does. One test
 * broadcasts action.toolDispatch with a Tool directly instead of going through the chat. The
 * outcomes checked are a settings screen opening, a web page opening only once the tool has a
 * link, a toast when external storage is removed, and a download dialog when a partner app is not
 * installed. openChat builds the main screen before each test and clears its started intents.
 * tapTool sends a question, waits for the answer and clicks the row holding the tool's name. find
 * returns the outermost clickable ancestor of the matched text.
 */
package com.qihoo360.pe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.entity.Tool;
import com.qihoo360.pe.settings.AdbActivity;
import com.qihoo360.pe.standin.WithStandIn;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A tool shown with a chat answer, tapped: the broadcast action.toolDispatch reaches the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ToolDispatchTest extends WithStandIn {
    /**
     * Built fresh before each test; chat is the root view of fragments[0], where questions are
     * typed and answers listed.
     */
    private MainActivity main;
    private View chat;

    @Before
    public void openChat() throws Exception {
        ShadowChoreographer.setPaused(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One 17 ms frame of looper work runs before the chat view is read; clearing the started
        // queue afterwards leaves only intents caused by the test's own taps.
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        chat = main.fragments[0].getView();
        shadowOf(main).clearNextStartedActivities();
    }

    /** Asks the question, then taps the tool of that name in the answer. */
    private void tapTool(String question, String tool) throws InterruptedException {
        ListView list = (ListView) chat.findViewById(R.id.chat_list);
        ListAdapter messages = list.getAdapter();
        // The question and its answer add two messages, so the wait below runs until the count
        // reaches before + 2 and the answer sits at index before + 1.
        int before = messages.getCount();
        ((EditText) chat.findViewById(R.id.chat_input)).setText(question);
        chat.findViewById(R.id.chat_send).performClick();
        // Each round sleeps 50 ms of real time and runs one 17 ms frame; after 60 rounds, about 3
        // s, it stops and getView below reads whatever is there.
        for (int i = 0; i < 60 && messages.getCount() < before + 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        }
        // getView with a null convertView builds a new row for the answer apart from the list's
        // own rows; clicking it runs that row's listener.
        View row = find(messages.getView(before + 1, null, list), tool);
        row.performClick();
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
    }

    /** The clickable row that holds the text. */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    // On the way back up, a group with a click listener replaces what its child
                    // returned, so with row A and inner B both clickable around the text, B is
                    // returned at B's level and then A at A's level.
                    return view.hasOnClickListeners() ? view : found;
                }
            }
        }
        return null;
    }

    @Test
    public void settingToolOpensItsScreen() throws Exception {
        tapTool("手机连不上电脑怎么办", "USB调试设置");
        assertEquals(AdbActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webToolOpensItsLinkOnlyWhenItHasOne() {
        Tool web = new Tool();
        // The same Tool is broadcast twice: first with an empty link, when nothing may start, then
        // with a link on the test server, which must arrive unchanged as moreUrl.
        web.setToolId(1328);
        web.setToolDesc("2");
        web.setToolLink("");
        main.sendBroadcast(new Intent("action.toolDispatch").putExtra("toolBundle", web));
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(main).getNextStartedActivity());
        web.setToolLink(server.baseUrl() + "/article.html?id=2");
        main.sendBroadcast(new Intent("action.toolDispatch").putExtra("toolBundle", web));
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebSearchMoreActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(web.getToolLink(), page.getStringExtra("moreUrl"));
    }

    @Test
    public void ringtoneToolWithoutAnSdCardAsksForOne() throws Exception {
        // Set before the tap, so the ringtone tool sees no SD card, stops at its toast and starts
        // nothing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        tapTool("怎么换来电铃声", "设置铃声");
        assertEquals("请确认已经插入SD卡", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void partnerToolOffersItsDownload() throws Exception {
        tapTool("怎么测手机性能", "手机跑分");
        // The partner app is not installed: nothing starts, a dialog offers its download.
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        String message = ((TextView) offer.findViewById(R.id.message_txt)).getText().toString();
        assertTrue(message, message.startsWith("此功能需要下载") && message.endsWith("去下载吧～"));
    }
}
