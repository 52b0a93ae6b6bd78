/*
 * Checks the settings screen in Robolectric by clicking its rows and reading the intent each click
 * queues. With no stored account, the login and register rows open the same login Activity in two
 * modes. With no network, the login row only shows a toast. My messages opens the ask screen on
 * tab 0 and writes a log entry. The two switches flip flags held in AppDataHolder.appData along
 * with their backgrounds, and about shows the version. tap is the shared step: it clicks by id,
 * then returns the next started intent, or null if none was queued.
 */
package com.qihoo360.pe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.pe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppDataHolder;

/** The settings screen's entries: the login row, my messages, the two switches, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static Intent tap(SettingActivity settings, int id) {
        settings.findViewById(id).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void withNoStoredAccountTheLoginRowOpensTheLoginPageAndTheRegisterRowRegistration() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_setting_login).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.rl_setting_userinfo).getVisibility());
        Intent login = tap(settings, R.id.rl_setting_login);
        assertEquals(CallBuildinLogActivity.class.getName(), login.getComponent().getClassName());
        CallBuildinLogActivity page = Robolectric.buildActivity(CallBuildinLogActivity.class, login).setup().get();
        // Both rows start the same Activity, and the visible fields tell the modes apart: the
        // password field for login, the SMS licence line with no password for registration.
        assertTrue(page.findViewById(R.id.login_password).isShown());
        page = Robolectric.buildActivity(CallBuildinLogActivity.class, tap(settings, R.id.rl_setting_regist)).setup().get();
        assertFalse(page.findViewById(R.id.login_password).isShown());
        assertTrue(page.findViewById(R.id.register_down_sms_license).isShown());
    }

    @Test
    public void loginRowOfflineOnlySaysSo() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        ConnectivityManager network = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the screen treats itself as offline; tap returning null
        // proves nothing was started.
        shadowOf(network).setActiveNetworkInfo(null);
        assertNull(tap(settings, R.id.rl_setting_login));
        assertEquals("网络未连接，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myMessagesOpensTheAskScreenOnItsFirstTab() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        Intent ask = tap(settings, R.id.view_message);
        assertEquals(AskMainActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(0, ask.getIntExtra("ask_checked_rb", -1));
        // The click also writes "1" under key 0333 in the log preferences; "0" is only the default
        // read when the key is absent, so the check fails if nothing was written.
        assertEquals("1", settings.getSharedPreferences("log", 0).getString("0333", "0"));
    }

    @Test
    public void switchesShowAndFlipTheStoredFlags() {
        // Set before the Activity is built, so the drawables read right after setup must already
        // reflect these two values.
        AppDataHolder.appData.setMsgNotification(true);
        AppDataHolder.appData.setUserExpChecked(false);
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        View notification = settings.findViewById(R.id.btn_switch_notification);
        View experience = settings.findViewById(R.id.btn_switch_experiece);
        // getCreatedFromResId reports which drawable resource the background came from, so on and
        // off are told apart without comparing images.
        assertEquals(R.drawable.bm_switch_on, shadowOf(notification.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bm_switch_off, shadowOf(experience.getBackground()).getCreatedFromResId());

        // One click on each switch flips both the stored flag and its background, so every
        // expected value below is the opposite of the starting one.
        notification.performClick();
        experience.performClick();
        assertFalse(AppDataHolder.appData.isMsgNotification());
        assertTrue(AppDataHolder.appData.isUserExpChecked());
        assertEquals(R.drawable.bm_switch_off, shadowOf(notification.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bm_switch_on, shadowOf(experience.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aboutShowsTheVersion() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        Intent about = tap(settings, R.id.rl_setting_about);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The manifest's versionName.
        assertEquals("V 1.0_Beta", ((TextView) page.findViewById(R.id.version_text)).getText().toString());
    }
}
