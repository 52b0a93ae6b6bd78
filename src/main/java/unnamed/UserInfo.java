/*
 * User profile parsed from a reply object, including the q and t login cookie values and a nested
 * secure-mobile record, with the source object kept as rawJson.
 */
package unnamed;

import org.json.JSONObject;

public class UserInfo extends JsonModel {

    public JSONObject rawJson;
    
    public String qid;
    public String username;
    public String loginEmail;
    public SecMobileInfo secMobile;
    public String secEmail;
    public String nickname;
    public String headPic;
    public int headFlag;
    public String cookieQ;
    public String cookieT;
    
    @Override
    public void fillFromJson(JSONObject result) {
        // A null object leaves every field as it was, including rawJson.
        if (result != null) {
            this.qid = result.optString("qid");
            this.username = result.optString("username");
            this.loginEmail = result.optString("loginemail");
            this.nickname = result.optString("nickname");
            this.cookieQ = result.optString("q");
            this.cookieT = result.optString("t");
            this.headPic = result.optString("head_pic");
            this.headFlag = result.optInt("head_flag");
            // secMobile is created whenever result is non-null, even if the secmobile key is
            // absent.
            this.secMobile = new SecMobileInfo();
            this.secMobile.fillFromJson(result.optJSONObject("secmobile"));
            this.secEmail = result.optString("secemail");
            
            // The parsed object itself is kept, not copied, so keys without a field of their own
            // stay reachable and later changes to it show through rawJson.
            this.rawJson = result;
        }
    }
}
