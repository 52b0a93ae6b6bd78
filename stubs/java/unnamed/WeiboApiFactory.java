/*
 * Stand-in for the Weibo share SDK's API factory; see WeiboApi.
 */
package unnamed;

import android.content.Context;

public class WeiboApiFactory {

    public static WeiboApi createWeiboApi(Context context, String appKey) {
        return new WeiboApi();
    }
}
