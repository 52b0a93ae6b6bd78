/*
 * A cached string value under a string key, stamped when created or touched, or with the stored
 * time when loaded from JSON. Equality and hashing use the key alone, so an entry even equals its
 * bare key string. Ordering uses the timestamp, so an ascending sort puts the oldest first, and
 * toJson with the JSONObject constructor round-trips all three fields.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserDataEntry implements Comparable {
	/** 缓存key */
	public String key;
	/** 缓存value */
	public String mValue;
	/** 时间戳 */
	public long timestamp;

	@Override
	public int compareTo(final Object second) {
		final UserDataEntry e = this;
		final UserDataEntry entry = (UserDataEntry) second;
		return e.compareTimestamp(entry);
	}

	public UserDataEntry(final String aKey, final String aValue) {
		key = aKey;
		mValue = aValue;
		timestamp = System.currentTimeMillis();
	}

	/**
	 * A null object throws. Missing fields become an empty string for key and value and 0 for the
	 * timestamp, through optString and optLong.
	 */
	public UserDataEntry(final JSONObject jObj) {
		if (jObj != null) {
			key = jObj.optString("key");
			mValue = jObj.optString("value");
			timestamp = jObj.optLong("timestamp");
		} else {
			throw new RuntimeException("Invalid Parameter - JSONObject is null!");
		}
	}

	public JSONObject toJson() throws JSONException {
		final JSONObject jObj = new JSONObject();
		jObj.put("key", key);
		jObj.put("value", mValue);
		jObj.put("timestamp", timestamp);
		return jObj;
	}

	/** 刷新时间戳 */
	public void touch() {
		timestamp = System.currentTimeMillis();
	}

	/** 用于优先级对比 */
	public int compareTimestamp(final UserDataEntry second) {
		if (second != null) {
			final UserDataEntry e = this;
			// Entries with the same key compare as 0 whatever their times. Otherwise the newer is
			// greater: stamps 200 against 100 give 1. A null argument counts as smaller.
			if (e.key.equals(second.key)) {
				return 0;
			} else if (e.timestamp > second.timestamp) {
				return 1;
			} else if (e.timestamp < second.timestamp) {
				return -1;
			} else {
				return 0;
			}
		} else {
			return 1;
		}
	}

	/** 用于按key对比 */
	@Override
	public boolean equals(final Object val) {
		if (val != null) {
			if (val instanceof UserDataEntry) {
				final UserDataEntry e = this;
				final UserDataEntry entry = (UserDataEntry) val;
				return e.key.equals(entry.key);
			} else if (val instanceof String) {
				final UserDataEntry e = this;
				final String entry = (String) val;
				return e.key.equals(entry);
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}

	@Override
	public String toString() {
		return key + "/" + mValue;
	}
}
