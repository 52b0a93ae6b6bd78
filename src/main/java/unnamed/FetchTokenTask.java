/*
 * Runs the upload helper's modifyNickName call in the background as an AsyncTask and hands its
 * response string to parseTokenResult in onPostExecute.
 */
package unnamed;

import android.os.AsyncTask;

import com.qihoo360.pe.ui.AskNewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the passport for a nickname on a background thread; the response is parsed on the UI
 * thread in onPostExecute.
 */
public class FetchTokenTask extends AsyncTask<Void, Void, String>
{
    final AskNewActivity activity;

    public FetchTokenTask(AskNewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        return loadToken(params);
    }

    @Override
    protected void onPostExecute(String arg0) {
        parseTokenResult(arg0);
    }

    protected String loadToken(Void... params)
    {
        // Returns whatever the helper returns, including null, which parseTokenResult then skips.
        return activity.uploadHelper.modifyNickName();
    }

    protected void parseTokenResult(String result)
    {
        // A body that is not JSON, or that lacks errno or errmsg, throws JSONException, which is
        // caught and ignored.
        try {
            if (result != null) {
                JSONObject jsonObj = new JSONObject(result);
                int errno = jsonObj.getInt("errno");
                String errmsg = jsonObj.getString("errmsg");
                if (errno == 0) {
                    errmsg.endsWith("OK");
                }
            }
        } catch (JSONException e) {
            // 更新token的错误
        }
    }

}
