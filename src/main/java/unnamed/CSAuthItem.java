/*
 * JSON-backed record with id, flags, values and body. Absent keys become 0 or an empty string, and
 * a null object leaves the fields untouched.
 */
package unnamed;

import org.json.JSONObject;

public final class CSAuthItem extends JsonModel {
    public int id;
    public int flags;

    public int values;

    public String body;

    @Override
    public void fillFromJson(JSONObject result) {
        if (result != null) {
            this.id = result.optInt("id");
            this.flags = result.optInt("flags");
            this.values = result.optInt("values");
            this.body = result.optString("body");
        }
    }
}
