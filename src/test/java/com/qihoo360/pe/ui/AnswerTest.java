/*
 * Hosts the question list fragment in a plain FragmentActivity against the test server. A user is
 * signed in through saved account preferences before each test and signed out after it. One test
 * narrows the list with the band and filter spinners, opens another user's question, sends an
 * answer, and checks what the server stored and how the screen resets. The other points the app at
 * a closed port and then back, and goes through the retry view.
 */
package com.qihoo360.pe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.standin.QaDesk;
import com.qihoo360.pe.standin.WithStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AccountManager;

/**
 * The public questions (QuestionFragment, which no screen of this version hosts: a plain Activity
 * hosts it here) and an answer to one of them by the signed-in xiaozhang (qid 90003).
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerTest extends WithStandIn {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        // With the Choreographer paused, frame callbacks run only as the test advances the main
        // looper.
        ShadowChoreographer.setPaused(true);
        // commit, not apply, so that the values are written before init is called. The qid 90003
        // is the responder id asserted on the stored answer.
        app.getSharedPreferences("account", 0).edit().putBoolean("is_login", true).putString("qid", "90003")
                .putString("user_name", "xiaozhang").commit();
        AccountManager.getInstance().init(app);
    }

    @After
    public void stop() {
        // Signs out so that the next test does not inherit this login.
        AccountManager.getInstance().clearLogin("");
    }

    private static FragmentActivity host() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // executePendingTransactions performs the add at once, so the fragment's views can be
        // found as soon as host returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, QuestionFragment.newInstance()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        return host;
    }

    /** Opens a spinner's list and taps the row. */
    private static void choose(View spinner, int row) {
        // The spinner opens a dialog that holds a ListView; the row number is passed as both
        // position and id.
        spinner.performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, row, row);
    }

    @Test
    public void questionIsAnsweredFromThePublicList() throws Exception {
        FragmentActivity host = host();
        ListView questions = AskTest.list(host, R.id.lv_questions);
        // The band of the user's own phone comes first, with none of the stand-in's questions.
        TextView band = (TextView) host.findViewById(R.id.sp_band);
        // The band text is read only after the first load has set the list's empty view.
        AskTest.waitFor(() -> questions.getEmptyView() != null);
        assertEquals("模拟", band.getText().toString());
        // Band row 2 shows the charging question without the blurry-photo one. Filter row 2 swaps
        // them, and filter row 0 brings the charging question back.
        choose(band, 2);
        AskTest.waitFor(() -> AskTest.shown(questions).contains("手机充电特别慢是怎么回事"));
        assertFalse(AskTest.shown(questions).contains("手机拍照总是模糊怎么办"));
        choose(host.findViewById(R.id.sp_filter), 2);
        AskTest.waitFor(() -> AskTest.shown(questions).contains("手机拍照总是模糊怎么办"));
        assertFalse(AskTest.shown(questions).contains("手机充电特别慢是怎么回事"));
        choose(host.findViewById(R.id.sp_filter), 0);
        AskTest.waitFor(() -> AskTest.shown(questions).contains("手机充电特别慢是怎么回事"));

        // Someone else's question opens the answer screen.
        View row = questions.getAdapter().getView(questions.getHeaderViewsCount(), null, questions);
        // Position getHeaderViewsCount() is the first data row, the charging question, which is
        // the server's question 0.
        row.findViewById(R.id.ll_main_question).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AskReplyWenDaActivity.class.getName(), started.getComponent().getClassName());
        AskReplyWenDaActivity answer = Robolectric.buildActivity(AskReplyWenDaActivity.class, started).setup().get();
        ListView replies = AskTest.list(answer, R.id.lv_ask_reply_session);
        AskTest.waitFor(() -> AskTest.shown(replies).contains("换个原装充电器试试"));

        ((EditText) answer.findViewById(R.id.et_answer_msg)).setText("充电时别玩手机，也试试关掉快充以外的后台程序。");
        answer.findViewById(R.id.btn_send).performClick();
        AskTest.waitFor(() -> AskTest.shown(replies).contains("充电时别玩手机"));
        // The reply already shown is answer 0, so the new answer is index 1, and the count label
        // reading 2 agrees.
        QaDesk.Answer mine = server.qa.questions.get(0).answers.get(1);
        assertEquals(90003, mine.responderId);
        assertEquals("充电时别玩手机，也试试关掉快充以外的后台程序。", mine.messages.get(0).optString("content"));
        assertEquals("2", ((TextView) answer.findViewById(R.id.tv_ask_reply_num)).getText().toString());
        assertEquals(View.GONE, answer.findViewById(R.id.ll_answer_send).getVisibility());
        assertTrue(((EditText) answer.findViewById(R.id.et_answer_msg)).getText().toString().isEmpty());
    }

    @Test
    public void listUnreachedOffersARetry() throws Exception {
        // Nothing listens on port 1 of loopback, so the first load fails and the retry view
        // appears.
        System.setProperty("pe.server", "http://127.0.0.1:1");
        FragmentActivity host = host();
        View retry = host.findViewById(R.id.no_network_container);
        AskTest.waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, host.findViewById(R.id.main_container).getVisibility());

        // Pointing back at the server before the tap lets the retried load succeed.
        System.setProperty("pe.server", server.baseUrl());
        retry.performClick();
        AskTest.waitFor(() -> host.findViewById(R.id.main_container).getVisibility() == View.VISIBLE);
        assertEquals("模拟", ((TextView) host.findViewById(R.id.sp_band)).getText().toString());
        assertEquals(View.GONE, retry.getVisibility());
    }
}
