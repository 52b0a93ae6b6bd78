/*
 * Stand-in for the Weibo share SDK's share response: errorCode 0 shared, 1 cancelled, 2 failed.
 */
package unnamed;

public class WeiboResponse {
    public int errorCode;
    public String errorMessage;
}
