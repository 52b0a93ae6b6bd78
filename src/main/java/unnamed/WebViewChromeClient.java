/*
 * Chrome client tied to one WebViewWrapper. It fills the wrapper's title from the page, asks the
 * wrapper's handler to close the loading dialog once progress reaches 100, and offers JS prompts
 * to a SafetyWebview before the default handling.
 */
package unnamed;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.qihoo360.pe.view.SafetyWebview;
import com.qihoo360.pe.view.WebViewWrapper;

public class WebViewChromeClient extends WebChromeClient {

    final WebViewWrapper webViewWrapper;

    public WebViewChromeClient(WebViewWrapper webViewWrapper) {
        this.webViewWrapper = webViewWrapper;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        // The page title is applied only while the title view is empty, so a title that was
        // already set, or a page title received earlier, is kept.
        if (StringUtils.isNullOrEmpty((String) WebViewWrapper.accessTitleView(webViewWrapper).getText())) {
            webViewWrapper.setTitle(title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress >= 100) {
            // Message 1 makes WebViewHandler dismiss the wrapper's dialog. It can be sent more
            // than once if progress reports 100 repeatedly.
            WebViewWrapper.accessHandler(webViewWrapper).sendEmptyMessage(1);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        boolean ret = false;
        if (view instanceof SafetyWebview) {
            ret = ((SafetyWebview) view).handleJsPrompt(view, url, message, defaultValue, result);
        }
        // The default WebChromeClient handling runs when the view is not a SafetyWebview or its
        // handler returns false.
        return ret ? true : super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
