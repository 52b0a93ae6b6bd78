package unnamed;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks the PC task results out of the pushed items: each is the task's JSON, told from the other
 * pushes by its taskId, which CloudPushReceiver hands to CloudDataManager.parse.
 */
public class CloudTaskParser extends UrlEncodedListParser<String> {

	public CloudTaskParser(List<String> ins) {
		super(ins);
	}

	@Override
	protected void parseItem(List<String> tasks, String value) {
		try {
			if (new JSONObject(value).has("taskId")) {
				tasks.add(value);
			}
		} catch (JSONException e) {
		}
	}
}
