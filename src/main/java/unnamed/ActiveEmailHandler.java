/*
 * Runs on the given looper and turns message codes into calls on the owner's listener: what 0
 * reports the email as sent, and what 1 reports an error with its two codes.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ActiveEmailHandler extends Handler {

    final ActiveEmailClient owner;

    ActiveEmailHandler(ActiveEmailClient host, Looper looper) {
        super(looper);
        owner = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.listener.onSent();
                break;

            case 1:
                String errMsg = null;
                // Only a String payload becomes the error text; any other payload, including null,
                // passes null to onError.
                if (msg.obj != null && msg.obj instanceof String) {
                    errMsg = (String) msg.obj;
                }
                owner.listener.onError(msg.arg1, msg.arg2, errMsg);
                break;
        }

        super.handleMessage(msg);
    }
}
