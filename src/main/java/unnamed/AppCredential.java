/*
 * Pairs an app secret with a user credential. The constructor rejects a null or empty value for
 * either with InvalidParameterException, so both fields are non-empty.
 */
package unnamed;

import android.text.TextUtils;

import java.security.InvalidParameterException;

public class AppCredential {

    public final String appSecret;

    public final String userCredential;

    public AppCredential(String sc, String uc) {
        if (TextUtils.isEmpty(sc) || TextUtils.isEmpty(uc))
            throw new InvalidParameterException("invalid sc or uc");
        this.appSecret = sc;
        this.userCredential = uc;
    }
}
