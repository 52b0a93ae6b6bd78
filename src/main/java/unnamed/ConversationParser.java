/*
 * Reads conversation turns (type, time, content) into AskConverInfo, and binds the "conversation"
 * array through urlFactory and this parser. AcceptedAnswerParser uses it for the conversation list
 * of an AskConverInfo2.
 */
package unnamed;

import com.qihoo360.pe.entity.AskConverInfo;

import java.util.List;

class ConversationParser implements JsonBinder {
    public void parseConversation(AskConverInfo info, JsonObjectWrapper json) {
        if (info == null || json == null) return;
        info.setType(json.getInt("type", info.getType()));
        info.setTime(json.getLong("time", info.getTime()));
        info.setContent(json.getString("content", info.getContent()));
    }

    public void parseList(List out, JsonObjectWrapper json) {
        if (json == null || out == null) return;
        // Only the "conversation" key is looked at, and a null wrapper or list returns without
        // touching out.
        json.bindList("conversation", out, ServiceFactories.urlFactory, this);
    }


    @Override
    public void parse(Object out, JsonSource folder) {
        parseConversation((AskConverInfo) out, (JsonObjectWrapper) folder);
    }

    @Override
    public void parse(List out, JsonSource folder) {
        parseList(out, (JsonObjectWrapper) folder);
    }
}
