/*
 * Copies the pic and link strings of each action from JSON into AskActionInfo objects. parseList
 * walks the array under "actions", handing bindList historyFactory and this parser.
 */
package unnamed;

import com.qihoo360.pe.entity.AskActionInfo;

import java.util.List;

class ActionListParser implements JsonBinder {
    public void parseAction(AskActionInfo info, JsonObjectWrapper json) {
        if (json == null || info == null) return;
        // Each read passes the field's current value as the default argument.
        info.setPic(json.getString("pic", info.getPic()));
        info.setLink(json.getString("link", info.getLink()));
    }

    public void parseList(List out, JsonObjectWrapper json) {
        if (json == null || out == null) return;
        // Only the "actions" key is read.
        json.bindList("actions", out, ServiceFactories.historyFactory, this);
    }

    @Override
    public void parse(Object out, JsonSource folder) {
        parseAction((AskActionInfo) out, (JsonObjectWrapper) folder);
    }

    @Override
    public void parse(List out, JsonSource folder) {
        parseList(out, (JsonObjectWrapper) folder);
    }
}
