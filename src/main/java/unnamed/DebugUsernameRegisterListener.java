/*
 * Every callback first clears the login busy flag. Success and errors are forwarded to the
 * activity. onStart and onStop both request a fresh captcha, and onChallenge goes through the
 * error path.
 */
package unnamed;

import org.json.JSONObject;

import com.qihoo360.accounts.core.a.DebugAddAccountActivity;

/**
 * Login outcome on the SDK's debug account screen. A captcha asked for or rejected fetches a new
 * one; a mail account still to activate shows as login error 20109.
 */
public class DebugUsernameRegisterListener implements LoginListener {
    final DebugAddAccountActivity activity;

    public DebugUsernameRegisterListener(DebugAddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(TokenInfo tokenInfo) {
        DebugAddAccountActivity.setLoginBusy(activity, false);
        DebugAddAccountActivity.notifyLoginSuccess(activity, tokenInfo);
    }

    @Override
    public void onJsonResult(int errType, int errCode, String errMsg, JSONObject errDetail) {
        DebugAddAccountActivity.setLoginBusy(activity, false);
        // errDetail is not passed on; only the type, code and message reach the activity.
        DebugAddAccountActivity.notifyLoginError(activity, errType, errCode, errMsg);
    }

    @Override
    public void onStart() {
        DebugAddAccountActivity.setLoginBusy(activity, false);
        DebugAddAccountActivity.startCaptchaRequest(activity);
    }

    @Override
    public void onStop() {
        DebugAddAccountActivity.setLoginBusy(activity, false);
        // This does the same as onStart, so both callbacks end in a new captcha request.
        DebugAddAccountActivity.startCaptchaRequest(activity);
    }

    @Override
    public void onChallenge(String loginEmail, String mailHostUrl) {
        DebugAddAccountActivity.setLoginBusy(activity, false);
        // The type and code are fixed, and the login e-mail is passed where the error message
        // normally goes; the mail host URL is dropped.
        DebugAddAccountActivity.notifyLoginError(activity, 10000, 20109, loginEmail);
    }
}
