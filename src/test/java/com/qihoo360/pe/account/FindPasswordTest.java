package com.qihoo360.pe.account;

import com.qihoo360.pe.R;
import com.qihoo360.pe.ui.CallBuildinLogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Finding the password by mobile: the number, the SMS code, the new password, then the login with it. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest extends AccountScreens {
    private static final String PHONE = "13577778888";

    /** From the login page's "forgot password" to the new-password page, with the code typed. */
    private void toNewPasswordPage(CallBuildinLogActivity login, String code) throws InterruptedException {
        login.findViewById(R.id.login_forget_password).performClick();
        assertEquals(6, page(login));
        type(login, R.id.findpwd_by_mobile_text, PHONE);
        login.findViewById(R.id.findpwd_by_mobile_next).performClick();
        waitFor(() -> page(login) == 7);
        type(login, R.id.findpwd_by_mobile_captcha_text, code == null ? server.passport.smsCodes.get(PHONE) : code);
        login.findViewById(R.id.findpwd_by_mobile_captcha_commit).performClick();
        assertEquals(8, page(login));
        type(login, R.id.findpwd_by_mobile_savePwd_passwd_input, "new456");
    }

    @Test
    public void newPasswordSetBySmsCodeLogsIn() throws Exception {
        CallBuildinLogActivity login = openLogin();
        toNewPasswordPage(login, null);
        // Back goes to the page before, down to the login page.
        login.onBackPressed();
        assertEquals(7, page(login));
        login.onBackPressed();
        assertEquals(6, page(login));
        login.onBackPressed();
        assertEquals(0, page(login));
        toNewPasswordPage(login, null);

        // Saved, the login page logs in with the number and the new password.
        assertEquals("登录成功", tapForToast(login, R.id.findpwd_by_mobile_savePwd_commit));
        assertTrue(login.isFinishing());
        assertEquals(PHONE, accounts().getUserName());
        assertEquals("账号或密码错误", logIn(openLogin(), PHONE, "123456"));
    }

    @Test
    public void wrongCodeKeepsTheOldPassword() throws Exception {
        CallBuildinLogActivity login = openLogin();
        toNewPasswordPage(login, "000000");
        assertEquals("短信验证码错误", tapForToast(login, R.id.findpwd_by_mobile_savePwd_commit));
        assertEquals(8, page(login));
        assertFalse(accounts().isLoggedIn());
        assertEquals("登录成功", logIn(openLogin(), PHONE, "123456"));
    }
}
