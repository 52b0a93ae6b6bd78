/*
 * Holds one client-table entry in the flat form that AccountServiceBinder writes to and reads from
 * its file, and converts it to and from a JSONObject with keys pkg, id, flag, values and body.
 */
package unnamed;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

final class ClientRecordJson {
    public int mId;
    public int flag;
    public int values;
    public String body;
    public String pkgName;

    /**
     * If a put fails, the error is logged and the partly filled object is still returned.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("pkg", pkgName);
            obj.put("id", mId);
            obj.put("flag", flag);
            obj.put("values", values);
            obj.put("body", body);
        } catch (JSONException e) {
            if (LogConfig.LOG_ERROR) {
                Log.e("ACCOUNT.QihooServiceManagerService", e.getMessage(), e);
            }
        }
        return obj;
    }

    public static ClientRecordJson fromJson(JSONObject obj) throws JSONException {
        ClientRecordJson record = new ClientRecordJson();
        // A missing key leaves the default, 0 for the ints and null for the strings. A present key
        // of the wrong type throws JSONException, which ends loadBlacklist's loop.
        if (obj.has("id")) {
            record.mId = obj.getInt("id");
        }
        if (obj.has("pkg")) {
            record.pkgName = obj.getString("pkg");
        }
        if (obj.has("flag")) {
            record.flag = obj.getInt("flag");
        }
        if (obj.has("values")) {
            record.values = obj.getInt("values");
        }
        if (obj.has("body")) {
            record.body = obj.getString("body");
        }

        return record;
    }
}
