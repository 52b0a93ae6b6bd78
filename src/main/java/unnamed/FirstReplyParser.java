/*
 * Fills AskSessionInfo2 with the responder's id, name and icon, the first reply's content and
 * time, the answer id and the acceptance flag. parseList binds the "replyList" array through
 * translateFactory and this parser, while ReplyListParser reads the same key into AskSessionInfo.
 */
package unnamed;

import com.qihoo360.pe.entity.AskSessionInfo2;

import java.util.List;

class FirstReplyParser implements JsonBinder {
    public void parseFirstReply(AskSessionInfo2 info, JsonObjectWrapper json) {
        if (info == null || json == null) return;
        info.setResponserId(json.getLong("responserId", info.getResponserId()));
        info.setResponserName(json.getString("responserName", info.getResponserName()));
        info.setResponserIcon(json.getString("responserIcon", info.getResponserIcon()));
        info.setFirstReplyContent(json.getString("firstReplyContent", info.getFirstReplyContent()));
        info.setFirstReplyTime(json.getLong("firstReplyTime", info.getFirstReplyTime()));
        info.setAnswerId(json.getLong("answerId", info.getAnswerId()));
        // isAccepted is read as an int, with the current value passed as the default like every
        // other field.
        info.setIsAccepted(json.getInt("isAccepted", info.getIsAccepted()));
    }

    public void parseList(List out, JsonObjectWrapper json) {
        if (json == null || out == null) return;
        // A null wrapper or list returns early.
        json.bindList("replyList", out, ServiceFactories.translateFactory, this);
    }

    @Override
    public void parse(Object out, JsonSource folder) {
        parseFirstReply((AskSessionInfo2) out, (JsonObjectWrapper) folder);
    }

    @Override
    public void parse(List out, JsonSource folder) {
        parseList(out, (JsonObjectWrapper) folder);
    }

}
