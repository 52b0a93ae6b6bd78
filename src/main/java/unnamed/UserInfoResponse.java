/*
 * Reads the common error fields, the consume code and a user record under the user key. A UserInfo
 * is made even when that key is missing, leaving its fields at their defaults.
 */
package unnamed;

import org.json.JSONObject;

public class UserInfoResponse extends BaseResponse {
    int consumeCode;
    public UserInfo user;

    @Override
    public void fillFromJson(JSONObject result) {
        super.fillFromJson(result);
        if (result != null) {
            this.consumeCode = result.optInt("consume");
            this.user = new UserInfo();
            this.user.fillFromJson(result.optJSONObject("user"));
        }
    }
}
