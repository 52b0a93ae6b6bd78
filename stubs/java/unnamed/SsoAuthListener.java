/*
 * Stand-in for the Weibo share SDK's sign-on callback handed to SsoHandler; the stand-in SDK
 * never calls back.
 */
package unnamed;

import android.app.Activity;

public class SsoAuthListener {

    public SsoAuthListener(Activity activity) {
    }
}
