/*
 * Performs one blocking HTTP POST for an account request and exposes what came back. fetchUserData
 * calls fetchBytes, decodes the body as UTF-8 and hands it to the request to decrypt. fetchBytes
 * sends the form and then fills the cookie and header maps as side effects, so getCookies and
 * getHeaders hold data only after the body has been read. The maps are never cleared, so a second
 * fetch on the same instance merges into the first one's values.
 */
package unnamed;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.utils.URLEncodedUtils;

/**
 * Posts one account request as a form to its URI (through ServerSetting.rewrite) and reads the
 * answer. The response cookies and the response headers named by the caller are kept.
 */
public class UserCenterFetcher {

    private final AccountRequest request;
    private final Map<String, String> requestCookies;
    private final List<String> headerNames;
    private final Map<String, String> cookies = new HashMap<String, String>();
    private final Map<String, String> headers = new HashMap<String, String>();

    /**
     * The context argument is not used; this form passes no request cookies and no header names.
     */
    public UserCenterFetcher(Context context, AccountRequest request) {
        this(null, request, null);
    }

    UserCenterFetcher(Map<String, String> requestCookies, AccountRequest request, List<String> headerNames) {
        this.request = request;
        this.requestCookies = requestCookies;
        this.headerNames = headerNames;
    }

    /**
     * The decrypted answer.
     */
    public String fetchUserData() throws ApiException {
        return request.decryptResponse(new String(fetchBytes(), Charset.forName("UTF-8")));
    }

    /**
     * Any failure (connection, HTTP error status, bad URI) is an ApiException with code 20100.
     */
    byte[] fetchBytes() throws ApiException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(ServerSetting.rewrite(request.getUri().toString())).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            // The request builds the Cookie header from requestCookies, which is null from the
            // public constructor; a null result leaves the header out.
            String cookie = request.getCookieHeader(requestCookies);
            if (cookie != null) {
                conn.setRequestProperty("Cookie", cookie);
            }
            OutputStream out = conn.getOutputStream();
            // Parameters go in the body as a URL-encoded form, matching the Content-Type above,
            // and the stream is closed before the response is read.
            out.write(URLEncodedUtils.format(request.getParams(), "UTF-8").getBytes("UTF-8"));
            out.close();
            byte[] body = HttpClientHelper.readBytes(conn.getInputStream());
            for (Map.Entry<String, List<String>> field : conn.getHeaderFields().entrySet()) {
                if ("Set-Cookie".equalsIgnoreCase(field.getKey())) {
                    for (String value : field.getValue()) {
                        // Only the name=value part before the first ';' is kept, so attributes
                        // such as Path are dropped; for example "Q=abc; path=/" stores Q as abc. A
                        // pair with no '=' or an empty name (eq <= 0) is skipped, and a later
                        // cookie of the same name overwrites an earlier one.
                        String pair = value.split(";", 2)[0];
                        int eq = pair.indexOf('=');
                        if (eq > 0) {
                            cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                        }
                    }
                }
            }
            if (headerNames != null) {
                for (String name : headerNames) {
                    if (conn.getHeaderField(name) != null) {
                        headers.put(name, conn.getHeaderField(name));
                    }
                }
            }
            return body;
        } catch (Exception e) {
            throw new ApiException(20100, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public Map<String, String> getCookies() {
        return cookies;
    }

    Map<String, String> getHeaders() {
        return headers;
    }
}
