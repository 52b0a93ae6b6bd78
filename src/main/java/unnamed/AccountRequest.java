package unnamed;

import java.net.URI;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * One account-server call: where it is posted, its form, its cookie header and how its answer is
 * decrypted.
 */
public interface AccountRequest {
    URI getUri();

    List<NameValuePair> getParams();

    String getCookieHeader(Map<String, String> cookies);

    String decryptResponse(String body);
}
