/*
 * Exercises the chat tab of MainActivity: text typed and sent, or a suggestion broadcast, becomes
 * a query to the inherited server, and the answer row built from its reply is read back as the
 * joined texts of its views. Each test opens a fresh MainActivity, takes the first fragment's view
 * and the chat list's adapter, and counts adapter rows before and after to find the answer by
 * position. The last test drives MsgAdapter directly with two suggestion panels to check that
 * paging the older one still fills it.
 */
package com.qihoo360.pe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.entity.MsgEntity;
import com.qihoo360.pe.entity.Suggestion;
import com.qihoo360.pe.standin.WithStandIn;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.MsgAdapter;

/** The chat tab: a question typed and sent gets the answer built from the server's reply. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends WithStandIn {
    /**
     * Set anew by openChat before every test; messages is the chat list's adapter, whose count
     * grows as the question and answer rows are added.
     */
    private MainActivity main;
    private View chat;
    private ListAdapter messages;

    @Before
    public void openChat() throws Exception {
        ShadowChoreographer.setPaused(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        // Read only after the idle above, so the fragment's view is in place.
        chat = main.fragments[0].getView();
        messages = ((ListView) chat.findViewById(R.id.chat_list)).getAdapter();
    }

    private String ask(String question) throws InterruptedException {
        // The count before sending locates the new rows by position.
        int before = messages.getCount();
        ((EditText) chat.findViewById(R.id.chat_input)).setText(question);
        chat.findViewById(R.id.chat_send).performClick();
        return answerAfter(before);
    }

    private String answerAfter(int before) throws InterruptedException {
        // Polls up to 60 rounds of a 50 ms sleep and a looper idle, about three seconds, until
        // both new rows are in.
        for (int i = 0; i < 60 && messages.getCount() < before + 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        }
        // The question, then the answer (a suggestion panel may follow).
        assertTrue(messages.getCount() >= before + 2);
        StringBuilder text = new StringBuilder();
        // Row before + 1 is the answer: with 5 rows before, the question lands at index 5 and the
        // answer at 6.
        collect(messages.getView(before + 1, null, (ViewGroup) chat.findViewById(R.id.chat_list)), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Depth-first, each TextView's text followed by '|', so a row reads as one string in
        // layout order that the tests search.
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void questionSentShowsTheServersAnswer() throws Exception {
        String answer = ask("手机好卡怎么办");
        // The server received the question exactly as typed, as its latest query.
        assertEquals("手机好卡怎么办", server.queries.get(server.queries.size() - 1));
        assertTrue(answer, answer.contains("关于“手机好卡怎么办”："));
        // The knowledge entry the server matched: its tools are shown with the answer.
        assertTrue(answer, answer.contains("系统清理"));
        assertTrue(answer, answer.contains("开机加速"));
    }

    @Test
    public void emptyQuestionIsRefused() {
        int before = messages.getCount();
        int asked = server.queries.size();
        ((EditText) chat.findViewById(R.id.chat_input)).setText("   ");
        chat.findViewById(R.id.chat_send).performClick();
        assertEquals("输入不能为空!", ShadowToast.getTextOfLatestToast());
        assertEquals(before, messages.getCount());
        assertEquals(asked, server.queries.size());
    }

    @Test
    public void overLongInputKeepsItsFirstFiftyCharacters() {
        // Nine characters five times plus five make fifty; the one typed past them is cut off by
        // the input.
        String fifty = "手机屏幕碎了怎么修".repeat(5) + "换屏多少钱";
        EditText input = (EditText) chat.findViewById(R.id.chat_input);
        input.setText(fifty + "？");
        assertEquals(fifty, input.getText().toString());
    }

    @Test
    public void suggestionBroadcastIsAskedInTheChat() throws Exception {
        // The broadcast adds the question and answer just as a send does, so the same count
        // locates the answer.
        int before = messages.getCount();
        // A suggestion tapped anywhere in the app reaches the main screen as this broadcast.
        main.sendBroadcast(new Intent("action.suggestion").putExtra("suggestion", "手机耗电快怎么办"));
        String answer = answerAfter(before);
        assertTrue(answer, answer.contains("省电管理"));
    }

    @Test
    public void similarQuestionsPageOnAfterAShortList() {
        // Cast to MsgAdapter so panels can be added directly, without the server.
        MsgAdapter adapter = (MsgAdapter) messages;
        ViewGroup list = (ViewGroup) chat.findViewById(R.id.chat_list);
        List<Suggestion> three = Arrays.asList(new Suggestion("一"), new Suggestion("二"), new Suggestion("三"));
        // Type 2 renders a suggestion panel; the fourth argument is its similar-question list,
        // three here.
        MsgEntity first = new MsgEntity(true, "你可能还想问：", three, three);
        first.setMsgType(2);
        adapter.add(first);
        View firstPanel = adapter.getView(adapter.getCount() - 1, null, list);
        // A later answer has only two similar questions.
        MsgEntity second = new MsgEntity(true, "你可能还想问：", three, Arrays.asList(new Suggestion("四"), new Suggestion("五")));
        second.setMsgType(2);
        adapter.add(second);
        // The second panel, with only two similar questions, is rendered before the first panel's
        // refresh is tapped; the first must still page through its own three and keep a question
        // in its first slot.
        adapter.getView(adapter.getCount() - 1, null, list);
        firstPanel.findViewById(R.id.btn_refresh).performClick();
        assertFalse(((TextView) firstPanel.findViewById(R.id.message_suggestion_one)).getText().toString().isEmpty());
    }
}
