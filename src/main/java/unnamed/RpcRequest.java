/*
 * Generic signed, encrypted call for any method name, carrying caller parameters and the Q and T
 * cookies. The constructor copies the parameters into an internal list. getParams appends the
 * common fields and signature to that same list and then encrypts it.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class RpcRequest implements AccountRequest {
    /**
     * Read each time getParams runs, so changing it after construction affects the next call.
     */
    public String METHOD;
    private final Context mContext;
    private final ApiRequest apiRequest;
    private String cookieQ;
    private String cookieT;
    private ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
    
    public RpcRequest(Context context, ApiRequest apiRequest,
            String method, ArrayList<NameValuePair> params, Map<String, String> cookies) {
        mContext = context;
        this.apiRequest = apiRequest;
        // The caller's list is copied, so the fields appended later do not alter it.
        if (params != null) {
            this.params.addAll(params);
        }
        this.METHOD = method;
        
        if (cookies != null) {
            cookieQ = cookies.get("Q");
            cookieT = cookies.get("T");
        }
    }
    
    /**
     * The list is not reset. A second getParams call appends method, v, from, format, res_mode and
     * another sig to the first set. vt_guid and mid are not repeated, because they are already
     * present.
     */
    private final void sendRequest() {
        this.apiRequest.addCommonParams(mContext, METHOD, params);
    }
    
    @Override
    public URI getUri() {
        URI uri = null;
        try {
            uri = this.apiRequest.getUri();
        } catch (Exception e) {
            if (LogConfig.debugError)
                Log.e("ACCOUNT.UserCenterRpc", e.getMessage(), e);
        }

        return uri;
    }
    
    /**
     * With no cookies map the values stay null and appear as Q=null; T=null.
     */
    @Override
    public String getCookieHeader(Map<String, String> cookies) {
        return "Q=" + this.cookieQ + "; T=" + this.cookieT;
    }
    
    @Override
    public List<NameValuePair> getParams() {
        sendRequest();
        return this.apiRequest.encryptParams(params);
    }
    
    @Override
    public String decryptResponse(String body) {
        return this.apiRequest.decryptResponse(body);
    }
}
