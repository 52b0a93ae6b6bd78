/*
 * Calls modifyNickName on the user-info API off the main thread, then parses the JSON reply on the
 * main thread. errno and errmsg are read, but whatever they hold, nothing else changes.
 */
package unnamed;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCheckTask extends AsyncTask<Void, Void, String> {
    final AccountManager manager;

    UserInfoCheckTask(AccountManager manager) {
        this.manager = manager;
    }

    protected void parseCheckResult(String result) {
        if (result != null) {
            // A null reply or malformed JSON, including a missing errno or errmsg, is caught and
            // has no effect.
            try {
                JSONObject json = new JSONObject(result);
                int k = json.getInt("errno");
                String errMsg = json.getString("errmsg");
                if (k == 0) {
                    errMsg.endsWith("OK");
                }
            } catch (JSONException e) {

            }
        }
    }

    protected String loadSession(Void... result) {
        return manager.accountInfo.modifyNickName();
    }

    @Override
    protected String doInBackground(Void result[]) {
        return loadSession(result);
    }

    @Override
    protected void onPostExecute(String result) {
        parseCheckResult(result);
    }

}
