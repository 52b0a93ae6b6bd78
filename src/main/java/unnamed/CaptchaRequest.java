/*
 * Builds the UserIntf.getCaptcha request. Its parameters are fixed and signed once in the
 * constructor, and each getParams call encrypts that same list again. No cookie header is sent.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

// UserIntf.getCaptcha 
public class CaptchaRequest implements AccountRequest {

    private final Context mContext;
    private final ApiRequest apiRequest;
    private final ArrayList<NameValuePair> params;
    
    public CaptchaRequest(Context context, ApiRequest apiRequest) {
        mContext = context;
        this.apiRequest = apiRequest;
        params = new ArrayList<NameValuePair>();
        this.apiRequest.addCommonParams(mContext, "UserIntf.getCaptcha", params);
    }
    
    /**
     * Returns null when the endpoint URI cannot be built. The error is only logged, and only when
     * debugError is set.
     */
    @Override
    public URI getUri() {
        URI uri = null;
        try {
            uri = apiRequest.getUri();
        } catch (Exception e) {
            if (LogConfig.debugError)
                Log.e("ACCOUNT.UserCenterCaptcha", e.getMessage(), e);
        }

        return uri;
    }
    
    @Override
    public String getCookieHeader(Map<String, String> cookies) {
        return null;
    }
    
    /**
     * Encrypts on every call but never re-signs, so repeated calls carry the same vt_guid and sig.
     */
    @Override
    public List<NameValuePair> getParams() {
        return apiRequest.encryptParams(params);
    }
    
    @Override
    public String decryptResponse(String body) {
        return apiRequest.decryptResponse(body);
    }
}
