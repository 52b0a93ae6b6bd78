package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo360.pe.ui.BangGroupFragment;
import com.qihoo360.pe.ui.PayableWebviewActivity;

/**
 * While the deals list page loads, its own redirects stay in the list. A link the user taps opens
 * the deal in PayableWebviewActivity; "intent:" links are dropped.
 */
public class BangWebViewClient extends WebViewClient {
    final BangGroupFragment fragment;

    public BangWebViewClient(BangGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        BangGroupFragment.setRedirectPending(fragment, true);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("intent:")) {
            return true;
        }
        if (BangGroupFragment.isRedirectPending(fragment)) {
            return false;
        }
        Intent intent = new Intent(view.getContext(), PayableWebviewActivity.class);
        intent.putExtra("moreUrl", url);
        view.getContext().startActivity(intent);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        BangGroupFragment.setRedirectPending(fragment, false);
        super.onPageFinished(view, url);
    }
}
