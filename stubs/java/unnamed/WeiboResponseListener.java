/*
 * Stand-in for the Weibo share SDK's response callback interface.
 */
package unnamed;

public interface WeiboResponseListener {
    void onResponse(WeiboResponse response);
}
