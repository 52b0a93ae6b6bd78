/*
 * Stand-in for the Weibo share SDK's stored session. The stand-in needs no sign-in, so the session
 * counts as valid and a share goes on to WeiboApi.checkAuth, which reports the missing client.
 */
package unnamed;

public class SessionInfo {

    public boolean isSessionValid() {
        return true;
    }
}
