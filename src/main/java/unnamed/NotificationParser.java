/*
 * Turns decoded list entries into NotificationItem objects. Only JSON entries whose "type" is 5
 * are kept, with id and content taken from their "data" object.
 */
package unnamed;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses entries of type 5 into notification items.
 */
public class NotificationParser extends EncodedListParser {

    public NotificationParser(List items) {
        super(items);
    }

    @Override
    protected void parseItem(List result, String item) {
        NotificationItem notification = new NotificationItem();
        try {
            JSONObject jsonObject = new JSONObject(item);
            // optInt gives 0 for a missing or non-numeric type, so such entries are dropped. A
            // missing data, id or content throws, and the entry is skipped before it is added.
            int type = jsonObject.optInt("type");
            if (type == 5) {
                jsonObject = jsonObject.getJSONObject("data");
                notification.setId(jsonObject.getString("id"));
                notification.setContent(jsonObject.getString("content"));
                result.add(notification);
            }
        } catch (JSONException e) {
            // skip invalid entries
        }
    }
}
