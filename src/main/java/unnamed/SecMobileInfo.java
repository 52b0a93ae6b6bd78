package unnamed;

import org.json.JSONObject;

/**
 * The "secmobile" object of a user record: the security phone number and its region.
 */
public class SecMobileInfo extends JsonModel {
    public String secMobile;
    public String mobileRegion;

    @Override
    public void fillFromJson(JSONObject result) {
        if (result != null) {
            this.secMobile = result.optString("number");
            this.mobileRegion = result.optString("zone");
        }
    }
}
