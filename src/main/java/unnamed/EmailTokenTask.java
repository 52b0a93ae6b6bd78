/*
 * Turns the server's reply to a code-based email registration into messages on the manager's
 * handler. A success posts 2 with the returned string, 5010 posts 11, 5011 posts 12 as a warning
 * with the server's message, and anything else posts error 1. Request exceptions also become error
 * 1, under 10001.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Handles the reply the same way as EmailRegisterTask, except that a success carries the
 * returned string instead of a token.
 */
class EmailTokenTask extends AsyncRequestTask {
    final String account;
    final EmailRegisterManager manager;

    EmailTokenTask(EmailRegisterManager manager, Context context, AccountRequest accountRequest, String account) {
        super(context, accountRequest);
        this.manager = manager;
        this.account = account;
    }

    @Override
    protected void onDataArrival(String resp) {
        if (LogConfig.verboseLog) {
            Log.d("ACCOUNT.EmailRegister", "register ok, data=" + resp);
        }
        ConsumeStringResponse user = new ConsumeStringResponse();
        if (user.parseJson(resp) && user.errno == 0) {
            String sid = user.data;
            this.manager.handler.obtainMessage(2, sid).sendToTarget();
        } else if (this.account != null && user.errno == 5010) {
            this.manager.handler.obtainMessage(11).sendToTarget();
        } else if (this.account != null && user.errno == 5011) {
            this.manager.handler.obtainMessage(12, 10000, user.errno, user.errMsg).sendToTarget();
        } else {
            int code = this.account != null ? user.errno : 0;
            String msg = (this.account == null || TextUtils.isEmpty(user.errMsg)) ? "" : user.errMsg;
            this.manager.handler.obtainMessage(1, 10000, code, msg).sendToTarget();
        }
    }

    @Override
    public void onExceptionCaught(int code) {
        if (LogConfig.errorLog) {
            Log.e("ACCOUNT.EmailRegister", "register fail, code=" + code);
        }
        // The null obj makes RegisterEventHandler pass a null message to onError.
        this.manager.handler.obtainMessage(1, 10001, code, null).sendToTarget();
    }
}
