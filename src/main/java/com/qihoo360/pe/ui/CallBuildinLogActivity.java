/*
 * Extends the account SDK's add-account screen so that, after a login or registration succeeds,
 * the returned token is used to refresh the user once through RefreshUserClient. The result goes
 * to loginCallback, a CallLogResultHandler given this activity; the static helpers let outside
 * code reach the private handlers. A non-null refreshed token is passed to AccountManager, its
 * avatar is saved and the screen closes; otherwise a toast asks the user to sign in again.
 */
package com.qihoo360.pe.ui;

import android.text.TextUtils;

import com.qihoo360.accounts.ui.a.AddAccountActivity;

import unnamed.CallLogResultHandler;
import unnamed.UiUtils;
import unnamed.RefreshUserClient;
import unnamed.RefreshUserListener;
import unnamed.TokenInfo;
import unnamed.ApiRequest;
import unnamed.UserAccount;
import unnamed.AccountManager;

public class CallBuildinLogActivity extends AddAccountActivity {

    private static final String TAG = CallBuildinLogActivity.class.getSimpleName();

    /**
     * Set on the first call to startLogin and never reset in this class, so later successes on the
     * same screen start no second refresh.
     */
    public boolean started;

    public RefreshUserClient loginClient;

    private ApiRequest sdkConfig;

    @Override
    public void handleLoginSuccess(TokenInfo tokenInfo) {

        // Login and registration take the same path: a UserAccount built from the token's client
        // id, qid, q, t and avatar URL.
        startLogin(new UserAccount(tokenInfo.clientId, tokenInfo.qid,
                tokenInfo.q, tokenInfo.t, tokenInfo.avatarUrl),
                loginCallback);
    }

    @Override
    public void handleRegisterSuccess(TokenInfo tokenInfo) {

        startLogin(new UserAccount(tokenInfo.clientId, tokenInfo.qid,
                tokenInfo.q, tokenInfo.t, tokenInfo.avatarUrl),
                loginCallback);
    }

    /**
     * Field initialisers run at construction, so this handler exists before any success callback
     * can use it.
     */
    private final RefreshUserListener loginCallback = new CallLogResultHandler(this);

    private final void handleLogin(TokenInfo tokenInfo) {

        // A null token is treated as an expired login: no account is stored and the screen stays
        // open.
        if (tokenInfo != null) {
            closeDialogs();
            AccountManager.getInstance().onLoginSuccess(tokenInfo.toQihooAccount(), false);
            saveLoginAvatar(tokenInfo);
            finish();
        } else {
            UiUtils.showToast(getApplicationContext(),
                    "登录信息过期，请重新输入用户名密码");
        }
    }

    /**
     * The tag, return code and error message are not used; the user always sees the same expiry
     * toast.
     */
    private final void showExpiredToast(int tag, int retCode, String errorMsg) {

        closeDialogs();
        UiUtils.showToast(getApplicationContext(),
                "登录信息过期，请重新输入用户名密码");
    }

    private final void showExpiredToastFor(String errorMsg) {

        closeDialogs();
        UiUtils.showToast(getApplicationContext(),
                "登录信息过期，请重新输入用户名密码");
    }

    /**
     * Static entry points that let code given an instance, such as a result handler, call the
     * private handlers.
     */
    public static void handleRefreshedUser(CallBuildinLogActivity activity, TokenInfo tokenInfo) {
        activity.handleLogin(tokenInfo);
    }

    public static void handleExpired(CallBuildinLogActivity activity, int tag, int retCode, String errorMsg) {
        activity.showExpiredToast(tag, retCode, errorMsg);
    }

    public static void handleExpiredMessage(CallBuildinLogActivity activity, String errorMsg) {
        activity.showExpiredToastFor(errorMsg);
    }

    public final void startLogin(UserAccount accountInfo, RefreshUserListener cb) {

        if (!started) {
            started = true;
            if (loginClient != null) {
            }
            sdkConfig = new ApiRequest("YOUR_APP_FROM", "YOUR_SIGN_KEY", "YOUR_CRYPT_KEY");
            // The client is given the application context, the request settings, the main looper
            // and the caller's listener, which receives the refresh result.
            loginClient = new RefreshUserClient(getApplicationContext(), sdkConfig,
                    getApplicationContext().getMainLooper(), cb);
            // The refresh sends the account's user name, Q token and token, with null and "m" as
            // the last two arguments.
            loginClient.refreshUser(accountInfo.getUserName(), accountInfo.getQToken(),
                    accountInfo.getToken(), null, "m");
        }
    }

    public final void saveLoginAvatar(TokenInfo tokenInfo) {

        // With no avatar URL, neither the head URL update nor the login success display happens.
        if (tokenInfo == null || TextUtils.isEmpty(tokenInfo.avatarUrl)) {
        } else {
            String avatarUrl = tokenInfo.avatarUrl;
            AccountManager.getInstance().updateHeadUrl(avatarUrl);
            AccountManager.getInstance().showLoginSuccess();
        }
    }
}
