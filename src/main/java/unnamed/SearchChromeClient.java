/*
 * Forwards page-load progress to the activity's handler as a message instead of touching the
 * dialog here.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.qihoo360.pe.ui.WebSearchMoreActivity;

/**
 * Hides the progress dialog once the page has fully loaded.
 */
public class SearchChromeClient extends WebChromeClient {
	final WebSearchMoreActivity activity;

	public SearchChromeClient(WebSearchMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress >= 100) {
			// Message 1 is queued on the handler rather than handled inline.
			WebSearchMoreActivity.getHandler(activity).sendEmptyMessage(1);
		}
		// The base implementation still runs for every progress value, including those below 100.
		super.onProgressChanged(view, newProgress);
	}
}
