/*
 * Reads the common error fields, the consume code and a user record under data. A UserInfo is
 * created even when data is missing; it then keeps its defaults, because its fillFromJson ignores
 * null.
 */
package unnamed;

import org.json.JSONObject;

public class UserDataResponse extends BaseResponse {
    int consumeCode;
    public UserInfo data;

    @Override
    public void fillFromJson(JSONObject result) {
        super.fillFromJson(result);
        if (result != null) {
            this.consumeCode = result.optInt("consume");
            this.data = new UserInfo();
            this.data.fillFromJson(result.optJSONObject("data"));
        }
    }
}
