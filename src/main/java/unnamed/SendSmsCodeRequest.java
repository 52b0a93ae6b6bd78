/*
 * Builds the signed, encrypted CommonAccount.sendSmsCode request for an account and a condition
 * code. The constructor accepts only cond 1 or 2, maps it to the matching string, and signs the
 * list once. getParams only encrypts it.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.net.URI;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SendSmsCodeRequest implements AccountRequest {

    private final Context mContext;
    private final ApiRequest apiRequest;
    private final ArrayList<NameValuePair> params;
    private final String account;
    private final String condition;

    public SendSmsCodeRequest(Context context, ApiRequest apiRequest, String account, int cond) {
        mContext = context;
        this.apiRequest = apiRequest;
        this.account = account;

        // Any other value, such as 0 or 3, throws InvalidParameterException before any parameters
        // are built, so no half-built request exists.
        if (cond == 1) {
            condition = "1";
        } else if (cond == 2) {
            condition = "2";
        } else {
            throw new InvalidParameterException("invalid parameter cond");
        }

        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("account", this.account));
        params.add(new BasicNameValuePair("condition", this.condition));

        this.apiRequest.addCommonParams(mContext, "CommonAccount.sendSmsCode", params);
    }

    /**
     * Failures are logged only in debug and give a null URI.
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
     * Each call encrypts the same signed list again, so repeated calls send the same vt_guid and
     * sig.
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
