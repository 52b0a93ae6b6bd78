package unnamed;

import org.json.JSONObject;

/**
 * LoginManager's results: the token, an error (with the server's errdetail when there is one), a
 * captcha needed (onStart), a wrong captcha (onStop), or an e-mail that still needs activation.
 */
public interface LoginListener {
    void onSuccess(TokenInfo tokenInfo);

    void onJsonResult(int errType, int errCode, String errMsg, JSONObject errDetail);

    void onStart();

    void onStop();

    void onChallenge(String loginEmail, String mailHostUrl);
}
