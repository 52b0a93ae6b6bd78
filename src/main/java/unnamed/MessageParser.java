/*
 * Reads msgId and answerId from the nested "append" object into an AskAppendInfo. The list
 * overload leaves its list unchanged.
 */
package unnamed;

import com.qihoo360.pe.entity.AskAppendInfo;

import java.util.List;

class MessageParser implements JsonBinder {
    public void parseMessage(AskAppendInfo info, JsonObjectWrapper json) {
        // Looks up the "append" child before checking info, and when that child is absent the
        // method returns without changing info.
        JsonObjectWrapper temp = json.getObject("append");
        if (info == null || temp == null) return;
        info.setMsgId(temp.getLong("msgId", info.getMsgId()));
        info.setAnswerId(temp.getLong("answerId", info.getAnswerId()));
    }

    public void parseList(List out, JsonObjectWrapper json) {
    }

    @Override
    public void parse(Object out, JsonSource folder) {
        parseMessage((AskAppendInfo) out, (JsonObjectWrapper) folder);
    }

    @Override
    public void parse(List out, JsonSource folder) {
        parseList(out, (JsonObjectWrapper) folder);
    }

}
