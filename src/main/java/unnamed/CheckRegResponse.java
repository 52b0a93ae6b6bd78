/*
 * Parses the reply of the SMS registration check: the base fields are read first, then the nested
 * "data" object is copied into a Data holder.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Reply of CommonAccount.checkMobileSmsReg: {"errno":..,"errmsg":..,"data":{"registered":"yes",
 * "mobile":..,"qid":..,"q":..,"t":..,"errno":..,"errmsg":..}}.
 */
public class CheckRegResponse extends BaseResponse {
    /**
     * Stays null when the reply is null or carries no "data" object, so callers must check it
     * before reading any field.
     */
    public Data data;

    public static class Data {
        public String registered;
        public String mobile;
        public String qid;
        public String q;
        public String t;
        public int errno;
        public String errmsg;
    }

    @Override
    public void fillFromJson(JSONObject result) {
        super.fillFromJson(result);
        // Missing keys never throw: optString yields an empty string and optInt yields 0.
        JSONObject json = result == null ? null : result.optJSONObject("data");
        if (json != null) {
            data = new Data();
            data.registered = json.optString("registered");
            data.mobile = json.optString("mobile");
            data.qid = json.optString("qid");
            data.q = json.optString("q");
            data.t = json.optString("t");
            data.errno = json.optInt("errno");
            data.errmsg = json.optString("errmsg");
        }
    }
}
