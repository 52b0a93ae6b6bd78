/*
 * Stand-in for the Weibo share SDK's session store; see SessionInfo.
 */
package unnamed;

import android.content.Context;

public class SessionUtils {

    public static SessionInfo getSession(Context context) {
        return new SessionInfo();
    }
}
