/*
 * Data holder for one app signature record (id, sig, pkg, ver). It can be filled from a JSON
 * object and written back out, either alone or inside a JSON array string.
 */
package unnamed;

import android.util.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppSignature extends JsonModel {
    public int id;

    // signature
    public String sig;

    // package name
    public String pkg;

    // package version
    public String ver;

    /**
     * Missing keys leave id at 0 and the strings empty, because optInt and optString supply
     * defaults. A null object leaves the fields unchanged.
     */
    @Override
    public void fillFromJson(JSONObject result) {
        if (result != null) {
            this.id = result.optInt("id");
            this.sig = result.optString("sig");
            this.pkg = result.optString("pkg");
            this.ver = result.optString("ver");
        }
    }
    
    /**
     * A null string field is left out of the object, since JSONObject.put with a null value
     * removes the key. A JSONException is logged only when debugError is set, and the partly
     * filled object is still returned.
     */
    public JSONObject toJsonObject() {
        JSONObject result = new JSONObject();
        try {
            result.put("id", this.id);
            result.put("sig", this.sig);
            result.put("pkg", this.pkg);
            result.put("ver", this.ver);
        } catch (JSONException e) {
            if (LogConfig.debugError)
                Log.e("ACCOUNT.CsAuthServer", e.getMessage(), e);
        }
        return result;
    }
    
    /**
     * Serializes in list order. An empty list gives [] and a null list throws
     * NullPointerException.
     */
    final public static String toJsonArray(List<AppSignature> a) {
        JSONArray array = new JSONArray();
        for (AppSignature s : a) {
            array.put(s.toJsonObject());
        }
        return array.toString();
    }
}
