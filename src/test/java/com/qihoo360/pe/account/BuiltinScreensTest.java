/*
 * Covers three account screens reached outside the usual flow: the login page's forgot-password
 * link, the register page's licence link, and the SDK's BuiltinAddAccountActivity opened directly
 * with an intent naming another package. For the two links, the test follows the started intent
 * into WebViewActivity and compares the URL its WebView last loaded. For the built-in screen, it
 * logs in and then checks through the account service binder that the account is attached for the
 * requesting package and not for this app.
 */
package com.qihoo360.pe.account;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.core.a.BuiltinAddAccountActivity;
import com.qihoo360.accounts.ui.a.WebViewActivity;
import com.qihoo360.pe.R;
import com.qihoo360.pe.ui.CallBuildinLogActivity;
import com.qihoo360.pe.ui.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AccountServiceStub;
import unnamed.IAccountService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account pages' web links (find password, licence), and the account SDK's built-in login screen, reached by its intent. */
@RunWith(RobolectricTestRunner.class)
public class BuiltinScreensTest extends AccountScreens {

    /**
     * Asserts that the intent targets WebViewActivity before building the activity, so a wrong
     * target fails here rather than at a view lookup.
     */
    private static WebViewActivity openWeb(Intent link) {
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, link).setup().get();
    }

    /**
     * Reads the URL from the WebView shadow, which records loadUrl calls without fetching
     * anything.
     */
    private static String loaded(WebViewActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void forgotPasswordOfAnAccountNameOpensTheWebPageForIt() {
        CallBuildinLogActivity login = openLogin();
        type(login, R.id.login_qaet_account, "xiaoli");
        login.findViewById(R.id.login_forget_password).performClick();
        WebViewActivity page = openWeb(shadowOf(login).getNextStartedActivity());
        // The account name typed in the field becomes the account query parameter of the
        // find-password URL.
        assertEquals("https://accounts.example/findpwdwap?client=app&skin=default&account=xiaoli", loaded(page));
        page.findViewById(R.id.webview_top_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void licenceLinkOfTheRegisterPageOpensTheLicence() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The register row's intent is built with open() directly, which skips openLogin's account
        // picker.
        settings.findViewById(R.id.rl_setting_regist).performClick();
        CallBuildinLogActivity register = open(shadowOf(settings).getNextStartedActivity());
        register.findViewById(R.id.register_down_sms_license).performClick();
        WebViewActivity page = openWeb(shadowOf(register).getNextStartedActivity());
        assertEquals("https://accounts.example/reg/protocol", loaded(page));
        assertEquals("使用许可协议", ((TextView) page.findViewById(R.id.qihoo_accounts_webview_top_title)).getText().toString());
    }

    @Test
    public void builtinScreenLogsInForTheAppThatAsked() throws Exception {
        // The extras name com.example.reader as the asking package; add_type, request_sn and the
        // client_auth extras are passed in the form the screen reads them.
        Intent intent = new Intent().putExtra("add_type", 0xff00).putExtra("request_sn", 7L)
                .putExtra("inner_package_name", "com.example.reader")
                .putExtra("client_auth_from", "YOUR_CLIENT_AUTH_FROM")
                .putExtra("client_auth_sign_key", "YOUR_CLIENT_AUTH_SIGN_KEY")
                .putExtra("client_auth_crypt_key", "YOUR_CLIENT_AUTH_CRYPT_KEY");
        BuiltinAddAccountActivity screen = Robolectric.buildActivity(BuiltinAddAccountActivity.class, intent).setup().get();
        // The screen binds the account service while the user types.
        pause(500);
        type(screen, R.id.login_qaet_account, "xiaoli");
        type(screen, R.id.login_password, "123456");
        screen.findViewById(R.id.login_click).performClick();
        // The screen finishes once its login completes, so waiting on isFinishing covers the whole
        // network round trip.
        waitFor(screen::isFinishing);

        // The account now serves the app that asked, not this one.
        IAccountService accounts = AccountServiceStub.asInterface(service);
        QihooAccount[] reader = accounts.getAccounts("com.example.reader", null);
        assertEquals(1, reader.length);
        assertEquals("90001", reader[0].qid);
        assertTrue(reader[0].attached);
        // The same account, listed for this app's own package, is not attached, so the login was
        // recorded only for the package that asked.
        assertFalse(accounts.getAccounts(screen.getPackageName(), null)[0].attached);
    }
}
