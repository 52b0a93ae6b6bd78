/*
 * Turns one JSON push body per parseItem call into a UniversalPushInfo. It keeps only items whose
 * type lies between 1000 and 1999 inclusive, appending them to the given list.
 */
package unnamed;

import com.qihoo360.pe.entity.UniversalPushInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UniversalPushParser extends
		UrlEncodedListParser<UniversalPushInfo> {

	private static boolean DEBUG = false;

	public UniversalPushParser(List<String> ins) {
		super(ins);
	}

	@Override
	protected void parseItem(List<UniversalPushInfo> infos, String jsBody) {
		UniversalPushInfo info = new UniversalPushInfo();
		try {
			JSONObject jsBusiness = new JSONObject(jsBody);
			// A missing type reads as 0 and is skipped; 1500 is kept, 2000 is not.
			int type = jsBusiness.optInt("type");
			if (type >= 1000 && type <= 1999) {
				info.setId(jsBusiness.getString("id"));
				JSONObject jsData = jsBusiness.getJSONObject("data");
				info.setType(type);
				info.setContent(jsData.getString("content"));
				info.setTitle(jsData.getString("title"));
				// Added last, so an item missing id, data, content or title throws before this
				// line and is dropped. The error is printed only when DEBUG is true.
				infos.add(info);
			}
		} catch (JSONException e) {
			if (DEBUG) {
				e.printStackTrace();
			}
		}
	}

}
