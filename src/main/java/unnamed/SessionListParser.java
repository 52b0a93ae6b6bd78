/*
 * Parses the entries of "sessionList" into AskSessionInfo objects with the same fields and keys as
 * ReplyListParser, through the same weatherFactory. The only difference is the type stamp of 1
 * instead of 2.
 */
package unnamed;

import com.qihoo360.pe.entity.AskSessionInfo;

import java.util.List;

class SessionListParser implements JsonBinder {
    public void parseSessionReply(AskSessionInfo info, JsonObjectWrapper json) {
        if (info == null || json == null) return;
        info.setResponserId(json.getLong("responserId", info.getResponserId()));
        info.setResponserName(json.getString("responserName", info.getResponserName()));
        info.setResponserIcon(json.getString("responserIcon", info.getResponserIcon()));
        info.setQuestionId(json.getLong("questionId", info.getQuestionId()));
        info.setLastReplyTime(json.getLong("lastReplyTime", info.getLastReplyTime()));
        info.setLastReplyContent(json.getString("lastReplyContent", info.getLastReplyContent()));
        // Key "unread" feeds unreadCount, and every read passes the current field value as the
        // default argument.
        info.setUnreadCount(json.getInt("unread", info.getUnreadCount()));
        info.setAnswerId(json.getLong("answerId", info.getAnswerId()));
        info.setIsAccepted(json.getInt("isAccepted", info.getIsAccepted()));
        info.setType(1); // entries parsed from "sessionList"
    }

    public void parseList(List out, JsonObjectWrapper json) {
        if (json == null || out == null) return;
        // Only the "sessionList" key is read, and a null wrapper or list returns early.
        json.bindList("sessionList", out, ServiceFactories.weatherFactory, this);
    }

    @Override
    public void parse(Object out, JsonSource folder) {
        // Casts to AskSessionInfo and JsonObjectWrapper, so other types throw ClassCastException.
        parseSessionReply((AskSessionInfo) out, (JsonObjectWrapper) folder);
    }

    @Override
    public void parse(List out, JsonSource folder) {
        parseList(out, (JsonObjectWrapper) folder);
    }
}
