/*
 * Builds a signed, encrypted CommonAccount.getUserInfo request for a user identified by Q and T
 * cookie values. The constructor turns the requested field set into one comma-separated fields
 * parameter, adds the optional head_type and sso_tag, and then signs. getParams only encrypts. The
 * stored cookie values go into the Cookie header regardless of the map passed to getCookieHeader.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetUserInfoRequest implements AccountRequest {
    private final Context mContext;
    private final ApiRequest apiRequest;
    private final HashSet<String> fields;
    private final ArrayList<NameValuePair> params;
    private final String cookieQ;
    private final String cookieT;
    private final String headType;
    
    /**
     * Same as the full constructor with no sso_tag.
     */
    public GetUserInfoRequest(Context context, ApiRequest apiRequest, String cookieQ, String cookieT, Set<String> fields, String headType) {
        this(context, apiRequest, cookieQ, cookieT, fields, headType, null);
    }
    
    public GetUserInfoRequest(Context context,
            ApiRequest apiRequest,
            String cookieQ,
            String cookieT,
            Set<String> fields,
            String headType,
            String ssoTag) {
        mContext = context;
        this.apiRequest = apiRequest;
        this.cookieQ = cookieQ;
        this.cookieT = cookieT;

        // qid is added only when the caller asks for at least one field. A null or empty set sends
        // no fields parameter at all.
        this.fields = new HashSet<String>();
        if (fields != null && fields.size() > 0) {
            this.fields.add("qid");
            this.fields.addAll(fields);
        }
        this.headType = headType;
        this.params = new ArrayList<NameValuePair>();

        if (this.fields.size() > 0) {
            String fieldsValue = "";
            // HashSet order is not fixed, so {nickname} plus qid may give qid,nickname or
            // nickname,qid.
            for (String f : this.fields) {
                // The comma is skipped while the string is still empty, so an empty field name
                // that comes first adds nothing.
                if (!TextUtils.isEmpty(fieldsValue)) {
                    fieldsValue += ",";
                }
                fieldsValue += f;
            }
            this.params.add(new BasicNameValuePair("fields", fieldsValue));
        }

        if (!TextUtils.isEmpty(headType)) {
            this.params.add(new BasicNameValuePair("head_type", headType));
        }

        if (LogConfig.debugError)
            Log.e("ACCOUNT.UserCenterUpdate", "sso_tag: " + ssoTag);

        // sso_tag is sent only when it is non-empty; it is added before signing so the signature
        // covers it.
        if (!TextUtils.isEmpty(ssoTag)) {
            this.params.add(new BasicNameValuePair("sso_tag", ssoTag));
        }
        
        this.apiRequest.addCommonParams(mContext, "CommonAccount.getUserInfo", params);
    }
    
    @Override
    public URI getUri() {
        URI uri = null;
        try {
            uri = apiRequest.getUri();
        } catch (Exception e) {
            if (LogConfig.debugError)
                Log.e("ACCOUNT.UserCenterUpdate", e.getMessage(), e);
        }

        return uri;
    }
    
    /**
     * The argument is ignored. A null cookie value appears as the text null, as in Q=null; T=abc.
     */
    @Override
    public String getCookieHeader(Map<String, String> cookies) {
        return "Q=" + this.cookieQ + "; T=" + this.cookieT;
    }
    
    @Override
    public List<NameValuePair> getParams() {
        return apiRequest.encryptParams(params);
    }
    
    @Override
    public String decryptResponse(String body) {
        return apiRequest.decryptResponse(body);
    }
}
