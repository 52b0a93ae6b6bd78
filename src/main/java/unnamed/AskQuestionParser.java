/*
 * Reads question summaries into AskQuestionInfo: id, title, picture, ask time, answer count and
 * status. parseList binds the "questions" array using mapFactory and this parser.
 */
package unnamed;

import com.qihoo360.pe.entity.AskQuestionInfo;

import java.util.List;

class AskQuestionParser implements JsonBinder {
    public void parseAskQuestion(AskQuestionInfo info, JsonObjectWrapper json) {
        if (info == null || json == null) return;
        info.setqId(json.getLong("questionId", info.getqId()));
        info.setTitle(json.getString("title", info.getTitle()));
        // The JSON key is "pic" but the target field is picUrl.
        info.setPicUrl(json.getString("pic", info.getPicUrl()));
        info.setAskTime(json.getLong("askTime", info.getAskTime()));
        info.setAnswerCount(json.getInt("answerCount", info.getAnswerCount()));
        // Key "status" maps to qStatus, and each read passes the current field value as its
        // default.
        info.setqStatus(json.getInt("status", info.getqStatus()));
    }

    public void parseList(List out, JsonObjectWrapper json) {
        if (json == null || out == null) return;
        json.bindList("questions", out, ServiceFactories.mapFactory, this);
    }

    @Override
    public void parse(Object out, JsonSource folder) {
        parseAskQuestion((AskQuestionInfo) out, (JsonObjectWrapper) folder);
    }

    @Override
    public void parse(List out, JsonSource folder) {
        parseList(out, (JsonObjectWrapper) folder);
    }
}
