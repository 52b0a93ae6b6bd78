/*
 * Refreshes a user's profile after checking network, a non-empty trimmed client id, and
 * certificate validity. The first failed check posts a what 1 message and returns. Otherwise a
 * GetUserInfoRequest is built from q, t, the scopes and the JSON info and run in a
 * RefreshUserTask. Both the pre-request errors and the task's results go through
 * RefreshUserHandler, which calls the listener on the looper given at construction.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.Set;

public class RefreshUserClient {

    private final Context mContext;
    private final ApiRequest appConfig;
    final RefreshUserHandler handler;
    final RefreshUserListener listener;

    /**
     * When non-empty, it is passed to GetUserInfoRequest as an extra argument.
     */
    private String sessionToken = null;

    public RefreshUserClient(Context context, ApiRequest appConfig, Looper looper, RefreshUserListener listener) {
        this.mContext = context;
        this.appConfig = appConfig;
        this.handler = new RefreshUserHandler(this, looper);
        this.listener = listener;
    }

    public final void refreshUser(String clientId, String q, String t, Set<String> scopes, String jsonInfo) {
        // clientId must be non-null; trimming makes an id of only spaces fail the emptiness check.
        clientId = clientId.trim();

        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            handler.obtainMessage(1, 10001, 20100)
                    .sendToTarget();
            return;
        }

        if (TextUtils.isEmpty(clientId)) {
            handler.obtainMessage(1, 10002,
                    20015).sendToTarget();
            return;
        }

        if (!CertUtil.isCertValid()) {
            if (LogConfig.ERROR) {
                Log.e("ACCOUNT.RefreshUser", "[login]Out of cert's valid time!");
            }

            // Only this failure is gated on a listener being present; the other checks post
            // regardless.
            if (null != listener) {
                handler.obtainMessage(1, 10002, 20012)
                        .sendToTarget();
            }
            return;
        }

        GetUserInfoRequest mRequest;
        if (!TextUtils.isEmpty(sessionToken)) {
            mRequest = new GetUserInfoRequest(mContext, appConfig, q, t, scopes, jsonInfo, sessionToken);
        } else {
            mRequest = new GetUserInfoRequest(mContext, appConfig, q, t, scopes, jsonInfo);
        }
        // q and t go to the task again, as the last fallback when the reply supplies no Q and T;
        // the trimmed client id goes into the resulting TokenInfo.
        new RefreshUserTask(this, mContext, mRequest, q, t, clientId).execute();
    }

}
