/*
 * Adds the consume code and a string data value to the common error fields; a missing data key
 * gives an empty string.
 */
package unnamed;

import org.json.JSONObject;

public class ConsumeStringResponse extends BaseResponse {
    int consumeCode;
    public String data;

    @Override
    public void fillFromJson(JSONObject result) {
        super.fillFromJson(result);
        if (result != null) {
            this.consumeCode = result.optInt("consume");
            this.data = result.optString("data");
        }
    }
}
