/*
 * Validates an activation-email request on the caller's thread and, if every check passes, starts
 * an asynchronous task for it. Early rejections are not returned or thrown; they are posted as
 * what 1 messages to the handler, so the listener hears about them later on the supplied looper,
 * not during the call.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

/**
 * 发送激活邮件
 */
public class ActiveEmailSender {

    private final Context mContext;
    private final AppConfig appConfig;
    final ActiveEmailHandler handler;
    final EmailCallback listener;

    public ActiveEmailSender(Context context, AppConfig appConfig, Looper looper, EmailCallback listener) {
        this.mContext = context;
        this.appConfig = appConfig;
        this.handler = new ActiveEmailHandler(this, looper);
        this.listener = listener;
    }

    public final void sendActiveEmail(String email, String userName) {
        // Trimming first means an address of only spaces counts as empty below; a null email
        // throws NullPointerException here.
        email = email.trim();

        // Checks run in the order network, non-empty email, certificate time; the first failure
        // posts what 1 with its code pair and returns.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            handler.obtainMessage(1, 10001, 20100).sendToTarget();
            return;
        }

        if (TextUtils.isEmpty(email)) {
            handler.obtainMessage(1, 10002, 20015).sendToTarget();
            return;
        }

        if (!CertUtil.isCertTimeValid()) {
            if (LogConfig.LOG_ERROR) {
                Log.e("ACCOUNT.SendActiveEmail", "Out of cert's valid time!");
            }
            handler.obtainMessage(1, 10002, 20012).sendToTarget();
            return;
        }

        ActiveEmailRequest rd = new ActiveEmailRequest(mContext, appConfig, email, "", userName);
        ActiveEmailTask task = new ActiveEmailTask(this, mContext, rd);
        task.execute(new Void[0]);
    }
}
