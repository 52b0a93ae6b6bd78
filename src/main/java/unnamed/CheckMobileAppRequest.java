/*
 * Builds a signed, encrypted CommonAccount.checkMobileApp request that carries one authPkgs value.
 * The list is completed and signed in the constructor. getParams only encrypts it, so it can be
 * called repeatedly without changing the payload.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CheckMobileAppRequest implements AccountRequest {
    private final Context mContext;
    private final String authPkgs;
    private final ApiRequest apiRequest;
    private final ArrayList<NameValuePair> params;
    
    public CheckMobileAppRequest(Context context, ApiRequest apiRequest, String authPkgs) {
        mContext = context;
        this.apiRequest = apiRequest;
        this.authPkgs = authPkgs;
        params = new ArrayList<NameValuePair>();
        // Added before addCommonParams so that the signature covers it.
        params.add(new BasicNameValuePair("authPkgs", this.authPkgs));
        this.apiRequest.addCommonParams(mContext, "CommonAccount.checkMobileApp", params);
    }
    
    /**
     * URI build failures are swallowed and yield null, with the error logged only in debug.
     */
    @Override
    public URI getUri() {
        URI uri = null;
        try {
            uri = apiRequest.getUri();
        } catch (Exception e) {
            if (LogConfig.debugError)
                Log.e("ACCOUNT.UserCenterAuthCS", e.getMessage(), e);
        }
        
        return uri;
    }
    
    /**
     * No cookies are attached, whatever map is passed in.
     */
    @Override
    public String getCookieHeader(Map<String, String> cookies) {
        return null;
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
