/*
 * Starts email registration requests and sends their outcomes to the listener through a
 * RegisterEventHandler bound to the caller's looper. Both public methods trim the email and build
 * a request with createRegisterRequest. If a request comes back, registerEmail runs it in an
 * EmailRegisterTask, while registerEmailWithCode sets the crypto flag and runs it in an
 * EmailTokenTask. When validation fails, an error is posted to the handler as message 1 and no
 * task starts.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class EmailRegisterManager {
    /**
     * Tasks post their results here; it is package-visible so they can reach it through the
     * manager.
     */
    final RegisterEventHandler handler;
    /**
     * RegisterEventHandler calls this without a null check, so it must be set before any message
     * is handled.
     */
    AccountCallback listener;
    private final Context mContext;
    private final ApiRequest serverConfig;

    public EmailRegisterManager(Context context, ApiRequest server, Looper listenerLooper, AccountCallback listener) {
        this.mContext = context;
        this.serverConfig = server;
        this.handler = new RegisterEventHandler(this, listenerLooper);
        this.listener = listener;
    }

    public final void registerEmail(String email, String password, String appKey, String appSecret) {
        // A null email throws NullPointerException here, before any validation runs.
        email = email.trim();
        RegisterRequest request = createRegisterRequest(email, password, appKey, appSecret, false);
        if (request != null) {
            new EmailRegisterTask(this, this.mContext, request, email).execute(new Void[0]);
        }
    }

    public final void registerEmailWithCode(String email, String password, String appKey, String appSecret) {
        email = email.trim();
        RegisterRequest request = createRegisterRequest(email, password, appKey, appSecret, true);
        if (request != null) {
            new EmailTokenTask(this, this.mContext, request, email).execute(new Void[0]);
        }
    }

    /**
     * Returns null after posting an error in one of three cases, checked in this order: no network
     * (10001/20100), empty email or password (10002/20015), expired certificate (10002/20012). An
     * app credential is attached only when the key and the secret are both non-empty.
     */
    private final RegisterRequest createRegisterRequest(String email, String password, String appKey, String appSecret, boolean crypto) {
        RegisterRequest registerRequest = null;
        if (NetworkUtil.isNetworkAvailable(this.mContext)) {
            AppCredential credential;
            if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
                this.handler.obtainMessage(1, 10002, 20015).sendToTarget();
            } else if (CertUtil.isCertValid()) {
                if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
                    credential = null;
                } else {
                    credential = new AppCredential(appKey, appSecret);
                }
                registerRequest = new RegisterRequest(this.mContext, this.serverConfig, credential);
                registerRequest.setPasswordAccount(email, password, crypto, "");
            } else {
                if (LogConfig.errorLog) {
                    Log.e("ACCOUNT.EmailRegister", "[register]Out of cert's valid time!");
                }
                this.handler.obtainMessage(1, 10002, 20012).sendToTarget();
            }
        } else {
            this.handler.obtainMessage(1, 10001, 20100).sendToTarget();
        }
        return registerRequest;
    }
}
