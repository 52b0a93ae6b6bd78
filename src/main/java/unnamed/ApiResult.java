package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class describing the result returned by the server API.
 */
public class ApiResult {

    public static final ApiResult UNKNOWN_ERROR = new ApiResult(10000, "未知错误");
    public static final ApiResult NETWORK_ERROR = new ApiResult(1000, "网络连接错误");
    public static final ApiResult PACKAGE_ERROR = new ApiResult(1001, "网络包错误");
    public static final ApiResult PARAM_ERROR   = new ApiResult(1002, "参数错误");
    public static final ApiResult SUCCESS       = new ApiResult(0, "success");

    static {
        SUCCESS.status = "SUCC";
    }

    private String status;
    private int errorNo;
    private String errorMsg;
    private JSONObject json;

    public ApiResult() {
    }

    public ApiResult(int errorNo, String errorMsg) {
        this.errorNo = errorNo;
        this.errorMsg = errorMsg;
    }

    /**
     * Constructs an {@code ApiResult} from a raw JSON response.
     * All standard fields are extracted for convenience.
     *
     * @param response The JSON string returned by the server.
     */
    public ApiResult(String response) {
        if (response == null || response.length() == 0) {
            copyFrom(NETWORK_ERROR);
        } else {
            try {
                json = new JSONObject(response);
                parseResponse(new JsonObjectWrapper(json));
            } catch (JSONException e) {
                copyFrom(PACKAGE_ERROR);
            }
        }
    }

    /**
     * Parse base fields required by most responses.
     */
    public void parseResponse(JsonSource source) {
        if (source != null) {
            status = source.getString("STATUS", status);
            errorNo = source.getInt("ERRORNO", errorNo);
            errorMsg = source.getString("ERRORMSG", errorMsg);
        }
    }

    public void copyFrom(ApiResult other) {
        status = other.status;
        errorMsg = other.errorMsg;
        errorNo = other.errorNo;
    }

    public boolean isSuccess() {
        return "SUCC".equals(status);
    }

    public JSONObject getData() {
        return json != null ? json.optJSONObject("DATA") : null;
    }
}
