/*
 * Runs on the listener's looper and turns message codes posted by LoginManager and LoginTask into
 * LoginListener callbacks: 0 success with a TokenInfo, 1 a JSON result, 11 start, 12 stop, 13 a
 * challenge. Any other code is ignored.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

@SuppressLint({"HandlerLeak"})
class LoginEventHandler extends Handler {
    final LoginManager loginManager;

    LoginEventHandler(LoginManager loginManager, Looper listenerLooper) {
        super(listenerLooper);
        this.loginManager = loginManager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.loginManager.listener.onSuccess((TokenInfo) msg.obj);
                break;
            case 1:
                // An error message carries either a BaseResponse, whose errMsg and errDetail are
                // forwarded, or a String or null used as the message; any other object type throws
                // ClassCastException.
                if (msg.obj instanceof BaseResponse) {
                    BaseResponse response = (BaseResponse) msg.obj;
                    this.loginManager.listener.onJsonResult(msg.arg1, msg.arg2, response.errMsg, response.errDetail);
                    break;
                } else {
                    this.loginManager.listener.onJsonResult(msg.arg1, msg.arg2, (String) msg.obj, null);
                    break;
                }
            case 11:
                this.loginManager.listener.onStart();
                break;
            case 12:
                this.loginManager.listener.onStop();
                break;
            case 13:
                // Code 13 carries the response's errDetail JSON; optString gives an empty string
                // for any absent key.
                JSONObject json = (JSONObject) msg.obj;
                this.loginManager.listener.onChallenge(json.optString("loginEmail"), json.optString("mailHostUrl"));
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
