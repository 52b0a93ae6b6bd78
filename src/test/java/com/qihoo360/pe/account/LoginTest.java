/*
 * Drives the account flows through real activities, each built from the intent the previous screen
 * started. The flows are: login with a wrong and then a right password, logout from the user-info
 * page, choosing an account the account service already holds, the picker's two buttons, and the
 * account field's clear button. Screens are checked through their views, their toasts and the page
 * index that page() reads; the session is checked through AccountManager. The picker test depends
 * on the service connection that MainActivity starts, so it pauses before opening the settings.
 */
package com.qihoo360.pe.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.ui.v.QAccountEditText;
import com.qihoo360.pe.R;
import com.qihoo360.pe.ui.CallBuildinLogActivity;
import com.qihoo360.pe.ui.CustomSelectAccountsActivity;
import com.qihoo360.pe.ui.MainActivity;
import com.qihoo360.pe.ui.SettingActivity;
import com.qihoo360.pe.ui.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AccountServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, the names shown after it, logout, picking a stored account and the account field. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountScreens {

    @Test
    public void wrongThenRightPasswordLogsInUnderTheAccountName() throws Exception {
        CallBuildinLogActivity login = openLogin();
        assertEquals(0, page(login));
        // A wrong password gives the error toast and leaves the page open, so the second attempt
        // reuses the same activity and its fields.
        assertEquals("账号或密码错误", logIn(login, "xiaoli", "654321"));
        assertFalse(login.isFinishing());
        assertEquals("登录成功", logIn(login, "xiaoli", "123456"));
        // Only the successful login finishes the page.
        assertTrue(login.isFinishing());
        assertTrue(accounts().isLoggedIn());
        // The name the user logged in with shows, not the qid (90001).
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("xiaoli", ((TextView) settings.findViewById(R.id.tv_userID)).getText().toString());
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("xiaoli", ((TextView) info.findViewById(R.id.tv_userinfo_name)).getText().toString());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        logIn(openLogin(), "laowang", "123456");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Logout shows its toast, ends the session and closes the user-info page.
        assertEquals("退出登录", tapForToast(info, R.id.btn_userinfo_logout));
        assertFalse(accounts().isLoggedIn());
        assertTrue(info.isFinishing());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A settings screen built fresh after logout shows the login row again and hides the
        // user-info row.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_setting_login).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.rl_setting_userinfo).getVisibility());
    }

    @Test
    public void firstTapOnTheLoginRowOffersTheStoredAccount() throws Exception {
        // An account a login of an earlier run left in the shared account service.
        Bundle extra = new Bundle();
        extra.putString("key_username", "laowang");
        // Stored straight through the binder rather than by a login, so AccountManager is still
        // signed out when the picker appears.
        AccountServiceStub.asInterface(service).attachAccount(new QihooAccount("laowang", "90002", "q", "t", false, extra),
                RuntimeEnvironment.getApplication().getPackageName(), null);
        // The launch (main screen) starts the connection to the service; the user then opens the
        // settings and taps the login row.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second of looper and background time lets the service connection open before the
        // settings screen opens. Without it, the login row leads straight to the login page
        // instead of the picker.
        pause(1000);
        main.findViewById(R.id.imgv_settings).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.rl_setting_login).performClick();
        // Settings starts the picker for a result, so the test has to deliver the picker's result
        // back to it.
        ShadowActivity.IntentForResult select = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(CustomSelectAccountsActivity.class.getName(), select.intent.getComponent().getClassName());

        CustomSelectAccountsActivity picker = Robolectric.buildActivity(CustomSelectAccountsActivity.class,
                select.intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.select_account_list);
        // Clicking item 0 picks the only stored account, and the picker then sets result code 1.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(1, shadowOf(picker).getResultCode());
        // Robolectric does not pass results between activities, so the test hands the picker's
        // result intent to the settings screen itself; the assertions after it show that this
        // signs in 90002.
        shadowOf(settings).receiveResult(select.intent, 1, shadowOf(picker).getResultIntent());
        assertTrue(accounts().isLoggedIn());
        assertEquals("laowang", accounts().getUserName());
        assertEquals("90002", accounts().getQid());
    }

    @Test
    public void selectScreenButtonsDoWhatTheySay() {
        CustomSelectAccountsActivity picker = Robolectric.buildActivity(CustomSelectAccountsActivity.class).setup().get();
        Button loginOther = (Button) picker.findViewById(R.id.login_other_bt);
        Button register = (Button) picker.findViewById(R.id.register_bt);
        assertEquals("登录其他账号", loginOther.getText().toString());
        assertEquals("注册新账号", register.getText().toString());
        loginOther.performClick();
        // The login-other button leads to page 0 and the register button to page 3, counted as
        // page() counts the visible child of the page container.
        assertEquals(0, page(open(shadowOf(picker).getNextStartedActivity())));
        register.performClick();
        assertEquals(3, page(open(shadowOf(picker).getNextStartedActivity())));
    }

    @Test
    public void clearingTheAccountKeepsItInTheDropDown() {
        CallBuildinLogActivity login = openLogin();
        QAccountEditText account = (QAccountEditText) login.findViewById(R.id.login_qaet_account);
        type(login, R.id.login_qaet_account, "xiaoqian");
        // While the field holds the typed name, the drop-down does not offer that name.
        assertFalse(offers(account, "xiaoqian"));
        Button clear = QAccountEditText.getClearButton(account);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", account.getText().toString());
        // After clearing, the button is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, clear.getVisibility());
        // The drop-down was rebuilt for the empty text and offers the cleared account.
        assertTrue(offers(account, "xiaoqian"));
    }

    /**
     * Compares each adapter item with the name using equals; a null adapter, meaning no drop-down
     * has been built yet, counts as not offered.
     */
    private static boolean offers(QAccountEditText account, String name) {
        ListAdapter items = account.getTextView().getAdapter();
        for (int i = 0; items != null && i < items.getCount(); i++) {
            if (name.equals(items.getItem(i))) {
                return true;
            }
        }
        return false;
    }
}
