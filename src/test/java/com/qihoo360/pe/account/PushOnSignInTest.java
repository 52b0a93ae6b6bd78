/*
 * Starts PhoneExpertService while nobody is signed in, then signs in as 90003 through the login
 * page and asks a question from AskNewActivity. A reply posted to that question over HTTP must
 * post the ask notification. After logout from the user-info page, a second reply must post
 * nothing. The pauses give the service time to follow each account change. The notifications are
 * cleared between the two replies, so the final null check only sees what arrives after logout.
 */
package com.qihoo360.pe.account;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;

import com.qihoo360.pe.PhoneExpertService;
import com.qihoo360.pe.R;
import com.qihoo360.pe.standin.QaDesk;
import com.qihoo360.pe.ui.AskNewActivity;
import com.qihoo360.pe.ui.UserInfoActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import unnamed.NotificationHelper;
import unnamed.SharedStores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The push connection follows the user who signs in after the app started, and leaves at logout. */
@RunWith(RobolectricTestRunner.class)
public class PushOnSignInTest extends AccountScreens {

    /** laowang (90002) adds to his answer on the question, from his own phone. */
    private void reply(long question, String text) throws Exception {
        // Posts the reply as user 90002, with the question id and the UTF-8 URL-encoded text in
        // the form body.
        HttpURLConnection reply = (HttpURLConnection) new URL(server.baseUrl() + "/phone/answer_again").openConnection();
        reply.setDoOutput(true);
        reply.getOutputStream().write(("userId=90002&questionId=" + question + "&content=" + URLEncoder.encode(text, "UTF-8"))
                .getBytes("UTF-8"));
        // A 200 means the server accepted the reply; any push follows asynchronously.
        assertEquals(200, reply.getResponseCode());
    }

    @Test
    public void repliesReachTheUserWhoSignsInLaterAndStopAtLogout() throws Exception {
        // Switched on before the service starts, as PushTest does.
        SharedStores.pushCounter.setMsgNotification(true);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        // The main screen starts the service while nobody is signed in.
        ServiceController<PhoneExpertService> service = Robolectric.buildService(PhoneExpertService.class).create()
                .startCommand(0, 1);
        try {
            pause(1000);
            assertEquals("登录成功", logIn(openLogin(), "xiaozhang", "123456"));
            AskNewActivity ask = Robolectric.buildActivity(AskNewActivity.class).setup().get();
            ((EditText) ask.findViewById(R.id.ask_new_edit)).setText("手机进水后开不了机怎么办");
            // The question count taken before submitting lets the wait detect the new question and
            // find it at that index.
            int asked = server.qa.questions.size();
            ask.findViewById(R.id.ask_new_submit).performClick();
            waitFor(() -> server.qa.questions.size() > asked);
            QaDesk.Question question = server.qa.questions.get(asked);
            // The asker is the signed-in user's qid, so the reply is addressed to this user.
            assertEquals(90003, question.askerId);

            reply(question.id, "先别充电，拆下电池晾干");
            waitFor(() -> notifications.getNotification(NotificationHelper.ID_ASK) != null);
            assertEquals("您有1条新回复", notifications.getNotification(NotificationHelper.ID_ASK).tickerText);
            // Cancels the first notification, so the later null check can only catch one posted
            // after logout.
            manager.cancelAll();

            UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
            assertEquals("退出登录", tapForToast(info, R.id.btn_userinfo_logout));
            // A second of looper and background time after logout, before the second reply is
            // sent.
            pause(1000);
            reply(question.id, "晾干了再试试");
            pause(2000);
            // Two seconds have passed since the second reply, and no ID_ASK notification may have
            // appeared.
            assertNull(notifications.getNotification(NotificationHelper.ID_ASK));
        } finally {
            // This test starts the service itself instead of in a @Before, so it destroys it here
            // even if an assertion fails.
            service.destroy();
        }
    }
}
