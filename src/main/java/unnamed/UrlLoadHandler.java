/*
 * Loads each URL in the PayableWebviewActivity's web view, except URLs starting with "intent:",
 * which are ignored.
 */
package unnamed;

import com.qihoo360.pe.ui.PayableWebviewActivity;

public class UrlLoadHandler implements UrlHandler {
    final PayableWebviewActivity activity;

    public UrlLoadHandler(PayableWebviewActivity payableWebviewActivity) {
        this.activity = payableWebviewActivity;
    }

    @Override
    public void handleUrl(String str) {
        if (!str.startsWith("intent:")) {
            this.activity.getWebView().loadUrl(str);
        }
    }
}
