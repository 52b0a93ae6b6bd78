/*
 * Chrome client created with WebLeiDianAcivity; its progress callback passes straight to the
 * default WebChromeClient handling.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.qihoo360.pe.ui.WebLeiDianAcivity;

public class WebPageChromeClient extends WebChromeClient {
    final WebLeiDianAcivity activity;

    public WebPageChromeClient(WebLeiDianAcivity webLiDianAcivity) {
        super();
        this.activity = webLiDianAcivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
