/*
 * Stand-in for the Weibo share SDK's single sign-on through the Weibo client. No client is
 * installed here, so authorize starts nothing and no result comes back.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(SsoAuthListener listener) {
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
