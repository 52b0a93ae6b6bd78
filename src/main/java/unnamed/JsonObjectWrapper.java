package unnamed;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The JsonReader that JsonBinder parsers use: the same typed reads, plus binding of objects and
 * lists through a JsonBinder.
 */
public class JsonObjectWrapper extends JsonReader implements JsonSource {
    public JsonObjectWrapper() {
    }

    public JsonObjectWrapper(JSONObject json) {
        super(json);
    }

    public long getLong(String name, long defaultValue) {
        return getLongOr(name, defaultValue);
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        return getBoolOr(name, defaultValue);
    }

    @Override
    public JsonObjectWrapper getObject(String name) {
        JSONObject child = getJson().optJSONObject(name);
        return child == null ? null : new JsonObjectWrapper(child);
    }

    public void bindObject(Object target, JsonBinder binder) {
        binder.parse(target, this);
    }

    public void bindSelf(List target, JsonBinder binder) {
        binder.parse(target, this);
    }

    /**
     * Each object of the array under name becomes a new item from factory, filled by binder and
     * appended to target.
     */
    public void bindList(String name, List target, ObjectFactory factory, JsonBinder binder) {
        JSONArray array = getJson().optJSONArray(name);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                Object obj = factory.createNew();
                binder.parse(obj, new JsonObjectWrapper(item));
                target.add(obj);
            }
        }
    }
}
