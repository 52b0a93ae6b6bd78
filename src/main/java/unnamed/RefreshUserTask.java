/*
 * Turns the reply to a user-info request into a TokenInfo for RefreshUserClient. The reply is
 * parsed as a UserDataResponse and Q and T are resolved. When the user data has a qid, the token
 * is posted as what 0 to the client's handler. errno 1042 is posted as what 2 with the server
 * message. Other failures are posted as what 1 with type 10000 and the errno, and request
 * exceptions as what 1 with type 10001.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

class RefreshUserTask extends AsyncRequestTask {

    final RefreshUserClient owner;
    /**
     * The q and t passed to refreshUser, used only when neither the cookies nor the user data
     * supply both values.
     */
    final String fallbackQ;
    final String fallbackT;
    final String clientId;

    RefreshUserTask(RefreshUserClient refreshUserClient, Context context, AccountRequest request, String q, String t, String clientId) {
        super(context, request);
        this.owner = refreshUserClient;
        this.fallbackQ = q;
        this.fallbackT = t;
        this.clientId = clientId;
    }

    @Override
    protected void onDataArrival(String data) {
        String msg = null;
        if (LogConfig.DEBUG)
            Log.d("ACCOUNT.RefreshUser", "refresh user ok, data=" + data);

            UserDataResponse result = new UserDataResponse();

            if (result.parseJson(data) && result.errno == 0) {
                Map<String, String> cookies = getCookies();
                if (LogConfig.DEBUG) {
                    Log.d("ACCOUNT.RefreshUser", "user center: cookie=" + (cookies == null ? "null" : cookies.toString()));
                }

                // A missing cookie key gives an empty string, which the check below treats as
                // absent.
                String q = cookies != null && cookies.containsKey("Q") ? cookies.get("Q") : "";
                String t = cookies != null && cookies.containsKey("T") ? cookies.get("T") : "";

                // Sources are tried in order: cookies, then the user data's cookieQ and cookieT,
                // then the fallbacks. A pair is replaced whole if either half is empty, so a
                // cookie Q with an empty T still moves on to the user data pair. The fallback pair
                // is not checked again.
                if (TextUtils.isEmpty(q) || TextUtils.isEmpty(t)) {
                    if (LogConfig.DEBUG) {
                        Log.d("ACCOUNT.RefreshUser", "cookies: no Q or T: q=" + q + ", t=" + t);
                    }

                    q = result.data.cookieQ;
                    t = result.data.cookieT;
                    if (TextUtils.isEmpty(q) || TextUtils.isEmpty(t)) {
                        if (LogConfig.DEBUG) {
                            Log.d("ACCOUNT.RefreshUser", "user object no Q or T: q=" + q + ", t=" + t);
                        }

                        q = fallbackQ;
                        t = fallbackT;
                    }
                }

                // Without a non-empty qid no token is built; what 1 with type 10002 and code 20002
                // is posted with no message text.
                if (result.data != null && !TextUtils.isEmpty(result.data.qid)) {
                    TokenInfo tokenInfo = new TokenInfo();
                    tokenInfo.username = result.data.username;
                    tokenInfo.loginEmail = result.data.loginEmail;
                    tokenInfo.clientId = clientId;
                    tokenInfo.qid = result.data.qid;
                    tokenInfo.q = q;
                    tokenInfo.t = t;
                    tokenInfo.nickname = result.data.nickname;
                    tokenInfo.loginEmail = result.data.loginEmail;
                    // Any headFlag other than 0 sets the avatar flag.
                    tokenInfo.avatarFlag = result.data.headFlag != 0;
                    tokenInfo.avatarUrl = result.data.headPic;
                    tokenInfo.mobileRegion = result.data.secMobile.mobileRegion;
                    tokenInfo.secMobile = result.data.secMobile.secMobile;
                    // The raw user JSON is kept both as text and as the object.
                    tokenInfo.extraInfo = result.data.rawJson.toString();
                    tokenInfo.extraJson = result.data.rawJson;
                    owner.handler.obtainMessage(0, tokenInfo).sendToTarget();
                } else {
                    owner.handler.obtainMessage(1, 10002,
                            20002, null).sendToTarget();
                }
            } else if (result != null && result.errno == 1042) {
                // errno 1042 goes to onServerMessage instead of onFailed; the message is null when
                // errMsg is empty.
                msg = result != null && !TextUtils.isEmpty(result.errMsg) ? result.errMsg : null;
                owner.handler.obtainMessage(2, msg).sendToTarget();
            } else {
                // Reached on a failed parse or any errno other than 0 and 1042.
                int errno = result != null ? result.errno : 0;
                msg = result != null && !TextUtils.isEmpty(result.errMsg) ? result.errMsg : null;
                owner.handler.obtainMessage(1, 10000, errno, msg)
                        .sendToTarget();
            }
    }

    @Override
    public void onExceptionCaught(int exceptionType) {
        if (LogConfig.ERROR) {
            Log.e("ACCOUNT.RefreshUser", "register fail, code=" + exceptionType);
        }
        // No message text is attached, so onFailed receives null.
        owner.handler.obtainMessage(1, 10001, exceptionType, null)
                .sendToTarget();
    }
}
