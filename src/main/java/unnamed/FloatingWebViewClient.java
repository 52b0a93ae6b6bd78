package unnamed;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo360.pe.ui.ImagePagerActivity;
import com.qihoo360.pe.ui.floatingwindow.SimpleWindow;

/**
 * Keeps the floating window's links in the window; a picture opens full screen, and the window
 * steps aside until ImagePagerActivity shows it again on back.
 */
public class FloatingWebViewClient extends WebViewClient {
    final SimpleWindow window;
    final int id;

    public FloatingWebViewClient(SimpleWindow window, int id) {
        this.window = window;
        this.id = id;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".gif")) {
            LogStatistics.incrementCount("1106", window);
            window.close(id);
            Intent intent = new Intent(window, ImagePagerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("imageUrl", url);
            intent.putExtra("fromWhereToImageActivity", 2);
            window.startActivity(intent);
            return true;
        }
        return false;
    }
}
