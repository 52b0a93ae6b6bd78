package unnamed;

import com.qihoo360.pe.entity.RaltetixLaunchInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchInfoParser extends UrlEncodedListParser<RaltetixLaunchInfo> {

	public LaunchInfoParser(List<String> encodeStr) {
		super(encodeStr);
	}

	/**
	 * Only entries whose type is 5 are kept. optInt returns 0 when type is missing. A missing
	 * data, id or content throws and the entry is dropped without notice.
	 */
	@Override
	protected void parseItem(List<RaltetixLaunchInfo> items, String value) {
		RaltetixLaunchInfo item = new RaltetixLaunchInfo();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(value);
			if (jsonObj.optInt("type") == 5) {
				JSONObject data = jsonObj.getJSONObject("data");
				item.setId(data.getString("id"));
				item.setContent(data.getString("content"));
				items.add(item);
			}
		} catch (JSONException e) {
		}
	}

}
