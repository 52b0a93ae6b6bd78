/*
 * Starts an account refresh. refreshUser checks network, a non-empty username and certificate
 * time, posting an error message to the handler on the first failure. Otherwise it builds the
 * request and runs a UserRefreshTask, whose result reaches the listener on the given looper.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.Set;

/**
 * 账号刷新
 */
public class UserRefresher {

    private final Context mContext;
    private final AppConfig appConfig;
    final UserRefreshHandler handler;
    final UserRefreshCallback listener;

    public UserRefresher(Context context, AppConfig appConfig, Looper looper, UserRefreshCallback listener) {
        this.mContext = context;
        this.appConfig = appConfig;
        this.handler = new UserRefreshHandler(this, looper);
        this.listener = listener;
    }

    public final void refreshUser(String username, String countryCode, String qid, Set<String> method, String params) {
        // A null username throws NullPointerException; a whitespace-only one becomes empty and
        // fails the check below.
        username = username.trim();

        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            handler.obtainMessage(1, 10001, 20100).sendToTarget();
            return;
        }

        if (TextUtils.isEmpty(username)) {
            handler.obtainMessage(1, 10002, 20015).sendToTarget();
            return;
        }

        if (!CertUtil.isCertTimeValid()) {
            if (LogConfig.LOG_ERROR) {
                Log.e("ACCOUNT.RefreshUser", "[login]Out of cert's valid time!");
            }
            if (listener != null) {
                handler.obtainMessage(1, 10002, 20012).sendToTarget();
            }
            return;
        }

        UserRefreshRequest rd = new UserRefreshRequest(mContext, appConfig, countryCode, qid, method, params);
        // The task receives countryCode and qid as its account and password arguments, used only
        // as fallback Q and T, and the trimmed username as the result's account.
        UserRefreshTask task = new UserRefreshTask(this, mContext, rd, countryCode, qid, username);
        task.execute(new Void[0]);
    }
}
