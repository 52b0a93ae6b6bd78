/*
 * Fills an AskConverInfo2 from a JSON wrapper: first the acceptance flag and answer id, then its
 * conversation list through a ConversationParser. The list overload takes the call but leaves its
 * list as it was.
 */
package unnamed;

import com.qihoo360.pe.entity.AskConverInfo2;

import java.util.List;

class AcceptedAnswerParser implements JsonBinder {
    public void parseAcceptedAnswer(AskConverInfo2 out, JsonObjectWrapper json) {
        if (out == null || json == null) return;
        // Each read passes the field's current value as the default argument.
        out.setIsAccepted(json.getInt("isAccepted", out.getIsAccepted()));
        out.setAnswerId(json.getLong("answerId", out.getAnswerId()));
        // Binds into the list object that out already holds, with a fresh ConversationParser as
        // the binder.
        json.bindSelf(out.getConverList(), new ConversationParser());
    }

    public void parseList(List out, JsonObjectWrapper json) {

    }

    @Override
    public void parse(Object out, JsonSource folder) {
        parseAcceptedAnswer((AskConverInfo2) out, (JsonObjectWrapper) folder);
    }

    @Override
    public void parse(List out, JsonSource folder) {
        parseList(out, (JsonObjectWrapper) folder);
    }
}
