/*
 * Parses the entries of "replyList" into AskSessionInfo objects: responder details, question id,
 * the latest reply's time and content, unread count, answer id and acceptance flag. It matches
 * SessionListParser field for field and shares weatherFactory, but stamps each result with type 2,
 * so entries from the two lists differ in type.
 */
package unnamed;

import com.qihoo360.pe.entity.AskSessionInfo;

import java.util.List;

class ReplyListParser implements JsonBinder {
    public void parseReply(AskSessionInfo info, JsonObjectWrapper json) {
        // Either null argument returns before any field is touched, including the type stamp.
        if (info == null) return;
        if (json == null) return;
        info.setResponserId(json.getLong("responserId", info.getResponserId()));
        info.setResponserName(json.getString("responserName", info.getResponserName()));
        info.setResponserIcon(json.getString("responserIcon", info.getResponserIcon()));
        info.setQuestionId(json.getLong("questionId", info.getQuestionId()));
        info.setLastReplyTime(json.getLong("lastReplyTime", info.getLastReplyTime()));
        info.setLastReplyContent(json.getString("lastReplyContent", info.getLastReplyContent()));
        // The JSON key is "unread" while the field is unreadCount.
        info.setUnreadCount(json.getInt("unread", info.getUnreadCount()));
        info.setAnswerId(json.getLong("answerId", info.getAnswerId()));
        info.setIsAccepted(json.getInt("isAccepted", info.getIsAccepted()));
        info.setType(2); // entries parsed from "replyList"
    }

    public void parseList(List out, JsonObjectWrapper json) {
        if (json == null || out == null) return;
        // A null wrapper or list returns without calling bindList.
        json.bindList("replyList", out, ServiceFactories.weatherFactory, this);
    }


    @Override
    public void parse(Object out, JsonSource folder) {
        parseReply((AskSessionInfo) out, (JsonObjectWrapper) folder);
    }

    @Override
    public void parse(List out, JsonSource folder) {
        parseList(out, (JsonObjectWrapper) folder);
    }
}
