/*
 * Drives the order page's progress dialog from WebView events, sending message 0 through the
 * activity's handler when a page starts and 1 when it finishes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo360.pe.ui.OrderSuccessActivity;

public class OrderWebViewClient extends WebViewClient {
    final OrderSuccessActivity activity;
    public OrderWebViewClient(OrderSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        OrderSuccessActivity.getHandler(activity).sendEmptyMessage(0);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Links with the intent: scheme are reported as handled, so the WebView neither loads them
        // nor launches anything.
        if (url.startsWith("intent:")) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Once the activity is finishing, neither the dismiss message nor the superclass callback
        // is sent.
        if (!activity.isFinishing()) {
            OrderSuccessActivity.getHandler(activity).sendEmptyMessage(1);
            super.onPageFinished(view, url);
        }
    }
}
