/*
 * Web client for ViewStepActivity. It sends 0 to the activity's handler when a page starts and 1
 * when it finishes, and keeps intent: links from loading in the WebView.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo360.pe.ui.ViewStepActivity;

public class ViewStepWebClient extends WebViewClient {
    final ViewStepActivity activity;

    public ViewStepWebClient(ViewStepActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        ViewStepActivity.getHandler(this.activity).sendEmptyMessage(0);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true marks the URL as handled, so intent: links go nowhere, while other URLs
        // get the default behaviour.
        return url.startsWith("intent:") ? true : super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Once the activity is finishing, no hide message is sent and the superclass call is
        // skipped too.
        if (!this.activity.isFinishing()) {
            ViewStepActivity.getHandler(this.activity).sendEmptyMessage(1);
            super.onPageFinished(view, url);
        }

    }
}
