package unnamed;

import java.util.List;

class AcceptedAnswerParser implements JsonBinder {
    /**
     * Scalar fields are read first. Answer data is then bound from this same json object, not from
     * a nested one.
     */
    public void parseAcceptedAnswer(AcceptedAnswerInfo out, JsonObjectWrapper json) {
        if (out == null || json == null) return;
        out.setAccepted(json.getInt("isAccepted", out.getAccepted()));
        out.setAnswerId(json.getLong("answerId", out.getAnswerId()));
        json.bindObject(out.getAnswerData(), Binders.singletonP);
    }

    /**
     * List input is ignored; only one object is filled.
     */
    public void parseList(List out, JsonObjectWrapper json) {

    }

    @Override
    public void parse(Object out, JsonSource folder) {
        parseAcceptedAnswer((AcceptedAnswerInfo) out, (JsonObjectWrapper) folder);
    }

    @Override
    public void parse(List out, JsonSource folder) {
        parseList(out, (JsonObjectWrapper) folder);
    }
}
