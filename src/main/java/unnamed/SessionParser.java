/*
 * Reads the nested "session" object into a ResponserInfo: responder id, name and icon. It then
 * binds the items sub-object with Binders.singletonP from that same nested wrapper.
 */
package unnamed;

import java.util.List;

class SessionParser implements JsonBinder {
    public void parseSession(ResponserInfo info, JsonObjectWrapper json) {
        // When "session" is absent or info is null, nothing is written.
        JsonObjectWrapper temp = json.getObject("session");
        if (info == null || temp == null) return;
        info.setResponserId(temp.getLong("responserId", info.getResponserId()));
        info.setResponserName(temp.getString("responserName", info.getResponserName()));
        // Key "responserIcon" is stored through setResponseIcon.
        info.setResponseIcon(temp.getString("responserIcon", info.getResponseIcon()));
        // The items are bound from temp, the "session" object, not from the outer wrapper.
        temp.bindObject(info.getItems(), Binders.singletonP);
    }

    public void parseList(List out, JsonObjectWrapper json) {
    }

    @Override
    public void parse(Object out, JsonSource folder) {
        parseSession((ResponserInfo) out, (JsonObjectWrapper) folder);
    }

    @Override
    public void parse(List out, JsonSource folder) {
        parseList(out, (JsonObjectWrapper) folder);
    }
}
