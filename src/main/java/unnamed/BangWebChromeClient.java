/*
 * Reports that a page has finished loading to BangGroupFragment's handler, reacting only to
 * progress reports.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.qihoo360.pe.ui.BangGroupFragment;

/**
 * Tells the fragment's handler (message 1) when the deals page has loaded completely.
 */
public class BangWebChromeClient extends WebChromeClient {
    final BangGroupFragment fragment;

    public BangWebChromeClient(BangGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress values below 100 send nothing; the superclass still receives every report.
        if (newProgress == 100) {
            BangGroupFragment.getHandler(fragment).sendEmptyMessage(1);
        }
        super.onProgressChanged(view, newProgress);
    }
}
