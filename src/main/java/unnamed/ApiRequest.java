/*
 * Holds the client identity and keys used to build each account API call. A request class passes
 * its parameter list to addCommonParams, which appends shared fields and a signature, and then to
 * encryptParams, which packs the whole list into one encrypted field. The reply body later goes
 * through decryptResponse. getUri gives the single endpoint that all calls post to. Scheme and
 * host are static, so the debug override in the constructor changes the endpoint for all instances
 * in the process, not just the new one.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.qihoo360.pe.ServerConfig;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class ApiRequest {

    public final String signKey;
    public final String cryptKey;
    public final String from;
    
    public ApiRequest(String from, String signKey, String cryptKey) {
        // replace swaps every occurrence of mpc, not just the prefix: mpc_x becomes mpl_x, and
        // mpc_mpcx would become mpl_mplx.
        if (from.startsWith("mpc_"))
            from = from.replace("mpc", "mpl"); 
        this.from = from;
        this.signKey = signKey;
        this.cryptKey = cryptKey;

        // Debug builds may send requests to another server
        if (LogConfig.DEBUG && ServerConfig.sessionId != null && ServerConfig.sessionKey != null) {
            httpsScheme = ServerConfig.sessionId;
            httpScheme = ServerConfig.sessionId;
            host = ServerConfig.sessionKey;
        }
    }

    /**
     * Linear, case-insensitive search by name, so a caller-supplied VT_GUID or MID also suppresses
     * the default below.
     */
    private boolean hasParam(ArrayList<NameValuePair> params, final String name) {
        for (NameValuePair pair : params) {
            if (pair.getName().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends to the caller's list in place. The request-specific fields must already be in the
     * list, because the signature covers everything present at this point and sig is added last.
     * Calling this twice on one list adds method, v, from, format and res_mode again, plus a
     * second sig.
     */
    public final void addCommonParams(Context context, final String method, ArrayList<NameValuePair> params) {
        params.add(new BasicNameValuePair("method", method));
        params.add(new BasicNameValuePair("v", SuggestionIo.getAppVersionName(context)));
        params.add(new BasicNameValuePair("from", from));
        params.add(new BasicNameValuePair("format", "json"));
        params.add(new BasicNameValuePair("res_mode", "1"));

        if (!hasParam(params, "vt_guid")) {
            // Defaults to the current time in milliseconds since the epoch, as a decimal string.
            params.add(new BasicNameValuePair("vt_guid", new Date().getTime() + ""));
        }
        if (!hasParam(params, "mid")) {
            params.add(new BasicNameValuePair("mid", DeviceUtil.getDeviceId(context)));
        }

        // sig is computed before it is added, so it is not part of what gets signed.
        String sig = SignUtil.sign(params, signKey);
        params.add(new BasicNameValuePair("sig", sig));
    }

    /**
     * Form-encodes the whole list as UTF-8 name=value pairs joined by &, then encrypts that text
     * with cryptKey. Returns a new two-entry list: the ciphertext under parad, and from in plain
     * form. The input list is left unchanged.
     */
    public final List<NameValuePair> encryptParams(ArrayList<NameValuePair> params) {
        String uncrypted = URLEncodedUtils.format(params, "UTF-8");
        if (LogConfig.debugCrypto)
            Log.d("ACCOUNT.ClientAuthKey", "uncrypted params: " + uncrypted.length() + " chars");
        String crypted = CryptoUtil.encrypt(uncrypted, cryptKey);
        if (LogConfig.debugCrypto)
            Log.d("ACCOUNT.ClientAuthKey", "crypted: " + crypted);
        ArrayList<NameValuePair> radParams = new ArrayList<NameValuePair>();
        radParams.add(new BasicNameValuePair("parad", crypted));
        radParams.add(new BasicNameValuePair("from", from));
        return radParams;
    }

    /**
     * Uses the same cryptKey as encryptParams. The result may be null, which the length log allows
     * for, and it is passed back unchanged.
     */
    public final String decryptResponse(String body) {
        if (LogConfig.debugCrypto)
            Log.d("ACCOUNT.ClientAuthKey", "res crypted: " + body);
        String decrypted = CryptoUtil.decrypt(body, cryptKey);
        if (LogConfig.debugCrypto)
            Log.d("ACCOUNT.ClientAuthKey", "res uncrypted: " + (decrypted == null ? 0 : decrypted.length()) + " chars");

        return decrypted;
    }
    
    /**
     * Shared by all instances; the constructor may overwrite them in debug builds.
     */
    private static String httpsScheme = "https";
    private static String httpScheme = "http";
    private static String host = "passport.360.cn";
    
    public final URI getUri() throws URISyntaxException {
        String scheme = httpsScheme;
        if (Build.VERSION.SDK_INT < 8)
            scheme = httpScheme;
       
        URI uri = URIUtils.createURI(scheme, host, -1,
                "/api.php", null, null);
        
        if (LogConfig.debugCrypto)
            Log.d("ACCOUNT.ClientAuthKey", "crypted uri: " + uri.toString());
        
        return uri;
    }
}
