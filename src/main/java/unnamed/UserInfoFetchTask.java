/*
 * Fetches the signed-in user's profile JSON off the main thread. Then, on the main thread, it
 * starts UserInfoCheckTask when the account has neither a usable user name nor a nickname.
 */
package unnamed;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoFetchTask extends AsyncTask<Void, Void, String> {
    final AccountManager manager;

    UserInfoFetchTask(AccountManager manager) {
        this.manager = manager;
    }

    protected void parseUserInfo(String result) {
        if (result != null) {
            try {
                JSONObject json = new JSONObject(result);
                int k = json.getInt("errno");
                String errMsg = json.getString("errmsg");
                // Both checks must hold: errno 0 with errmsg "fail" skips the rest.
                if (k == 0 && errMsg.endsWith("OK")) {
                    JSONObject data = json.getJSONObject("data");
                    String key = "username";
                    String userName = data.getString(key);
                    String key2 = "nickname";
                    String nickName = data.getString(key2);
                    // A user name counts as empty when it is blank or contains the checked
                    // substring, and the nickname must also be "" to start the check. A missing
                    // data, username or nickname field throws JSONException, which is swallowed.
                    boolean isNameEmpty = userName.contains("360U") || userName.equals("");
                    boolean isNicknameEmpty = nickName.equals("");
                    if (isNameEmpty && isNicknameEmpty)
                        manager.checkUserInfo();
                }
            } catch (JSONException e) {

            }
        }
    }

    protected String loadUserInfo(Void... result) {
        return manager.accountInfo.getUserInfo();
    }

    @Override
    protected String doInBackground(Void result[]) {
        return loadUserInfo(result);
    }

    @Override
    protected void onPostExecute(String result) {
        parseUserInfo(result);
    }
}
