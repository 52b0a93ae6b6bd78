/*
 * Adds the consume code and a boolean data flag to the common error fields. data is false unless
 * the value is true or the string true.
 */
package unnamed;

import org.json.JSONObject;

public class ConsumeBoolResponse extends BaseResponse {
    
    public int consumeCode;
    public boolean data;
    
    @Override
    public void fillFromJson(JSONObject result) {
        super.fillFromJson(result);
        if (result != null) {
            this.consumeCode = result.optInt("consume");
            this.data = result.optBoolean("data");
        }
    }
}
