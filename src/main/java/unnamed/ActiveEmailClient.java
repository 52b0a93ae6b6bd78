/*
 * Requests an activation email for a user name after three checks in turn: network, a non-empty
 * trimmed name, and certificate validity. The first failed check posts a what 1 message with an
 * error type and code to ActiveEmailHandler on the given looper, and no request is sent. When all
 * checks pass, a SendActiveEmailRequest is run in an ActiveEmailTask that is handed this client.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class ActiveEmailClient {

    private final Context mContext;
    private final ApiRequest appConfig;
    final ActiveEmailHandler handler;
    final ActiveEmailListener listener;

    public ActiveEmailClient(Context context, ApiRequest appConfig, Looper looper, ActiveEmailListener listener) {
        this.mContext = context;
        this.appConfig = appConfig;
        handler = new ActiveEmailHandler(this, looper);
        this.listener = listener;
    }

    public final void sendActiveEmail(String uname, String t) {
        // uname must be non-null; trimming makes a name of only spaces fail the emptiness check
        // below.
        uname = uname.trim();

        // Uses the same type and code pair that RefreshUserClient posts when no network is
        // available.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            handler.obtainMessage(1, 10001,
                    20100).sendToTarget();
            return;
        }

        if (TextUtils.isEmpty(uname)) {
            handler.obtainMessage(1, 10002,
                    20015).sendToTarget();
            return;
        }

        if (!CertUtil.isCertValid()) {
            if (LogConfig.ERROR)
                Log.e("ACCOUNT.SendActiveEmail", "Out of cert's valid time!");
            handler.obtainMessage(1, 10002,
                    20012).sendToTarget();
            return;
        }

        SendActiveEmailRequest request = new SendActiveEmailRequest(mContext, appConfig, uname, "", t);
        // The task gets this client, through which its handler and listener are reachable.
        new ActiveEmailTask(this, mContext, request).execute();
    }

}
