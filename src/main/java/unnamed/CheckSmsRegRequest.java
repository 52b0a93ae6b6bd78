/*
 * Builds a signed, encrypted CommonAccount.checkMobileSmsReg request that carries one randCode
 * value. The list is completed and signed in the constructor. getParams only encrypts it, so
 * repeated calls send the same payload.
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

public class CheckSmsRegRequest implements AccountRequest {
    private final Context mContext;
    private final String randCode;
    private final ApiRequest apiRequest;
    private final ArrayList<NameValuePair> params;
    
    public CheckSmsRegRequest(Context context, ApiRequest apiRequest, String randCode) {
        mContext = context;
        this.apiRequest = apiRequest;
        this.randCode = randCode;
        params = new ArrayList<NameValuePair>();
        // Added before addCommonParams so that the signature covers it.
        params.add(new BasicNameValuePair("randCode", this.randCode));
        this.apiRequest.addCommonParams(mContext, "CommonAccount.checkMobileSmsReg", params);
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
                Log.e("ACCOUNT.UserCenterCheckSmsReg", e.getMessage(), e);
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
