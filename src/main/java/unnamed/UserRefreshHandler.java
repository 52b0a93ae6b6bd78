/*
 * Dispatches account-refresh outcomes on its looper: what 0 is a LoginResult, what 1 an error with
 * a code pair and optional String text, and what 2 a captcha error carrying the server's message.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class UserRefreshHandler extends Handler {

    final UserRefresher owner;

    UserRefreshHandler(UserRefresher host, Looper looper) {
        super(looper);
        owner = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.listener.onRefreshSuccess((LoginResult) msg.obj);
                break;

            case 1: {
                String errMsg = null;
                if (msg.obj != null && msg.obj instanceof String) {
                    errMsg = (String) msg.obj;
                }

                owner.listener.onRefreshError(msg.arg1, msg.arg2, errMsg);
                break;
            }

            case 2:
                // The payload is null when the server sent no errmsg.
                owner.listener.onCaptchaError((String) msg.obj);
                break;
        }

        super.handleMessage(msg);
    }
}
