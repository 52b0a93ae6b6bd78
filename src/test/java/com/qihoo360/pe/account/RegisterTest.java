package com.qihoo360.pe.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.ui.CallBuildinLogActivity;
import com.qihoo360.pe.ui.SettingActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import unnamed.IdRes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration by an SMS code sent down, by e-mail (with and without activation) and by an SMS sent up. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountScreens {

    /** The register page, as the settings register row opens it. */
    private static CallBuildinLogActivity openRegister() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_setting_regist).performClick();
        return open(shadowOf(settings).getNextStartedActivity());
    }

    /** The add-account screen as another entry of the account SDK asks for it (no screen of this version does). */
    private static CallBuildinLogActivity openRegister(String extra) {
        return open(new Intent().putExtra("add_type", 0xff00).putExtra(extra, 0x00ff)
                .putExtra("client_auth_from", "YOUR_CLIENT_AUTH_FROM")
                .putExtra("client_auth_sign_key", "YOUR_CLIENT_AUTH_SIGN_KEY")
                .putExtra("client_auth_crypt_key", "YOUR_CLIENT_AUTH_CRYPT_KEY"));
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void registerBySmsCode() throws Exception {
        CallBuildinLogActivity register = openRegister();
        assertEquals(3, page(register));
        type(register, R.id.register_down_sms_tel_text, "13912345678");
        type(register, R.id.register_down_sms_password_text, "abc123");
        register.findViewById(R.id.register_down_sms_reg).performClick();
        waitFor(() -> page(register) == 4);
        type(register, R.id.register_down_sms_captcha_text, server.passport.smsCodes.get("13912345678"));
        assertEquals("登录成功", tapForToast(register, R.id.register_down_sms_captcha_commit));
        assertTrue(register.isFinishing());
        assertEquals("13912345678", accounts().getUserName());
    }

    @Test
    public void registerByEmail() throws Exception {
        CallBuildinLogActivity register = openRegister();
        register.findViewById(R.id.register_email_button).performClick();
        assertEquals(1, page(register));
        type(register, R.id.register_qaet_account, "xiaozhao@example.com");
        type(register, R.id.register_email_password, "abc123");
        assertEquals("登录成功", tapForToast(register, R.id.register_email_click));
        assertEquals("xiaozhao@example.com", accounts().getUserName());
        assertTrue(accounts().isLoggedIn());
    }

    @Test
    public void emailToActivateLogsInOnceActivated() throws Exception {
        CallBuildinLogActivity register = openRegister("add_email_type");
        register.findViewById(R.id.register_email_button).performClick();
        type(register, R.id.register_qaet_account, "xiaozhou@example.com");
        type(register, R.id.register_email_password, "abc123");
        register.findViewById(R.id.register_email_click).performClick();
        waitFor(() -> page(register) == 5);
        // The mail site opens in the browser, and the activation page names the address.
        String mailSite = shadowOf(register).getNextStartedActivity().getDataString();
        assertEquals("xiaozhou@example.com", ((TextView) register.findViewById(R.id.register_email_addr)).getText().toString());

        // Sent again from the activation page's dialog (its cancel button sends the mail again).
        register.findViewById(R.id.register_email_submit).performClick();
        tapDialog(IdRes.add_accounts_dialog_error_cancel_btn);
        // The reply closes the sending dialog and opens the activation dialog again.
        Dialog sending = ShadowDialog.getLatestDialog();
        waitFor(() -> server.passport.activeEmails.size() == 2 && !sending.isShowing());

        // Not yet active: the login is answered with the activation dialog, which leads back.
        register.findViewById(R.id.register_email_submit).performClick();
        tapDialog(IdRes.add_accounts_dialog_error_ok_btn);
        waitFor(() -> dialogText().contains(mailSite));
        assertEquals(0, page(register));
        assertFalse(accounts().isLoggedIn());
        tapDialog(IdRes.add_accounts_dialog_error_ok_btn);
        assertEquals(5, page(register));

        // The user opens the mail and follows its link.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(get(mailSite));
        assertTrue(link.find());
        assertEquals("激活成功", get(link.group(1)));
        register.findViewById(R.id.register_email_submit).performClick();
        tapDialog(IdRes.add_accounts_dialog_error_ok_btn);
        waitFor(() -> register.isFinishing());
        assertTrue(accounts().isLoggedIn());
        assertEquals("xiaozhou@example.com", accounts().getUserName());
    }

    @Test
    public void registerBySmsSentUp() throws Exception {
        CallBuildinLogActivity register = openRegister("add_mobile_type");
        assertEquals(2, page(register));
        type(register, R.id.register_up_sms_password_text, "abc123");
        register.findViewById(R.id.register_up_sms_click).performClick();
        // A phone with one SIM: the SMS goes out through the platform's SmsManager.
        ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("10690133603", sms.getDestinationAddress());
        sms.getSentIntent().send(RuntimeEnvironment.getApplication(), Activity.RESULT_OK, null);
        // The carrier hands the SMS to the sign-in service; the app learns of it when it next asks.
        server.passport.receiveSms("13766665555", sms.getText());
        waitFor(() -> register.isFinishing());
        assertTrue(accounts().isLoggedIn());
        assertEquals("13766665555", accounts().getUserName());
    }
}
