/*
 * Base for reply and record models. parseJson turns a string into a JSONObject, hands it to the
 * subclass's fillFromJson, and reports only whether parsing succeeded.
 */
package unnamed;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonModel {
    /**
     * Malformed text or a JSON array makes the constructor throw, so the method returns false and
     * the subclass fields stay untouched.
     */
    public final boolean parseJson(String json) {
        JSONObject result = null;
        try {
            result = new JSONObject(json);
        } catch (JSONException e) {
            if (LogConfig.debugError)
                Log.e("ACCOUNT.Jsonable", e.getMessage(), e);
        }
        if (result == null) {
            return false;
        } else {
            this.fillFromJson(result);
            return true;
        }
    }

    public abstract void fillFromJson(JSONObject result);
}
