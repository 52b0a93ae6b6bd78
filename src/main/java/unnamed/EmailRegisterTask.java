/*
 * Reply handler of an e-mail registration request. AsyncRequestTask hands either the response text
 * to onDataArrival or an error code to onExceptionCaught. Each branch sends exactly one message:
 * what 0 carries a TokenInfo, what 1 an error as arg1, arg2 and obj, and what 11 and 12 carry the
 * two special errnos.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

/**
 * Handles the plain email registration reply. It posts the result to the manager's handler, so the
 * listener runs on that looper.
 */
class EmailRegisterTask extends AsyncRequestTask {
    /**
     * A null account turns every server failure into the generic 10000 error with code 0 and skips
     * the 5010 and 5011 branches.
     */
    final String account;
    final EmailRegisterManager manager;

    EmailRegisterTask(EmailRegisterManager manager, Context context, AccountRequest accountRequest, String account) {
        super(context, accountRequest);
        this.manager = manager;
        this.account = account;
    }

    @Override
    protected void onDataArrival(String resp) {
        if (LogConfig.verboseLog) {
            Log.d("ACCOUNT.EmailRegister", "register ok, data=" + resp);
        }
        UserDataResponse user = new UserDataResponse();
        // Success needs errno 0, both Q and T cookies and a non-empty qid. Any gap is reported as
        // 10002/20002.
        if (user.parseJson(resp) && user.errno == 0) {
            Map<String, String> cookies = getCookies();
            if (LogConfig.verboseLog) {
                Log.d("ACCOUNT.EmailRegister", "user center: cookie=" + (cookies == null ? "null" : cookies.keySet().toString()));
            }
            String q = "";
            // A null map, a missing key and a null value all leave q as the empty string, which
            // the check below treats as a missing cookie.
            if (!(cookies == null || !cookies.containsKey("Q") || cookies.get("Q") == null)) {
                q = cookies.get("Q");
            }
            String t = "";
            if (!(cookies == null || !cookies.containsKey("T") || cookies.get("T") == null)) {
                t = cookies.get("T");
            }
            if (TextUtils.isEmpty(q) || TextUtils.isEmpty(t)) {
                this.manager.handler.obtainMessage(1, 10002, 20002, null).sendToTarget();
            } else if (user.data == null || TextUtils.isEmpty(user.data.qid)) {
                this.manager.handler.obtainMessage(1, 10002, 20002, null).sendToTarget();
            } else {
                String uid = user.data.qid;
                TokenInfo tokenInfo = new TokenInfo();
                // clientId is the trimmed email the request was made with.
                tokenInfo.clientId = this.account;
                tokenInfo.username = user.data.username;
                tokenInfo.loginEmail = user.data.loginEmail;
                tokenInfo.qid = uid;
                tokenInfo.q = q;
                tokenInfo.t = t;
                tokenInfo.nickname = user.data.nickname;
                // Any non-zero headFlag, not only 1, marks the avatar as set.
                tokenInfo.avatarFlag = user.data.headFlag != 0;
                tokenInfo.avatarUrl = user.data.headPic;
                tokenInfo.extraJson = user.data.rawJson;
                this.manager.handler.obtainMessage(0, tokenInfo).sendToTarget();
            }
        } else if (this.account != null && user.errno == 5010) {
            this.manager.handler.obtainMessage(11).sendToTarget();
        } else if (this.account != null && user.errno == 5011) {
            this.manager.handler.obtainMessage(12, 10000, user.errno, user.errMsg).sendToTarget();
        } else {
            // With no account, the code is 0 and the message is empty, so errno 1234 is reported
            // as 10000/0/"".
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
        // A transport failure uses arg1 10001, which keeps it apart from the server-side 10000
        // errors, and puts the task's code in arg2.
        this.manager.handler.obtainMessage(1, 10001, code, null).sendToTarget();
    }
}
