/*
 * Maps one question entry from the "questions" array onto an AskMyReplyInfo: asker details,
 * question id and title, picture, ask and answer times, answer id, answer count and status.
 * parseList hands the array to bindList with expressFactory and this parser, and the interface
 * overloads cast their arguments and forward.
 */
package unnamed;

import com.qihoo360.pe.entity.AskMyReplyInfo;

import java.util.List;

class AskMyReplyParser implements JsonBinder {
    public void parseAskMyReply(AskMyReplyInfo info, JsonObjectWrapper json) {
        if (info == null || json == null) return;
        info.setAskerId(json.getLong("askerId", info.getAskerId()));
        info.setAskerName(json.getString("askerName", info.getAskerName()));
        info.setAskerIcon(json.getString("askerIcon", info.getAskerIcon()));
        // JSON key "questionId" feeds the qId field, and each read passes the current value as its
        // default.
        info.setqId(json.getLong("questionId", info.getqId()));
        info.setTitle(json.getString("title", info.getTitle()));
        info.setPic(json.getString("pic", info.getPic()));
        info.setAskTime(json.getLong("askTime", info.getAskTime()));
        info.setAnswerTime(json.getLong("answerTime", info.getAnswerTime()));
        info.setAnswerId(json.getLong("answerId", info.getAnswerId()));
        info.setAnswerCount(json.getInt("answerCount", info.getAnswerCount()));
        // The "status" key lands in qStatus.
        info.setqStatus(json.getInt("status", info.getqStatus()));
    }

    public void parseList(List out, JsonObjectWrapper json) {
        if (json == null || out == null) return;
        json.bindList("questions", out, ServiceFactories.expressFactory, this);
    }

    @Override
    public void parse(Object out, JsonSource folder) {
        // Casts both arguments, so a target that is not an AskMyReplyInfo, or a source that is not
        // a JsonObjectWrapper, throws ClassCastException.
        parseAskMyReply((AskMyReplyInfo) out, (JsonObjectWrapper) folder);
    }

    @Override
    public void parse(List out, JsonSource folder) {
        parseList(out, (JsonObjectWrapper) folder);
    }
}
