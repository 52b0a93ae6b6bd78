package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Blocking passport calls for the signed-in user, sent with AccountManager's Q and T cookies. Each
 * returns the decrypted JSON reply ({"errno":..,"errmsg":..,"data":{..}}), or null when the request
 * fails.
 */
public class UserApi {
    private final ApiRequest api = new ApiRequest("your_client_id", "your_sign_key", "your_crypt_key");

    public String getUserInfo() {
        AccountManager am = AccountManager.getInstance();
        return fetch(new GetUserInfoRequest(am.mContext, api, am.getQToken(), am.getToken(),
                new HashSet<String>(Arrays.asList("username", "nickname")), "m"));
    }

    /**
     * Asks the passport to give the user a nickname; the request names none, so the server picks it.
     */
    public String modifyNickName() {
        AccountManager am = AccountManager.getInstance();
        Map<String, String> cookies = new HashMap<String, String>();
        cookies.put("Q", am.getQToken());
        cookies.put("T", am.getToken());
        return fetch(new RpcRequest(am.mContext, api, "CommonAccount.modifyNickName", null, cookies));
    }

    private static String fetch(AccountRequest request) {
        try {
            return new UserCenterFetcher(null, request).fetchUserData();
        } catch (ApiException e) {
            return null;
        }
    }
}
