/*
 * Builds the signed, encrypted UserIntf.login request from a username and password. All
 * parameters, including the optional captcha flag and app credential fields, are set and signed in
 * the constructor. getParams encrypts the same list again on each call. No cookie header is sent.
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

public class LoginRequest implements AccountRequest {
    private final Context mContext;
    private final ApiRequest apiRequest;
    private final AppCredential extra;
    private final ArrayList<NameValuePair> params;
    
    private final String username;
    private final String password;
    
    /**
     * head_type is always added, even when null or empty. The getUserInfo request, by contrast,
     * skips an empty value.
     */
    public LoginRequest(Context context, ApiRequest apiRequest, AppCredential extra, String username, String password, boolean ignoreCaptcha, String headType) {
        mContext = context;
        this.apiRequest = apiRequest;
        this.extra = extra;
        this.username = username;
        this.password = password;
        
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("username", this.username));
        // The list holds only the MD5 hex of the password.
        params.add(new BasicNameValuePair("password", Md5Util.md5(this.password)));
        params.add(new BasicNameValuePair("sec_type", "data"));
        params.add(new BasicNameValuePair("head_type", headType));
        params.add(new BasicNameValuePair("is_keep_alive", "1"));
        
        // ignore_captcha is sent only when true; false sends nothing rather than 0.
        if (ignoreCaptcha) {
            params.add(new BasicNameValuePair("ignore_captcha", "1"));
        }
        
        // sc and uc are added together from the credential, before signing, so the signature
        // covers them.
        if (this.extra != null) {
            params.add(new BasicNameValuePair("sc", this.extra.appSecret));
            params.add(new BasicNameValuePair("uc", this.extra.userCredential));
        }
        this.apiRequest.addCommonParams(mContext, "UserIntf.login", params);
    }
    
    @Override
    public URI getUri() {
        URI uri = null;
        try {
            // Errors are logged with toString and yield a null URI.
            uri = apiRequest.getUri();
        } catch (Exception e) {
            if (LogConfig.debugError)
                Log.e("ACCOUNT.UserCenterLogin", e.toString(), e);
        }

        return uri;
    }
    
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
