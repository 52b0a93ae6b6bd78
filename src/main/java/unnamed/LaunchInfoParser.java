/*
 * Turns decoded push entries into DailyPushInfo items, keeping only JSON entries whose type is 5.
 */
package unnamed;

import com.qihoo360.pe.entity.DailyPushInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchInfoParser extends UrlEncodedListParser<DailyPushInfo> {

	public LaunchInfoParser(List<String> encodeStr) {
		super(encodeStr);
	}

	@Override
	protected void parseItem(List<DailyPushInfo> items, String value) {
		DailyPushInfo item = new DailyPushInfo();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(value);
			// optInt gives 0 for a missing type, so such entries are skipped. getJSONObject and
			// getString throw for a missing data, id or content, and the catch drops the entry
			// before it is added.
			if (jsonObj.optInt("type") == 5) {
				JSONObject data = jsonObj.getJSONObject("data");
				item.setId(data.getString("id"));
				item.setContent(data.getString("content"));
				item.setTitle(data.optString("title"));
				item.setHead(data.optString("head"));
				item.setUrl(data.optString("url"));
				items.add(item);
			}
		} catch (JSONException e) {
		}
	}

}
