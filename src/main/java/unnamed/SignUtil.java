package unnamed;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Request signature of the account API: the pairs sorted by name, joined as name=value, followed
 * by the sign key, MD5 in hex.
 */
public class SignUtil {
    public static String sign(ArrayList<NameValuePair> params, String signKey) {
        List<NameValuePair> sorted = new ArrayList<NameValuePair>(params);
        Collections.sort(sorted, new Comparator<NameValuePair>() {
            @Override
            public int compare(NameValuePair a, NameValuePair b) {
                return a.getName().compareTo(b.getName());
            }
        });
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : sorted) {
            sb.append(pair.getName()).append('=').append(pair.getValue());
        }
        return Md5Util.md5(sb.append(signKey).toString());
    }
}
