/*
 * Chrome callbacks for the detail web page. When the view is a PeWebview, they pass page progress,
 * titles and JavaScript prompts to the activity's web view wrapper. Once loading reaches 100, they
 * tell the activity's handler to hide its progress dialog.
 */
package unnamed;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.qihoo360.pe.ui.DetailUrlWebActivity;
import com.qihoo360.pe.view.PeWebview;

public class DetailChromeClient extends WebChromeClient {
	final DetailUrlWebActivity activity;

	public DetailChromeClient(DetailUrlWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if(view instanceof PeWebview)
			DetailUrlWebActivity.getWebView(activity).onWebViewUpdated(view);
		
		if (newProgress == 100) {
			// Message 1 makes ProgressHandler dismiss the activity's progress dialog.
			activity.handler.sendEmptyMessage(1);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public final boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		if(view instanceof PeWebview) {
			// A true result means the wrapper answered the prompt itself, so the base class's
			// prompt handling is skipped.
			if (DetailUrlWebActivity.getWebView(activity).handleJsPrompt(view, url, message, defaultValue, result))
				return true;
		}
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		if(view instanceof PeWebview)
			DetailUrlWebActivity.getWebView(activity).onWebViewUpdated(view);
	}
}
