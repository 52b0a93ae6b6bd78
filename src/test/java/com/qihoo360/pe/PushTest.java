/*
 * Checks that pushes for a user already signed in at start arrive through the app's background
 * service, and that each notification's tap intent opens the right screen. Before each test,
 * account 90001 is written to the "account" preferences as a restored sign-in, message
 * notifications are switched on, and PhoneExpertService is created and started. After each test
 * the service is destroyed and that login is cleared. Each test makes the server send something,
 * either a reply posted over HTTP or a push through server.push, then polls for the notification
 * by its id, reads the intent it would start and builds the target activity from that intent.
 */
package com.qihoo360.pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.qihoo360.pe.standin.WithStandIn;
import com.qihoo360.pe.ui.AskMainActivity;
import com.qihoo360.pe.ui.RemoteAppointActivity;
import com.qihoo360.pe.ui.WebSearchMoreActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AccountManager;
import unnamed.NotificationHelper;
import unnamed.SharedStores;

/**
 * Pushes to a signed-in user reach the app through its push connection and the background service,
 * and each notification opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends WithStandIn {
    /**
     * Controller of the service that signInAndListen starts; stop() destroys it so no test's
     * service outlives that test.
     */
    private ServiceController<PhoneExpertService> service;

    @Before
    public void signInAndListen() throws Exception {
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        // xiaoli (90001) signed in earlier, as the start restores it.
        app.getSharedPreferences("account", 0).edit().putBoolean("is_login", true).putString("qid", "90001")
                .putString("user_name", "xiaoli").commit();
        // init runs after the preferences are written so that it reads the stored login; the user
        // is then signed in before the service starts.
        AccountManager.getInstance().init(app);
        // Switched on before the service starts, so the setting is already in place for the first
        // push.
        SharedStores.pushCounter.setMsgNotification(true);
        // create() followed by startCommand(0, 1) starts the service as startService would, with
        // flags 0 and start id 1.
        service = Robolectric.buildService(PhoneExpertService.class).create().startCommand(0, 1);
    }

    @After
    public void stop() {
        service.destroy();
        // Clears the 90001 login from the AccountManager singleton, whose state the runner keeps
        // from test to test, so later tests start signed out.
        AccountManager.getInstance().clearLogin("90001");
    }

    /** The notification of this kind, once it is posted. */
    private Notification notified(int id) throws InterruptedException {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls at most 200 rounds. Each round sleeps 50 ms of real time for the background push
        // work, then runs the main looper for 17 ms of its clock, so the wait gives up after about
        // 10 s (200 × 50 ms).
        for (int i = 0; i < 200 && shadowOf(manager).getNotification(id) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        }
        // An empty wait fails here with a clear assertion, rather than later as a
        // NullPointerException on the notification.
        assertNotNull(shadowOf(manager).getNotification(id));
        return shadowOf(manager).getNotification(id);
    }

    /**
     * Robolectric records the intent that a PendingIntent wraps; getSavedIntent returns the intent
     * a tap on the notification would start.
     */
    private static Intent tap(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void replyToMyQuestionOpensTheConversations() throws Exception {
        // laowang (90002) adds to his answer on xiaoli's question 1001, from his own phone.
        HttpURLConnection reply = (HttpURLConnection) new URL(server.baseUrl() + "/phone/answer_again").openConnection();
        // setDoOutput turns the request into a POST with a form body. The content is URL-encoded
        // as UTF-8 so its non-ASCII text arrives intact.
        reply.setDoOutput(true);
        reply.getOutputStream().write(("userId=90002&questionId=1001&content=" + URLEncoder.encode("试过了吗？", "UTF-8"))
                .getBytes("UTF-8"));
        // getResponseCode sends the request; a 200 means the server accepted the reply before the
        // test starts waiting for the push.
        assertEquals(200, reply.getResponseCode());

        Notification notification = notified(NotificationHelper.ID_ASK);
        // The ticker counts the new replies, and one reply gives the count 1.
        assertEquals("您有1条新回复", notification.tickerText);
        Intent open = tap(notification);
        assertEquals(AskMainActivity.class.getName(), open.getComponent().getClassName());
        AskMainActivity ask = Robolectric.buildActivity(AskMainActivity.class, open).setup().get();
        // The ask_latest radio button is checked, so the screen built from the tap intent opened
        // on that tab.
        assertTrue(((RadioButton) ask.findViewById(R.id.ask_latest)).isChecked());
    }

    @Test
    public void callBackPushOpensTheAppointment() throws Exception {
        // A universal push addressed to 90001 must post under ID_UNIVERSAL_PUSH and open
        // RemoteAppointActivity, with start_ask_activity_from set to from_notification.
        server.push.universal("90001", 1001, "远程协助", "工程师将给您回电，请保持手机畅通");
        Intent open = tap(notified(NotificationHelper.ID_UNIVERSAL_PUSH));
        assertEquals(RemoteAppointActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("from_notification", open.getStringExtra("start_ask_activity_from"));
        // The activity is not finishing after setup, so it accepted the intent and stayed open.
        assertTrue(!Robolectric.buildActivity(RemoteAppointActivity.class, open).setup().get().isFinishing());
    }

    @Test
    public void dailyPushOpensItsPage() throws Exception {
        // The page lives on the test server, so the WebView's last loaded URL can be compared
        // exactly with the URL that was pushed.
        String page = server.baseUrl() + "/article.html?id=2";
        server.push.daily("今日推荐", "手机耗电快？三招帮你省电", page);
        Intent open = tap(notified(NotificationHelper.ID_DAILY_PUSH));
        WebSearchMoreActivity web = Robolectric.buildActivity(WebSearchMoreActivity.class, open).setup().get();
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.wv_web_search_more)).getLastLoadedUrl());
    }
}
