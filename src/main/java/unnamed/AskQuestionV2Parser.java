/*
 * Fills AskQuestionInfo2 from JSON with the asking user's id, name and icon plus the question
 * fields. It binds the "questions" array element by element through movieFactory and this parser.
 * Compared with AskQuestionParser it adds the three user fields and writes through setQuestionId
 * and setStatus.
 */
package unnamed;

import com.qihoo360.pe.entity.AskQuestionInfo2;

import java.util.List;

class AskQuestionV2Parser implements JsonBinder {
    public void parseAskQuestionV2(AskQuestionInfo2 info, JsonObjectWrapper json) {
        if (info == null || json == null) return;
        info.setUserId(json.getLong("userId", info.getUserId()));
        info.setUserName(json.getString("userName", info.getUserName()));
        info.setUserIcon(json.getString("userIcon", info.getUserIcon()));
        info.setQuestionId(json.getLong("questionId", info.getQuestionId()));
        info.setTitle(json.getString("title", info.getTitle()));
        // Key "pic" is stored through setPicUrl.
        info.setPicUrl(json.getString("pic", info.getPicUrl()));
        info.setAskTime(json.getLong("askTime", info.getAskTime()));
        info.setAnswerCount(json.getInt("answerCount", info.getAnswerCount()));
        info.setStatus(json.getInt("status", info.getStatus()));
    }

    public void parseList(List out, JsonObjectWrapper json) {
        if (json == null || out == null) return;
        // A null wrapper or list returns early, so bindList never receives either.
        json.bindList("questions", out, ServiceFactories.movieFactory, this);
    }

    @Override
    public void parse(Object out, JsonSource folder) {
        parseAskQuestionV2((AskQuestionInfo2) out, (JsonObjectWrapper) folder);
    }

    @Override
    public void parse(List out, JsonSource folder) {
        parseList(out, (JsonObjectWrapper) folder);
    }
}
