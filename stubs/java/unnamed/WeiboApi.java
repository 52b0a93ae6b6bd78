/*
 * Stand-in for the Weibo share SDK's API object (the SDK is served by no registry, and no Weibo
 * client is installed here): it holds no authorization, supports no API version, and checkAuth
 * reports the missing client the way the SDK does, by throwing WeiboShareException. Nothing is
 * ever sent and no response comes back.
 */
package unnamed;

import android.content.Intent;

import com.sina.weibo.sdk.exception.WeiboShareException;

public class WeiboApi {

    public boolean isAuthorized() {
        return false;
    }

    public void authorize(WeiboAuthListener listener) {
    }

    public void handleIntent(Intent intent, WeiboResponseListener listener) {
    }

    public boolean checkAuth(boolean showDownloadDialog) throws WeiboShareException {
        throw new WeiboShareException("未安装微博客户端");
    }

    public void recordShare() {
    }

    public boolean isApiSupported() {
        return false;
    }

    public int getApiVersion() {
        return 0;
    }

    public void sendMessage(TextMessageRequest request) {
    }

    public void sendMessage(MultiMessageRequest request) {
    }
}
