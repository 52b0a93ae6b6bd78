/*
 * Turns a raw server reply into an error number and message, and keeps the parsed JSON so that
 * callers can bind its "business" object, or the whole root, into target objects through a
 * JsonBinder. The string constructor settles the outcome. The API facades then check isSuccess
 * before they call parseObject or parseList.
 */
package unnamed;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class describing the result returned by the server API.
 */
public class ApiResponse {

    /**
     * These are shared preset results. The API facades return PARAM_ERROR as it is, while copyFrom
     * copies the code and message of NETWORK_ERROR or PACKAGE_ERROR into a new instance.
     */
    public static final ApiResponse UNKNOWN_ERROR = new ApiResponse(10000, "未知错误");
    public static final ApiResponse NETWORK_ERROR = new ApiResponse(1000, "网络连接错误");
    public static final ApiResponse PACKAGE_ERROR = new ApiResponse(1001, "网络包错误");
    public static final ApiResponse PARAM_ERROR   = new ApiResponse(1002, "参数错误");
    public static final ApiResponse SUCCESS       = new ApiResponse(0, "ok");

    private int errorNo;
    private String errorMsg;
    private String rawResponse;
    private JSONObject json;

    public ApiResponse() {
    }

    public ApiResponse(int errorNo, String errorMsg) {
        this.errorNo = errorNo;
        this.errorMsg = errorMsg;
    }

    /**
     * Constructs an {@code ApiResponse} from a raw JSON response.
     * All standard fields are extracted for convenience.
     *
     * @param response The JSON string returned by the server.
     */
    public ApiResponse(String response) {
        this.rawResponse = response;
        // Null or empty text maps to NETWORK_ERROR (1000). Text that is not a JSON object, for
        // example "abc", throws and maps to PACKAGE_ERROR (1001), and json stays null.
        if (response == null || response.length() == 0) {
            copyFrom(NETWORK_ERROR);
        } else {
            try {
                json = new JSONObject(response);
                readFields(new JsonObjectWrapper(json));
            } catch (JSONException e) {
                copyFrom(PACKAGE_ERROR);
            }
        }
    }

    /**
     * Parse base fields required by most responses.
     */
    private void readFields(JsonSource source) {
        if (source != null) {
            // The current values act as defaults, so a reply with no errCode keeps errorNo at 0
            // and counts as success.
            errorNo = source.getInt("errCode", errorNo);
            errorMsg = source.getString("msg", errorMsg);
        }
    }

    private JSONObject getBusinessData() {
        // optJSONObject yields null when "business" is absent or is not an object, and the parse
        // methods then leave their target untouched.
        return json != null ? json.optJSONObject("business") : null;
    }

    protected void parseObject(Object target, JsonBinder binder) {
        JsonObjectWrapper wrapper = getResultWrapper();
        if (wrapper != null) {
            wrapper.bindObject(target, binder);
        }
    }

    protected void parseList(List target, JsonBinder binder) {
        JsonObjectWrapper wrapper = getResultWrapper();
        if (wrapper != null) {
            wrapper.bindSelf(target, binder);
        }
    }

    protected void parseRawObject(Object target, JsonBinder binder) {
        JsonObjectWrapper wrapper = new JsonObjectWrapper(json);
        if (wrapper != null) {
            wrapper.bindObject(target, binder);
        }
    }

    protected void copyFrom(ApiResponse other) {
        errorMsg = other.errorMsg;
        errorNo = other.errorNo;
    }

    public boolean isSuccess() {
        return errorNo == 0;
    }

    public int getErrorNo() {
        return errorNo;
    }

    protected JsonObjectWrapper getResultWrapper() {
        JSONObject data = getBusinessData();
        return data != null ? new JsonObjectWrapper(data) : null;
    }
}
