/*
 * Runs a password login in the background and reports the outcome through a LoginEventHandler on
 * the listener's looper. login checks input on the caller's thread, then starts a LoginTask thread
 * that calls performLogin. performLogin fetches user-center data and maps the server's errno to
 * handler messages. On success it takes Q and T from the response cookies, falling back to the
 * user object, before notifyLoginSuccess builds the TokenInfo. Every outcome, early validation
 * failures included, arrives as a posted message.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class LoginManager {
    final LoginEventHandler handler;
    final LoginListener listener;
    /**
     * Written by performLogin on the worker thread once a user object is present; it holds that
     * fetch's cookies.
     */
    private Map<String, String> cookies;
    private final Context mContext;
    private final ApiRequest serverConfig;

    public LoginManager(Context context, ApiRequest server, Looper listenerLooper, LoginListener listener) {
        this.mContext = context;
        this.serverConfig = server;
        this.handler = new LoginEventHandler(this, listenerLooper);
        this.listener = listener;
        // A null listener is rejected here because both the handler and login use it without
        // further checks.
        if (this.listener == null) {
            throw new NullPointerException("listener is Null!");
        }
    }

    public final void login(String account, String password, String appKey, String appSecret, boolean keepSession, String oauthAccessToken) {
        // A null account throws NullPointerException here.
        account = account.trim();
        if (!NetworkUtil.isNetworkAvailable(this.mContext)) {
            this.handler.obtainMessage(1, 10001, 20100).sendToTarget();
        } else if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || TextUtils.isEmpty(oauthAccessToken)) {
            this.handler.obtainMessage(1, 10002, 20015).sendToTarget();
        } else if ((appKey != null && !"".equals(appKey)) || appSecret == null || appSecret.equals("")) {
            if (CertUtil.isCertValid()) {
                // Each call starts a new plain thread that runs one LoginTask.
                new Thread(new LoginTask(this, account, password, appKey, appSecret, keepSession, oauthAccessToken)).start();
            } else {
                if (LogConfig.errorLog) {
                    Log.e("ACCOUNT.Login", "[login]Out of cert's valid time!");
                }
                if (this.listener != null) {
                    this.handler.obtainMessage(1, 10002, 20012).sendToTarget();
                }
            }
        } else {
            this.handler.obtainMessage(1, 20016, 0).sendToTarget();
        }
    }

    /**
     * Runs on the LoginTask thread; encoding and ApiException failures propagate to LoginTask.run,
     * which reports them. The errno is mapped in this order: unparsable data gives 10002/20001,
     * 5010 posts 11, 5011 posts 12, 20000 or 20005 posts 13 with errDetail, and any other nonzero
     * value posts the whole response as error 1 so its errMsg and errDetail reach the listener.
     */
    final void performLogin(String user, String password, String appKey, String appSecret, boolean allow, String oauthAccessToken) throws UnsupportedEncodingException, ApiException {
        AppCredential credential;
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            credential = null;
        } else {
            credential = new AppCredential(appKey, appSecret);
        }
        // keepSession arrives here as allow and is passed to the request unchanged.
        LoginRequest wrapper = new LoginRequest(this.mContext, this.serverConfig, credential, user, password, allow, oauthAccessToken);
        UserCenterFetcher fetcher = new UserCenterFetcher(this.mContext, wrapper);
        String data = fetcher.fetchUserData();
        if (TextUtils.isEmpty(data)) {
            if (LogConfig.errorLog) {
                Log.e("ACCOUNT.Login", "No user center data");
            }
            this.handler.obtainMessage(1, 10002, 20001, null).sendToTarget();
            return;
        }
        if (LogConfig.verboseLog) {
            Log.d("ACCOUNT.Login", "user center: data=" + data);
        }
        UserInfoResponse userInfo = new UserInfoResponse();
        if (!userInfo.parseJson(data)) {
            if (LogConfig.errorLog) {
                Log.e("ACCOUNT.Login", "can't parse user");
            }
            this.handler.obtainMessage(1, 10002, 20001, null).sendToTarget();
        } else if (userInfo.errno == 5010) {
            this.handler.obtainMessage(11).sendToTarget();
        } else if (userInfo.errno == 5011) {
            this.handler.obtainMessage(12).sendToTarget();
        } else if (userInfo.errno == 20000 || userInfo.errno == 20005) {
            // errDetail must be a JSONObject, because LoginEventHandler casts msg.obj to one for
            // code 13.
            this.handler.obtainMessage(13, userInfo.errDetail).sendToTarget();
        } else if (userInfo.errno != 0) {
            this.handler.obtainMessage(1, 10000, userInfo.errno, userInfo).sendToTarget();
        } else if (userInfo.user == null) {
            if (LogConfig.errorLog) {
                Log.e("ACCOUNT.Login", "no user field");
            }
            this.handler.obtainMessage(1, 10002, 20001, null).sendToTarget();
        } else {
            String uid = userInfo.user.qid;
            if (LogConfig.verboseLog) {
                Log.d("ACCOUNT.Login", "user center: qid=" + uid);
            }
            // A null cookie map fails as 10002/20002 at once, without trying the user object's
            // values.
            this.cookies = fetcher.getCookies();
            if (this.cookies == null) {
                if (LogConfig.errorLog) {
                    Log.e("ACCOUNT.Login", "cookies is empty");
                }
                this.handler.obtainMessage(1, 10002, 20002, null).sendToTarget();
                return;
            }
            if (LogConfig.verboseLog) {
                Log.d("ACCOUNT.Login", "user center: cookie=" + this.cookies.keySet());
            }
            String q = "";
            // A missing key or a null value leaves the empty string.
            if (!(this.cookies == null || !this.cookies.containsKey("Q") || this.cookies.get("Q") == null)) {
                q = (String) this.cookies.get("Q");
            }
            String t = "";
            if (!(this.cookies == null || !this.cookies.containsKey("T") || this.cookies.get("T") == null)) {
                t = (String) this.cookies.get("T");
            }
            // Cookie values win; if either one is empty, both are replaced by the user object's
            // pair. For example, a cookie Q with no cookie T discards the cookie Q as well.
            if (TextUtils.isEmpty(q) || TextUtils.isEmpty(t)) {
                if (LogConfig.errorLog) {
                    Log.e("ACCOUNT.Login", "cookies: no Q or T: q empty=" + TextUtils.isEmpty(q) + ", t empty=" + TextUtils.isEmpty(t));
                }
                q = userInfo.user.cookieQ;
                t = userInfo.user.cookieT;
                if (TextUtils.isEmpty(q) || TextUtils.isEmpty(t)) {
                    if (LogConfig.errorLog) {
                        Log.e("ACCOUNT.Login", "user object no Q or T: q empty=" + TextUtils.isEmpty(q) + ", t empty=" + TextUtils.isEmpty(t));
                    }
                    this.handler.obtainMessage(1, 10002, 20002, null).sendToTarget();
                    return;
                }
            }
            // The chosen pair is written back so notifyLoginSuccess can read it from the user
            // object.
            userInfo.user.cookieQ = q;
            userInfo.user.cookieT = t;
            notifyLoginSuccess(user, userInfo);
        }
    }

    /**
     * Copies the user fields into a TokenInfo and posts it as message 0. secMobile and rawJson
     * must be non-null; otherwise the NullPointerException propagates to LoginTask.run, which
     * reports it as 10001/20106.
     */
    private final void notifyLoginSuccess(String clientId, UserInfoResponse userData) {
        if (LogConfig.verboseLog) {
            Log.d("ACCOUNT.Login", "LOGIN OK: user=" + clientId);
        }
        TokenInfo info = new TokenInfo();
        info.clientId = clientId;
        info.qid = userData.user.qid;
        info.username = userData.user.username;
        info.loginEmail = userData.user.loginEmail;
        info.q = userData.user.cookieQ;
        info.t = userData.user.cookieT;
        info.nickname = userData.user.nickname;
        info.avatarFlag = userData.user.headFlag != 0;
        info.avatarUrl = userData.user.headPic;
        info.mobileRegion = userData.user.secMobile.mobileRegion;
        info.secMobile = userData.user.secMobile.secMobile;
        // extraInfo keeps the user JSON as text, while extraJson keeps the object itself.
        info.extraInfo = userData.user.rawJson.toString();
        info.extraJson = userData.user.rawJson;
        this.handler.obtainMessage(0, info).sendToTarget();
    }
}
