/*
 * Copies a count and a string id from the nested "pushInfo" object into a PushInfo. The list
 * overload does nothing.
 */
package unnamed;

import java.util.List;

class PushInfoParser implements JsonBinder {
    public void parsePushInfo(PushInfo info, JsonObjectWrapper json) {
        JsonObjectWrapper temp = json.getObject("pushInfo");
        if (info == null || temp == null) return;
        info.setCount(temp.getInt("count", info.getCount()));
        // The id is read as a string, unlike the numeric ids in the other parsers.
        info.setId(temp.getString("id", info.getId()));
    }

    public void parseList(List out, JsonObjectWrapper json) {
    }

    @Override
    public void parse(Object out, JsonSource folder) {
        parsePushInfo((PushInfo) out, (JsonObjectWrapper) folder);
    }

    @Override
    public void parse(List out, JsonSource folder) {
        parseList(out, (JsonObjectWrapper) folder);
    }
}
