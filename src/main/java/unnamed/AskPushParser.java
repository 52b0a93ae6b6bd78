/*
 * Turns each raw string the parser is given into at most one AskPushInfo, read from the id and
 * count of its business.pushInfo object.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo360.pe.entity.AskPushInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AskPushParser extends UrlEncodedListParser<AskPushInfo>{

	public AskPushParser(List<String> ins) {
		super(ins);
	}

	@Override
	protected void parseItem(List<AskPushInfo> infos, String str) {
		
		try {
			JSONObject json = new JSONObject(str);	
			JSONObject jsBusiness = json.getJSONObject("business");
			JSONObject pushInfo = jsBusiness.getJSONObject("pushInfo");
			int count = pushInfo.getInt("count");
			String id = pushInfo.getString("id");
			// A string that isn't JSON, lacks business.pushInfo, or has an empty id or a count of
			// zero or less adds nothing, and its JSONException is swallowed.
			if (!TextUtils.isEmpty(id) && count > 0) {
				AskPushInfo apInfo = new AskPushInfo();
				apInfo.setId(id);
				apInfo.setCount(count);
				infos.add(apInfo);
			}
		} catch (JSONException e) {
		}
	}

}
