/*
 * Handles the server's reply to a down-SMS registration and turns it into calls on the owning
 * DownSmsRegister's listener. An errno of 5010 or 5011 calls onStart. Other failures go to onError
 * with 10000 and the server's code and message. A success that lacks data, or lacks the Q cookie,
 * the T cookie or a qid, goes to onError as 10002/20002. Otherwise a TokenInfo built from the data
 * and cookies is passed to onTokenUpdated, and exceptions reported by the base task become onError
 * with 10001 and their code. Every listener call is skipped when the listener is null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

class DownSmsRegisterTask extends AsyncRequestTask {
    final DownSmsRegister downSmsRegister;

    public DownSmsRegisterTask(DownSmsRegister downSmsRegister, Context context, AccountRequest accountRequest) {
        super(context, accountRequest);
        this.downSmsRegister = downSmsRegister;
    }

    @Override
    protected void onDataArrival(String resp) {
        if (AccountActionBase.DEBUG) {
            Log.d("ACCOUNT.DownSmsRegister", "[RegisterWrapper|dataArrival]data:" + resp);
        }
        UserDataResponse user = new UserDataResponse();
        // A reply that fails to parse and one with a nonzero errno take the same path.
        if (!user.parseJson(resp) || user.errno != 0) {
            int code;
            String msg = "";
            // 5010 and 5011 are not treated as errors: they only call onStart and end the handling
            // without onError.
            if (user != null && (user.errno == 5010 || user.errno == 5011)) {
                if (AccountActionBase.DEBUG) {
                    Log.d("ACCOUNT.DownSmsRegister", "[RegisterWrapper|dataArrival]onRegNeedCaptcha");
                }
                if (this.downSmsRegister.listener != null) {
                    this.downSmsRegister.listener.onStart();
                    return;
                }
                return;
            }
            if (user != null) {
                code = user.errno;
            } else {
                code = 0;
            }
            // errMsg is forwarded only when it is non-empty; otherwise the empty string set above
            // is sent.
            if (!(user == null || TextUtils.isEmpty(user.errMsg))) {
                msg = user.errMsg;
            }
            if (this.downSmsRegister.listener != null) {
                this.downSmsRegister.listener.onError(10000, code, msg);
            }
            if (AccountActionBase.DEBUG) {
                Log.d("ACCOUNT.DownSmsRegister", "[RegisterWrapper|dataArrival]Error: code:" + code + " msg:" + msg);
            }
        } else if (user.data == null) {
            if (this.downSmsRegister.listener != null) {
                this.downSmsRegister.listener.onError(10002, 20002, null);
            }
        } else {
            TokenInfo token = new TokenInfo();
            // The phone number held by DownSmsRegister becomes the token's client id.
            token.clientId = this.downSmsRegister.phoneNumber;
            token.qid = user.data.qid;
            token.username = user.data.username;
            token.loginEmail = user.data.loginEmail;
            // user.data.secMobile must be non-null here, or a NullPointerException is thrown.
            token.secMobile = user.data.secMobile.secMobile;
            token.mobileRegion = user.data.secMobile.mobileRegion;
            token.nickname = user.data.nickname;
            token.avatarFlag = user.data.headFlag != 0;
            token.avatarUrl = user.data.headPic;
            token.extraJson = user.data.rawJson;
            // Q and T come from this request's cookies; a missing key or a null value leaves the
            // empty string, which the check below rejects.
            Map<String, String> cookies = getCookies();
            String q = "";
            if (!(cookies == null || !cookies.containsKey("Q") || cookies.get("Q") == null)) {
                q = cookies.get("Q");
            }
            String t = "";
            if (!(cookies == null || !cookies.containsKey("T") || cookies.get("T") == null)) {
                t = cookies.get("T");
            }
            // Q, T and qid are all required; if any one is empty the registration fails as
            // 10002/20002 and no token is delivered.
            if (TextUtils.isEmpty(q) || TextUtils.isEmpty(t) || TextUtils.isEmpty(token.qid)) {
                if (this.downSmsRegister.listener != null) {
                    this.downSmsRegister.listener.onError(10002, 20002, null);
                }
                return;
            }
            token.q = q;
            token.t = t;
            if (this.downSmsRegister.listener != null) {
                this.downSmsRegister.listener.onTokenUpdated(token);
            }
            if (AccountActionBase.DEBUG) {
                Log.d("ACCOUNT.DownSmsRegister", "[RegisterWrapper|dataArrival]Success, " + token);
            }
        }
    }

    @Override
    public void onExceptionCaught(int code) {
        if (AccountActionBase.DEBUG) {
            Log.e("ACCOUNT.DownSmsRegister", "[RegisterWrapper|exceptionCaught]code:" + code);
        }
        if (this.downSmsRegister.listener != null) {
            // Request exceptions are reported under category 10001 with the task's code and no
            // message.
            this.downSmsRegister.listener.onError(10001, code, null);
        }
    }
}
