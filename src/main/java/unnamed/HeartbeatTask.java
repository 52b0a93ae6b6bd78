/*
 * AsyncTask that calls accountApi.modifyNickname on a background thread and parses the JSON reply
 * on the UI thread in onPostExecute.
 */
package unnamed;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class HeartbeatTask extends AsyncTask<Void, Void, String> {

    final AccountManager accountManager;

    HeartbeatTask(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        return this.accountManager.accountApi.modifyNickname();
    }

    @Override
    protected void onPostExecute(String resp) {
        parseLoginState(resp);
    }

    /**
     * A null response is skipped. A reply with errno 0 and an errmsg ending in OK enters the
     * success branch. Missing keys or bad JSON throw JSONException, which is caught here, so no
     * error leaves the task.
     */
    private void parseLoginState(String resp) {
        if (resp != null) {
            try {
                JSONObject jobj = new JSONObject(resp);
                int errno = jobj.getInt("errno");
                String errmsg = jobj.getString("errmsg");

                if (errno == 0 && errmsg.endsWith("OK")) {

                }
            } catch (JSONException e) {

            }
        }
    }

}
