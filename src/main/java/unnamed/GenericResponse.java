/*
 * Reply model whose data value is read as one of four types, chosen at construction, under a key
 * that defaults to data. Only the field for the chosen type is filled, and the others keep their
 * defaults. Cookies and headers are not parsed from JSON; the caller sets them.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public class GenericResponse extends BaseResponse {

    int consumeCode;

    /**
     * setDataKey must be called before fillFromJson to take effect.
     */
    private String dataKey = "data";
    private ResponseType responseType;

    // Logic result
    private JSONObject jsonData;
    private String stringData;
    private boolean boolData;
    private int intData;

    // Request side info
    private Map<String, String> cookies;
    private Map<String, String> headers;

    /**
     * Defaults to treating data as a JSON object.
     */
    public GenericResponse() {
        responseType = ResponseType.RESPONSE_JSONOBJECT;
    }

    public GenericResponse(ResponseType responseType) {
        this.responseType = responseType;
    }

    /**
     * A null key is ignored, so the previous key stays in use.
     */
    public void setDataKey(String dataKey) {
        if (dataKey != null) {
            this.dataKey = dataKey;
        }
    }

    public void setCookies(Map<String, String> cookies) {
        this.cookies = cookies;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public JSONObject getJsonData() {
        return jsonData;
    }

    public Map<String, String> getCookies() {
        return cookies;
    }

    @Override
    public void fillFromJson(JSONObject result) {
        super.fillFromJson(result);
        if (result != null) {
            this.consumeCode = result.optInt("consume");

            // responseType must not be null here, because switching on a null enum throws
            // NullPointerException.
            switch (responseType) {
                case RESPONSE_JSONOBJECT: {
                    // A missing key or a non-object value leaves jsonData null.
                    this.jsonData = result.optJSONObject(dataKey);
                    break;
                }
                case RESPONSE_BOOL: {
                    this.boolData = result.optBoolean(dataKey);
                    break;
                }
                case RESPONSE_STRING: {
                    this.stringData = result.optString(dataKey);
                    break;
                }
                case RESPONSE_INT: {
                    this.intData = result.optInt(dataKey);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }
}
