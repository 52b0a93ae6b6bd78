package com.qihoo360.pe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qihoo360.pe.R;
import com.qihoo360.pe.standin.WithStandIn;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AccountManager;

/**
 * The Ask screens of a signed-in user (xiaoli, qid 90001, as the stand-in's sign-in keeps her):
 * her lists load as they open, and accepting an answer pins it and marks her question.
 */
@RunWith(RobolectricTestRunner.class)
public class AskTest extends WithStandIn {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        ShadowChoreographer.setPaused(true);
        // What a sign-in leaves behind, read back as the app does at its start.
        app.getSharedPreferences("account", 0).edit().putBoolean("is_login", true).putString("qid", "90001")
                .putString("user_name", "xiaoli").commit();
        AccountManager.getInstance().init(app);
    }

    @After
    public void stop() {
        // The signed-in user lives on in the process-wide AccountManager: signed out for the next tests.
        AccountManager.getInstance().clearLogin("");
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    static ListView list(Activity activity, int id) {
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /** The texts of the list's rows, "|" after each. */
    static String shown(ListView list) {
        StringBuilder text = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            collect(adapter.getView(i, null, list), text);
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** Taps the view of the row that shows the text, and opens the Activity that the tap starts. */
    private <T extends Activity> T open(ListView list, String text, int view, Class<T> type) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (shown(row, text)) {
                // Taps less than 600 ms apart are dropped.
                ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
                row.findViewById(view).performClick();
                Intent started = shadowOf(app).getNextStartedActivity();
                assertEquals(type.getName(), started.getComponent().getClassName());
                return Robolectric.buildActivity(type, started).setup().get();
            }
        }
        throw new AssertionError(text + " not in " + shown(list));
    }

    private static boolean shown(View row, String text) {
        StringBuilder shown = new StringBuilder();
        collect(row, shown);
        return shown.toString().contains(text);
    }

    @Test
    public void listsLoadAsTheyOpen() throws Exception {
        AskMainActivity ask = Robolectric.buildActivity(AskMainActivity.class).setup().get();
        ListView sessions = list(ask, R.id.msg_list);
        waitFor(() -> shown(sessions).contains("换个原装充电器试试"));
        ask.findViewById(R.id.ask_mine).performClick();
        ListView mine = list(ask, R.id.ask_list_view);
        waitFor(() -> shown(mine).contains("手机充电特别慢是怎么回事"));
        ask.findViewById(R.id.ask_other).performClick();
        ListView replies = list(ask, R.id.my_reply_list_view);
        waitFor(() -> shown(replies).contains("手机拍照总是模糊怎么办"));

        AskReplyActivity question = open(mine, "手机充电特别慢是怎么回事", R.id.rlAskQuestion, AskReplyActivity.class);
        waitFor(() -> shown(list(question, R.id.lv_ask_reply_session)).contains("换个原装充电器试试"));
    }

    @Test
    public void acceptedAnswerIsPinnedAndMarked() throws Exception {
        AskMainActivity ask = Robolectric.buildActivity(AskMainActivity.class,
                new Intent().putExtra("ask_checked_rb", 1)).setup().get();
        ListView mine = list(ask, R.id.ask_list_view);
        waitFor(() -> shown(mine).contains("手机充电特别慢是怎么回事"));
        AskReplyActivity question = open(mine, "手机充电特别慢是怎么回事", R.id.rlAskQuestion, AskReplyActivity.class);
        ListView replies = list(question, R.id.lv_ask_reply_session);
        waitFor(() -> shown(replies).contains("换个原装充电器试试"));
        AskConversationActivity conversation = open(replies, "换个原装充电器试试", R.id.rlSession,
                AskConversationActivity.class);
        TextView accept = (TextView) conversation.findViewById(R.id.action_text);
        assertEquals("采纳答案", accept.getText().toString());

        accept.performClick();
        waitFor(() -> "恭喜你，该回复已采纳为满意答案！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.qa.questions.get(0).answers.get(0).accepted);
        assertEquals("问题已解决", accept.getText().toString());
        // Pinned above the replies, out of the list; the question is marked accepted.
        waitFor(() -> question.findViewById(R.id.tv_ask_sreply_content) != null);
        assertEquals("换个原装充电器试试，再清一下充电口的灰。",
                ((TextView) question.findViewById(R.id.tv_ask_sreply_content)).getText().toString());
        assertFalse(shown(replies).contains("换个原装充电器试试"));
        assertTrue(shown(mine), shown(mine).contains("已采纳"));

        // Opened again from the pinned answer, the conversation is kept as resolved; offline, that
        // kept state is all the screen has, and its action only says so.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        question.findViewById(R.id.rl_ask_session_item).performClick();
        Intent again = shadowOf(app).getNextStartedActivity();
        AskConversationActivity online = Robolectric.buildActivity(AskConversationActivity.class, again).setup().get();
        TextView resolved = (TextView) online.findViewById(R.id.action_text);
        waitFor(() -> "问题已解决".equals(resolved.getText().toString()));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AskConversationActivity kept = Robolectric.buildActivity(AskConversationActivity.class, again).setup().get();
        TextView offline = (TextView) kept.findViewById(R.id.action_text);
        assertEquals("问题已解决", offline.getText().toString());
        offline.performClick();
        waitFor(() -> "该问题已解决".equals(ShadowToast.getTextOfLatestToast()));
        // Both screens' loads end here, so no late reply closes their dialogs in the next test.
        waitFor(() -> !AskConversationActivity.getProgressDialog(online).isShowing()
                && !AskConversationActivity.getProgressDialog(kept).isShowing());
    }
}
