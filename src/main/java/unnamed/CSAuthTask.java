/*
 * Asynchronous task that parses a JSON auth response and reports the outcome to owner.listener.
 * parseResponse starts from a CSAuthResult with code -1 and reads errno (string or integer),
 * errmsg and the data object, which parseItems turns into a list. onDataArrival maps null data or
 * code -1 to onError(10002, 20001, null), any other nonzero code to onError(10000, code, errmsg),
 * and 0 to onSuccess(items). Exceptions from the base task arrive as onError(10001, errorCode,
 * null). Each callback is skipped when the listener is null.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CSAuthTask extends AsyncRequestTask {

	final CsAuthClient owner;

	public CSAuthTask(CsAuthClient owner, Context context, AccountRequest data) {
		super(context, data);
		this.owner = owner;
	}

	/**
	 * Each value under data that is a JSON object becomes one CSAuthItem. Non-object values are
	 * skipped and the key is discarded. Returns null only for null input; an empty object gives an
	 * empty list.
	 */
	private List<CSAuthItem> parseItems(JSONObject json) {

		if (null == json) {
			return null;
		}

		List<CSAuthItem> list = new ArrayList<CSAuthItem>();

		Iterator<String> iterator = json.keys();

		if (null != iterator) {
			while (iterator.hasNext()) {
				// Keys come in the order JSONObject.keys() yields them, so the list order follows
				// that iteration.
				String userType = iterator.next().toString();
				JSONObject tmpJson = json.optJSONObject(userType);
				if (tmpJson != null) {
					CSAuthItem item = new CSAuthItem();
					item.fillFromJson(tmpJson);
					list.add(item);
				}
			}
		}

		return list;
	}

	private CSAuthResult parseResponse(String data) {
		// -1 is the fallback: a malformed body, a missing errno, or an errno that cannot be read
		// leaves it. onDataArrival then reports it as 10002/20001.
		CSAuthResult result = new CSAuthResult(-1);
		try {
			JSONObject json = new JSONObject(data);
			if (json.has("errno")) {
				Object obj = json.get("errno");
				if (obj instanceof String) {
					try {
						// Integer.decode also accepts signs and hex or octal prefixes, e.g. "0x1F"
						// gives 31 and "-5" gives -5; a string like "abc" is logged and leaves -1.
						result.errorCode = Integer.decode((String) obj);
					} catch (NumberFormatException e) {
						if (CsAuthClient.DEBUG)
							Log.e("ACCOUNT.CSAuth", "[parserData]Parser Json data 'errno' error:" + e.toString());
					}
				} else if (obj instanceof Integer) {
					// Only Integer is matched here; an errno that JSONObject returns as another
					// numeric type (such as Long or Double) leaves -1.
					result.errorCode = (Integer) obj;
				}
			}
			if (json.has("errmsg")) {
				result.errorMessage = json.getString("errmsg");
			}
			if (json.has("data")) {
				// getJSONObject throws if data is not an object, which jumps to the catch below
				// with errorCode already set; without a data key, items stays null.
				result.items = parseItems(json.getJSONObject("data"));
			}

		} catch (JSONException e) {
			if (CsAuthClient.DEBUG)
				Log.e("ACCOUNT.CSAuth", "[parserData]Parser Json data error:" + e.toString());
		}
		return result;
	}

	@Override
	public void onExceptionCaught(int errorCode) {
		if (owner.listener != null) {
			owner.listener.onError(10001, errorCode, null);
		}
	}

	@Override
	protected void onDataArrival(String data) {
		if (CsAuthClient.DEBUG)
			Log.d("ACCOUNT.CSAuth", "[RequestCSWrapper|dataArrival]data:" + data);
		if (data == null) {
			if (owner.listener != null) {
				owner.listener.onError(10002, 20001, null);
			}
		} else {
			final CSAuthResult result = parseResponse(data);
			// A zero errno counts as success even when items is null because the response had no
			// data key.
			if (result.errorCode != 0) { // Error:
				if (owner.listener != null) {
					if (result.errorCode == -1) {
						owner.listener.onError(10002, 20001, null);
					} else {
						owner.listener.onError(10000,
								result.errorCode, result.errorMessage);
					}
				}
			} else { // Success:
				if (owner.listener != null) {
					owner.listener.onSuccess(result.items);
				}
			}
		}
	}
}
