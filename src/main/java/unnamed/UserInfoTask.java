/*
 * AsyncTask that calls accountApi.getUserInfo on a background thread and then, on the UI thread,
 * calls onInvalidUserInfo when the returned names fail the check below.
 */
package unnamed;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoTask extends AsyncTask<Void, Void, String> {

    final AccountManager accountManager;

    UserInfoTask(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    protected String doInBackground(Void... params) {
        return this.accountManager.accountApi.getUserInfo();
    }

    @Override
    protected void onPostExecute(String response) {
        parseUserInfo(response);
    }

    /**
     * Null responses, non-zero errno, missing keys and bad JSON all end without any call, since
     * JSONException is caught here.
     */
    private void parseUserInfo(String resp) {
        if (null != resp) {
            try {
                JSONObject obj = new JSONObject(resp);
                int errno = obj.getInt("errno");
                String errmsg = obj.getString("errmsg");

                if (errno == 0 && errmsg.endsWith("OK")) {
                    JSONObject data = obj.getJSONObject("data");
                    String username = data.getString("username");
                    String nickname = data.getString("nickname");
                    // Invalid means an empty nickname together with a username that contains 360U
                    // or is empty. For example, username "360U12" with nickname "" triggers the
                    // call, while any non-empty nickname never does.
                    if ((username.contains("360U") || username.equals(""))
                            && nickname.equals("")) {
                        this.accountManager.onInvalidUserInfo();
                    }
                }
            } catch (JSONException e) {
            }
        }
    }

}
