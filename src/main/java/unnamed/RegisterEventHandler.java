/*
 * Runs on the looper given by EmailRegisterManager and turns posted message codes into
 * AccountCallback calls: 0 a token, 1 an error, 2 a string input, 11 start, 12 a warning. Other
 * codes do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RegisterEventHandler extends Handler {
    final EmailRegisterManager manager;

    RegisterEventHandler(EmailRegisterManager emailRegisterManager, Looper listenerLooper) {
        super(listenerLooper);
        this.manager = emailRegisterManager;
    }

    @Override
    public void handleMessage(Message msg) {
        String str = null;
        String errMsg;
        switch (msg.what) {
            case 0:
                this.manager.listener.onTokenUpdated((TokenInfo) msg.obj);
                break;
            case 1:
                // A non-String obj, such as the null posted for exceptions, becomes a null
                // message.
                if (msg.obj == null || !(msg.obj instanceof String)) {
                    errMsg = null;
                } else {
                    errMsg = (String) msg.obj;
                }
                this.manager.listener.onError(msg.arg1, msg.arg2, errMsg);
                break;
            case 2:
                // Code 2 needs the listener to also implement UsernameCallback; otherwise this
                // cast throws ClassCastException on the looper thread.
                UsernameCallback callback = (UsernameCallback) this.manager.listener;
                if (!(msg.obj == null || !(msg.obj instanceof String))) {
                    str = (String) msg.obj;
                }
                callback.onInput(str);
                break;
            case 11:
                this.manager.listener.onStart();
                break;
            case 12:
                // Warnings come from 5011 replies and carry the server's errMsg, or null when it
                // is not a String.
                if (msg.obj == null || !(msg.obj instanceof String)) {
                    errMsg = null;
                } else {
                    errMsg = (String) msg.obj;
                }
                this.manager.listener.onWarning(msg.arg1, msg.arg2, errMsg);
                break;
        }
        super.handleMessage(msg);
    }
}
