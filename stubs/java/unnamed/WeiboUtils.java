/*
 * Stand-in for the Weibo share SDK's client check: no Weibo client is installed here.
 */
package unnamed;

import android.content.Context;

public class WeiboUtils {

    public static boolean isWeiboInstalled(Context context) {
        return false;
    }
}
