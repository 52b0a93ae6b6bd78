package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Request parameters in the order they are added. add and put are the same call under the names
 * used by different callers.
 */
public class RequestParams {

    private final List<NameValuePair> params = new ArrayList<NameValuePair>();

    public void put(String name, String value) {
        params.add(new BasicNameValuePair(name, value));
    }

    public void add(String name, String value) {
        put(name, value);
    }

    public void putInt(String name, int value) {
        put(name, String.valueOf(value));
    }

    public void addInt(String name, int value) {
        put(name, String.valueOf(value));
    }

    public void putNumber(String name, double value) {
        put(name, String.valueOf(value));
    }

    public List<NameValuePair> getParams() {
        return params;
    }

    public String encodeParams(List<NameValuePair> params) {
        return URLEncodedUtils.format(params, "UTF-8");
    }

    /**
     * The key over the query string as it stands, with the same salt as the other signed calls.
     */
    public String signedQueryString() {
        return Md5Util.md5(encodeParams(params) + "SIGN_SALT_PLACEHOLDER");
    }
}
