/*
 * Reads the error fields common to every reply. Subclasses call this fillFromJson first and then
 * read their own data.
 */
package unnamed;

import org.json.JSONObject;

public class BaseResponse extends JsonModel {

    public int errno;
    public String errnoText;
    public String errMsg;
    public JSONObject errDetail;
    
    @Override
    public void fillFromJson(JSONObject result) {
        if (result != null) {
            // errno is read twice: as an int (0 when missing or non-numeric) and as raw text, so a
            // code like abc still shows up in errnoText.
            this.errno = result.optInt("errno");
            this.errnoText = result.optString("errno");
            this.errMsg = result.optString("errmsg");
            this.errDetail = result.optJSONObject("errdetail");
        }
    }
}
