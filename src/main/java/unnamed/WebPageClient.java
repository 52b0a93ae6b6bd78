/*
 * Forwards page load events to the hosting AppointmentFragment's handler as message 0 on start and
 * message 1 on finish, the latter only while the fragment is added.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {

	
	final AppointmentFragment host;
	
	
	WebPageClient(AppointmentFragment r_pe_webview_fragment) {
		host = r_pe_webview_fragment;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		host.handler.sendEmptyMessage(0);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true marks intent: URLs as handled, so the WebView neither loads nor opens
		// them.
		if(url.startsWith("intent:")){
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if(host.isAdded() == true){
			host.handler.sendEmptyMessage(1);
			super.onPageFinished(view, url);
		}
	}

}
