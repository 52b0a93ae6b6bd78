/*
 * Stand-in for the Weibo share SDK's app registration (app key, redirect URL, scope); the
 * stand-in SDK signs in nowhere, so nothing is kept.
 */
package unnamed;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
