/*
 * Interprets the account-refresh reply and posts one message to the owner's handler. With errno 0
 * it builds a LoginResult, taking Q and T from the reply's cookies, else from the user object,
 * else from the account and password fields. Errno 1042 becomes a captcha message (what 2), any
 * other failure an error carrying the server errno, and a transport exception a 10001 error.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

/**
 * 账号刷新任务和结果处理
 */
class UserRefreshTask extends JsonRequestTask {

    final UserRefresher owner;
    /**
     * account and password serve only as the last fallback for Q and T; UserRefresher passes
     * countryCode and qid into them.
     */
    final String account;
    final String password;
    /**
     * Copied into LoginResult.account; UserRefresher passes the trimmed username here.
     */
    final String userName;

    UserRefreshTask(UserRefresher owner, Context mContext, RequestData rd,
                    String account, String password, String userName) {
        super(mContext, rd);
        this.owner = owner;
        this.account = account;
        this.password = password;
        this.userName = userName;
    }

    @Override
    public void exceptionCaught(int errorCode) {
        if (LogConfig.LOG_ERROR) {
            Log.e("ACCOUNT.RefreshUser", "register fail, code=" + errorCode);
        }

        owner.handler.obtainMessage(
                1, 10001, errorCode, null).sendToTarget();
    }

    @Override
    protected void dataArrival(String data) {
        if (LogConfig.LOG_DEBUG) {
            Log.d("ACCOUNT.RefreshUser", "refresh user ok, data=" + data);
        }

        UserRefreshResponse response = new UserRefreshResponse();
        if (response.parse(data) && response.errno == 0) {
            Map<String, String> cookies = getCookies();
            if (LogConfig.LOG_DEBUG) {
                Log.d("ACCOUNT.RefreshUser", "user center: cookie=" + (cookies == null ? "null" : cookies.toString()));
            }
            String q = "";
            String t = "";
            if (cookies != null && cookies.containsKey("Q")) {
                q = cookies.get("Q");
            }
            if (cookies != null && cookies.containsKey("T")) {
                t = cookies.get("T");
            }
            // Q and T are replaced as a pair: if either is missing or empty, both come from the
            // next source. Example: cookies with Q but no T fall back to response.user, and if its
            // t is empty too, q and t become account and password.
            if (TextUtils.isEmpty(q) || TextUtils.isEmpty(t)) {
                if (LogConfig.LOG_DEBUG) {
                    Log.d("ACCOUNT.RefreshUser", "cookies: no Q or T: q=" + q + ", t=" + t);
                }
                q = response.user != null ? response.user.q : null;
                t = response.user != null ? response.user.t : null;
                if (TextUtils.isEmpty(q) || TextUtils.isEmpty(t)) {
                    if (LogConfig.LOG_DEBUG) {
                        Log.d("ACCOUNT.RefreshUser", "user object no Q or T: q=" + q + ", t=" + t);
                    }
                    q = account;
                    t = password;
                }
            }
            // A success reply without a qid is reported as error 10002/20002 instead of a
            // LoginResult.
            if (response.user != null && !TextUtils.isEmpty(response.user.qid)) {
                LoginResult lr = new LoginResult();
                lr.userName = response.user.userName;
                lr.loginEmail = response.user.loginEmail;
                lr.account = userName;
                lr.qid = response.user.qid;
                lr.q = q;
                lr.t = t;
                lr.nickname = response.user.nickname;
                lr.loginEmail = response.user.loginEmail;
                lr.avatarFlag = response.user.avatarFlag != 0;
                lr.avatarUrl = response.user.avatarUrl;
                lr.secureEmail = response.user.secureInfo.email;
                lr.mobile = response.user.secureInfo.mobile;
                lr.extraInfo = response.user.extraInfo;
                owner.handler.obtainMessage(
                        0, lr).sendToTarget();
            } else {
                owner.handler.obtainMessage(
                        1, 10002, 20002, null).sendToTarget();
            }
        } else if (response != null && response.errno == 1042) {
            String msg = null;
            if (response != null && !TextUtils.isEmpty(response.errmsg)) {
                msg = response.errmsg;
            }
            owner.handler.obtainMessage(
                    2, msg).sendToTarget();
        } else {
            // Parse failures also land here, with whatever errno the response held after the
            // failed parse.
            int code = response != null ? response.errno : 0;
            String msg = null;
            if (response != null && !TextUtils.isEmpty(response.errmsg)) {
                msg = response.errmsg;
            }
            owner.handler.obtainMessage(
                    1, 10000, code, msg).sendToTarget();
        }
    }
}
