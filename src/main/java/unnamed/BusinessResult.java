/*
 * Wraps one service response. The string constructor parses the JSON, takes the top-level errCode
 * and msg, and keeps the parsed object. Subclasses and API callers can then decode the nested
 * "business" object into a container through an ObjectLoader. The shared constants carry fixed
 * codes for local failures, and copy moves their code and message into a result. Callers check
 * isSuccess, which is true only for code 0, before trusting any data that was read.
 */
package unnamed;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口统一返回的结果数据
 */
public class BusinessResult {
    private static final boolean DEBUG = false;
    public static final String resStr =  "resultErrCode";
    /**
     * Shared preset results. The API classes return these very instances, not new ones, when a
     * parameter check fails.
     */
    public static final BusinessResult unknownError = new BusinessResult(10000, "未知错误");
    public static final BusinessResult netError    = new BusinessResult(1000, "网络连接错误");
    public static final BusinessResult packetError = new BusinessResult(1001, "网络包错误");
    public static final BusinessResult parameterError = new BusinessResult(1002, "参数错误");
    public static final BusinessResult ok = new BusinessResult(0, "ok");
    
    @BoundField
    @BoundName(name="errCode")
    private int errCode;
    
    @BoundField
    @BoundName(name="msg")
    private String msg;
    
    public int getErrCode() {
    	return errCode;
    }
    
    public void setErrCode(int errCode) {
    	this.errCode = errCode;
    }
    
    public String getMsg() {
    	return msg;
    }
    
    public void setMsg(String msg) {
    	this.msg = msg;
    }
    
    /**
     * Raw response text, stored before any check, so it is kept even when parsing fails.
     */
    private String jsonString;
    
    private JSONObject json;

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    public boolean isSuccess() {
        return errCode == 0;
    }

    public BusinessResult(int code, String msg) {
        errCode = code;
        this.msg = msg;
    }

    public BusinessResult() {
    }

    /**
     * A null or empty response takes code 1000, and text that cannot be parsed as JSON takes 1001.
     * For valid JSON, errCode and msg start at 0 and null, and those current values are passed as
     * the second argument of each lookup.
     */
    public BusinessResult(String response) {
        this.jsonString = response;
        if (response == null || response.length() == 0) {
            this.copy(netError);
            return;
        }
        try {
            json = new JSONObject(response);
            JsonReader reader = new JsonReader(json);
            read(reader);
        } catch (JSONException e) {
            this.copy(packetError);
        }
    }

    protected void copy(BusinessResult other) {
        msg = other.msg;
        errCode = other.errCode;
    }

    /**
     * Reads top-level fields only; the "business" payload is read later through getReader.
     */
    private void read(PropertyReader reader) {
        if (reader == null)
            return;
        errCode = reader.getInt("errCode", errCode);
        msg = reader.getString("msg", msg);
    }

    /**
     * optJSONObject yields null when "business" is absent or is not an object. getReader then
     * returns null, and the read overloads leave the container untouched.
     */
    private JSONObject getDataJSON() {
        return json == null ? null : json.optJSONObject("business");
    }

    protected JsonReader getReader() {
        JSONObject jsonObject = getDataJSON();
        if (jsonObject == null) return null;
        return new JsonReader(jsonObject);
    }

    protected <T> void read(T container, ObjectLoader<T, JsonReader> callback) {
        JsonReader reader = getReader();
        if (reader != null)
            reader.read(container, callback);
    }

    /**
     * Unlike read, this hands the whole top-level object to the loader instead of the "business"
     * member.
     */
    protected <T> void read2(T container, ObjectLoader<T, JsonReader> callback) {
        JsonReader reader = new JsonReader(json);
        if (reader != null)
            reader.read(container, callback);
    }

    protected <T> void read(List<T> container, ObjectLoader<T, JsonReader> callback) {
        JsonReader reader = getReader();
        if (reader != null)
            reader.read(container, callback);
    }
}
