/*
 * Runs refresh results on the client's looper. A what 0 message passes a TokenInfo to
 * onUserRefreshed. A what 1 message passes arg1, arg2 and an optional String to onFailed. A what 2
 * message passes a server message to onServerMessage, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RefreshUserHandler extends Handler {

    final RefreshUserClient owner;

    RefreshUserHandler(RefreshUserClient refreshUserClient, Looper looper) {
        super(looper);
        this.owner = refreshUserClient;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.listener.onUserRefreshed((TokenInfo) msg.obj);
                break;
            case 1:
                String msgStr = null;
                // Errors posted without a String object, such as RefreshUserClient's check
                // failures, reach onFailed with a null message.
                if (msg.obj != null && msg.obj instanceof String) {
                    msgStr = (String) msg.obj;
                }

                owner.listener.onFailed(msg.arg1, msg.arg2, msgStr);
                break;
            case 2:
                owner.listener.onServerMessage((String) msg.obj);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
