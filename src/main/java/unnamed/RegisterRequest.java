/*
 * Builds the signed, encrypted CommonAccount.register request. Callers pick an account mode with
 * setPasswordAccount (type 1) or setSmsAccount (type 2) before calling getParams. getParams
 * rebuilds the list from these fields, signs it and encrypts it on every call. Without a setter
 * call, account and type are sent as null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegisterRequest implements AccountRequest {
    private final Context mContext;
    private final ApiRequest apiRequest;
    private final AppCredential extra;
    
    private ArrayList<NameValuePair> params;
    private String account;
    private String type;
    private String password;
    private String userName;
    private String smsCode;
    private String needActive;
    
    public RegisterRequest(Context context, ApiRequest apiRequest, AppCredential extra) {
        mContext = context;
        this.apiRequest = apiRequest;
        this.extra = extra;
        // needActive starts at 0, and only setPasswordAccount changes it.
        this.needActive = "0";
    }

    /**
     * smsCode is not cleared here, so calling this after setSmsAccount still sends the earlier
     * smscode with type 1.
     */
    public final void setPasswordAccount(String account, String password, boolean needActive, String userName) {
        this.account = account;
        this.type = "1";
        this.password = password;
        this.userName = userName;
        if (needActive) {
            this.needActive = "1";
        } else {
            this.needActive = "0";
        }
    }
    
    /**
     * needActive is not reset here, so an earlier setPasswordAccount with needActive true leaves
     * is_need_active at 1 for an SMS registration.
     */
    public final void setSmsAccount(String account, String password, String smsCode, String userName) {
        this.account = account;
        this.type = "2";
        this.password = password;
        this.userName = userName;
        this.smsCode = smsCode;
    }
    
    /**
     * Starts a fresh list each time. Repeated getParams calls therefore do not pile up duplicate
     * fields, and each gets a new vt_guid and signature.
     */
    private final void sendRequest() {
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("account", this.account));
        params.add(new BasicNameValuePair("type", this.type));
        params.add(new BasicNameValuePair("password", Md5Util.md5(this.password)));
        params.add(new BasicNameValuePair("pwdmethod", "1"));
        params.add(new BasicNameValuePair("is_need_active", this.needActive));
        params.add(new BasicNameValuePair("is_keep_alive", "1"));
        
        // userName and smscode are sent only when non-empty.
        if (!TextUtils.isEmpty(userName)) {
            params.add(new BasicNameValuePair("userName", this.userName));
        }
        
        if (!TextUtils.isEmpty(smsCode)) {
            params.add(new BasicNameValuePair("smscode", this.smsCode));
        }
        
        if (this.extra != null) {
            params.add(new BasicNameValuePair("sc", this.extra.appSecret));
            params.add(new BasicNameValuePair("uc", this.extra.userCredential));
        }
        
        this.apiRequest.addCommonParams(mContext, "CommonAccount.register", params);
    }
    
    @Override
    public URI getUri() {
        URI uri = null;
        try {
            uri = apiRequest.getUri();
        } catch (Exception e) {
            if (LogConfig.debugError)
                Log.e("ACCOUNT.UserCenterRegister", e.toString(), e);
        }

        return uri;
    }
    
    @Override
    public String getCookieHeader(Map<String, String> cookies) {
        return null;
    }
    
    @Override
    public List<NameValuePair> getParams() {
        // The list is built here rather than in the constructor, so setter calls made after
        // construction are included.
        sendRequest();
        return apiRequest.encryptParams(params);
    }
    
    @Override
    public String decryptResponse(String body) {
        return apiRequest.decryptResponse(body);
    }
}
