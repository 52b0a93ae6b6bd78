/*
 * Runs one login on a background thread by calling LoginManager.performLogin with the captured
 * arguments, and turns anything it throws into an error message (code 1) on the manager's handler.
 */
package unnamed;

import android.util.Log;

import javax.net.ssl.SSLException;

class LoginTask implements Runnable {
    final String account;
    final String password;
    final String appKey;
    final String secret;
    final boolean keepSession;
    /**
     * Passed as the last argument of performLogin; LoginManager.login fills it with the OAuth
     * access token.
     */
    final String source;
    final LoginManager loginManager;

    LoginTask(LoginManager loginManager, String account, String password, String appKey, String secret, boolean keepSession, String source) {
        this.loginManager = loginManager;
        this.account = account;
        this.password = password;
        this.appKey = appKey;
        this.secret = secret;
        this.keepSession = keepSession;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            this.loginManager.performLogin(this.account, this.password, this.appKey, this.secret, this.keepSession, this.source);
        } catch (Throwable t) {
            if (LogConfig.errorLog) {
                Log.e("ACCOUNT.Login", "exception", t);
            }
            if (t instanceof ApiException) {
                ApiException ex = (ApiException) t;
                int code = ex.getErrorCode();
                Throwable cause = ex.getCause();
                // An ApiException caused by SSLException is reported as 10001/20017 with the SSL
                // message, replacing the exception's own code; any other ApiException keeps its
                // code and carries the cause's message, or null.
                if (cause instanceof SSLException) {
                    this.loginManager.handler.obtainMessage(1, 10001, 20017, cause.getMessage()).sendToTarget();
                    return;
                } else {
                    this.loginManager.handler.obtainMessage(1, 10001, code, cause != null ? cause.getMessage() : null).sendToTarget();
                    return;
                }
            }
            // Any other throwable is reported as 10001/20106 with its own message.
            this.loginManager.handler.obtainMessage(1, 10001, 20106, t.getMessage()).sendToTarget();
        }
    }
}
