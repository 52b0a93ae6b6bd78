package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Typed reads from one JSON object; each returns the given default when the key is absent or
 * null. Nested objects and lists are filled through ObjectLoaders.
 */
public class JsonReader implements PropertyReader {
	private JSONObject json;

	public JsonReader() {
	}

	public JsonReader(JSONObject json) {
		this.json = json;
	}

	public JSONObject getJson() {
		return json;
	}

	public void setJson(JSONObject json) {
		this.json = json;
	}

	@Override
	public String getString(String name, String defaultValue) {
		return json.isNull(name) ? defaultValue : json.optString(name);
	}

	@Override
	public int getInt(String name, int defaultValue) {
		return json.optInt(name, defaultValue);
	}

	public long getLongOr(String name, long defaultValue) {
		return json.optLong(name, defaultValue);
	}

	public boolean getBoolOr(String name, boolean defaultValue) {
		return json.optBoolean(name, defaultValue);
	}

	/**
	 * Reads "yyyy-MM-dd", which also takes the date part of "yyyy-MM-dd HH:mm:ss".
	 */
	public Date getDate(String name, Date defaultValue) {
		if (json.isNull(name))
			return defaultValue;
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(json.optString(name));
		} catch (ParseException e) {
			return defaultValue;
		}
	}

	/**
	 * Empty when the array is absent.
	 */
	public List<String> getStringList(String name) {
		List<String> list = new ArrayList<String>();
		JSONArray array = json.optJSONArray(name);
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(array.optString(i));
		}
		return list;
	}

	/**
	 * A reader over the nested object, or null when there is none.
	 */
	public JsonReader getObject(String name) {
		JSONObject child = json.optJSONObject(name);
		return child == null ? null : new JsonReader(child);
	}

	public <T> void read(T obj, ObjectLoader<T, JsonReader> loader) {
		loader.load(obj, this);
	}

	public <T> void read(List<T> objects, ObjectLoader<T, JsonReader> loader) {
		loader.load(objects, this);
	}

	/**
	 * Lets a loader hand this object to a JsonBinder parser (BusinessSerializer uses AskParser).
	 */
	public void read(Object obj, JsonBinder binder) {
		binder.parse(obj, new JsonObjectWrapper(json));
	}

	/**
	 * Each object of the array under name becomes a new item from factory, filled by loader and
	 * appended to objects.
	 */
	public <T> void readList(String name, List<T> objects, ObjectFactory<? extends T> factory,
			ObjectLoader<T, JsonReader> loader) {
		JSONArray array = json.optJSONArray(name);
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (item != null) {
				T obj = factory.createNew();
				loader.load(obj, new JsonReader(item));
				objects.add(obj);
			}
		}
	}
}
