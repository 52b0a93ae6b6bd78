/*
 * Interprets the activation-email request's outcome and posts one message to the owner's handler.
 * A transport exception, or a reply that fails to parse or has a non-zero errno, posts what 1. A
 * parsed reply with errno 0 posts what 0 with the reply's cookies.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

class ActiveEmailTask extends AsyncRequestTask {

    final ActiveEmailClient owner;

    ActiveEmailTask(ActiveEmailClient owner, Context mContext, AccountRequest rd) {
        super(mContext, rd);
        this.owner = owner;
    }

    @Override
    public void onExceptionCaught(int errCode) {
        if (LogConfig.LOG_ERROR) {
            Log.e("ACCOUNT.SendActiveEmail", "send active email fail, code=" + errCode);
        }
        // 10001 is the same first code the sender uses when the network is unavailable; arg2
        // carries the task's own error code.
        owner.handler.obtainMessage(
                1, 10001, errCode, null).sendToTarget();
    }

    @Override
    protected void onDataArrival(String data) {
        if (LogConfig.LOG_DEBUG) {
            Log.d("ACCOUNT.SendActiveEmail", "send active email, response data=" + data);
        }

        BaseResponse response = new BaseResponse();
        if (response.parseJson(data) && response.errno == 0) {
            Map<String, String> cookies = getCookies();
            owner.handler.obtainMessage(
                    0, cookies).sendToTarget();
        } else {
            // Server-side failures use 10000 with the response's errno, which after a failed parse
            // is whatever the object held. An empty errMsg is sent as null.
            int code = response != null ? response.errno : 0;
            String msg = null;
            if (response != null && !TextUtils.isEmpty(response.errMsg)) {
                msg = response.errMsg;
            }
            owner.handler.obtainMessage(
                    1, 10000, code, msg).sendToTarget();
        }
    }
}
