/*
 * Builds the signed, encrypted CommonAccount.sendActiveEmail request from an account, a type and a
 * destination URL given at construction. The list is rebuilt and signed on each getParams call, so
 * each call gets a fresh vt_guid and signature. No cookie header is sent.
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

public class SendActiveEmailRequest implements AccountRequest {

    private final Context mContext;
    private final ApiRequest apiRequest;
    /**
     * Null until the first getParams call.
     */
    private ArrayList<NameValuePair> params;
    private String account;
    private String type;
    private String destUrl;
    
    public SendActiveEmailRequest(Context context, ApiRequest apiRequest, String account, String type, String destUrl) {
        mContext = context;
        this.apiRequest = apiRequest;
        this.account = account;
        this.type = type;
        this.destUrl = destUrl;
    }
    
    /**
     * Replaces any earlier list, so repeated calls do not duplicate fields. All three values are
     * added even when null.
     */
    private final void sendRequest() {
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("account", this.account));
        params.add(new BasicNameValuePair("type", this.type));
        params.add(new BasicNameValuePair("destUrl", this.destUrl));
        this.apiRequest.addCommonParams(mContext, "CommonAccount.sendActiveEmail", params);
    }
    
    /**
     * Returns null if the URI cannot be built, logging only in debug.
     */
    @Override
    public URI getUri() {
        URI uri = null;
        try {
            uri = apiRequest.getUri();
        } catch (Exception e) {
            if (LogConfig.debugError)
                Log.e("ACCOUNT.UserCenterSendActiveEmail", e.getMessage(), e);
        }
        
        return uri;
    }
    
    @Override
    public String getCookieHeader(Map<String, String> cookies) {
        return null;
    }
    
    @Override
    public List<NameValuePair> getParams() {
        sendRequest();
        return apiRequest.encryptParams(params);
    }
    
    @Override
    public String decryptResponse(String body) {
        return apiRequest.decryptResponse(body);
    }
    
}
