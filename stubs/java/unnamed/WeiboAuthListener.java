/*
 * Stand-in for the Weibo share SDK's authorization callback handed to WeiboApi.authorize; the
 * stand-in SDK never calls back.
 */
package unnamed;

import android.app.Activity;

public class WeiboAuthListener {

    public WeiboAuthListener(Activity activity) {
    }
}
