/*
 * Handler that shows the wrapper's dialog on what 0 and dismisses it on what 1, ignoring other
 * codes. It skips both when the current thread is interrupted, and it always passes the message on
 * to the base handler afterward.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.pe.view.WebViewWrapper;

public class WebViewHandler extends Handler {
    final WebViewWrapper webViewWrapper;

    public WebViewHandler(WebViewWrapper webViewWrapper) {
        this.webViewWrapper = webViewWrapper;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case 0:
                    WebViewWrapper.accessDialog(webViewWrapper).show();
                    break;
                case 1:
                    WebViewWrapper.accessDialog(webViewWrapper).dismiss();
                    break;
                default:
                    break;
            }
        }
        super.handleMessage(msg);
    }
}
