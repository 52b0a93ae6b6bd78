/*
 * Steers page loading in a WebView that belongs to a WebViewWrapper, reaching the wrapper only
 * through its static access helpers. Page start and finish refresh the wrapper's navigation
 * buttons. For a SafetyWebview they also call onWebViewUpdated on the object from accessWebView. A
 * load error blanks the page, hides the view and shows the reload panel. Link clicks are routed:
 * tel:, map: and amap links go to a dialer or the wrapper's helpers, image links are swallowed,
 * other http(s) links load in place and anything else is blocked.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo360.pe.view.SafetyWebview;
import com.qihoo360.pe.view.WebViewWrapper;

import java.net.URLDecoder;

public class PageWebViewClient extends WebViewClient {
    
    final WebViewWrapper wrapper;

    public PageWebViewClient(WebViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Only a SafetyWebview gets its script objects defined again; the navigation buttons are
        // refreshed for any view.
        if (view instanceof SafetyWebview) {
            WebViewWrapper.accessWebView(wrapper).onWebViewUpdated(view);
        }
        WebViewWrapper.accessUpdateNavButtons(wrapper);
        super.onPageStarted(view, url, favicon);
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        if (view instanceof SafetyWebview) {
            WebViewWrapper.accessWebView(wrapper).onWebViewUpdated(view);
        }
        WebViewWrapper.accessUpdateNavButtons(wrapper);
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        
        // Empties the document body through a javascript: URL, then hides the view so only the
        // reload panel shows.
        view.loadUrl("javascript:document.body.innerHTML=\"\"");
        view.setVisibility(View.GONE);
        
        WebViewWrapper.accessReloadPanel(wrapper)
            .setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (view instanceof SafetyWebview) {
            WebViewWrapper.accessWebView(wrapper).onWebViewUpdated(view);
        }
        // The order of checks matters: the amap prefix must be tested before the general http:
        // case, which would otherwise load it in place.
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, 
                    Uri.parse(url));
            WebViewWrapper.accessContext(wrapper)
                .startActivity(intent);
            return true;
        } else if (url.endsWith(".jpg")
                || url.endsWith(".png")
                || url.endsWith(".gif")) {
            // 图片链接不在WebView中打开
            return true;
        } else if (url.startsWith("map:")) {
            // Strips the four-character "map:" prefix and URL-decodes the rest, so "map:a%20b"
            // passes "a b".
            String data = URLDecoder.decode(url.substring(4));
            WebViewWrapper.accessOpenNavigation(wrapper, data);
            return true;
        } else if (url.startsWith("http://mo.amap.com/?")) {
            String location = url.substring("http://mo.amap.com/?".length());
            WebViewWrapper.accessOpenMapApp(wrapper, location);
            return true;
        } else if (url.startsWith("http:") || url.startsWith("https:")) {
            // Returning false lets the WebView load the URL itself; every other branch returns
            // true and keeps the WebView from loading it.
            return false;
        } else {
            return true;
        }
    }
}
