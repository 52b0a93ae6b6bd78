/*
 * Converts one record of id, signature, package and version to and from JSON under the short keys
 * id, sig, pkg and ver. If a put fails, toJson logs it and returns the partly filled object.
 * fromJson uses the opt getters, so absent keys become 0 or an empty string. A null field is left
 * out by put and so reads back as "".
 */
package unnamed;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class CsAuthEntry {
    public int id;
    public String signature;
    public String packageName;
    public String version;

    public JSONObject toJson() {
        final JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("id", id);
            jsonObj.put("sig", signature);
            jsonObj.put("pkg", packageName);
            jsonObj.put("ver", version);
        } catch (JSONException e) {
            if (LogConfig.enableError) {
                Log.e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }
        return jsonObj;
    }

    /**
     * jsonObj must be non-null; the opt getters are called on it directly.
     */
    public static CsAuthEntry fromJson(final JSONObject jsonObj) {
        final CsAuthEntry entry = new CsAuthEntry();
        entry.id = jsonObj.optInt("id");
        entry.packageName = jsonObj.optString("pkg");
        entry.signature = jsonObj.optString("sig");
        entry.version = jsonObj.optString("ver");
        return entry;
    }
}
