/*
 * Routes navigation in the detail web view. Every page event first notifies the activity's web
 * view wrapper. shouldOverrideUrlLoading then decides for each URL whether to dial, open the image
 * viewer, drop the link or load it in place.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo360.pe.ui.DetailUrlWebActivity;
import com.qihoo360.pe.ui.ImagePagerActivity;
import com.qihoo360.pe.view.PeWebview;

public class DetailWebViewClient extends WebViewClient {
	final DetailUrlWebActivity activity;

	public DetailWebViewClient(DetailUrlWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if(view instanceof PeWebview)
			DetailUrlWebActivity.getWebView(activity).onWebViewUpdated(view);
		
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if(view instanceof PeWebview)
			DetailUrlWebActivity.getWebView(activity).onWebViewUpdated(view);
		
		// Skips the base callback once the activity is finishing.
		if(!activity.isFinishing())
			super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if(view instanceof PeWebview)
			DetailUrlWebActivity.getWebView(activity).onWebViewUpdated(view);
		
		// Returning true below stops the WebView from loading anything itself, so only the http
		// and https branch navigates and other schemes do nothing. The suffix checks are
		// case-sensitive: an https link ending in ".JPG" is loaded as a page, not opened as an
		// image.
		if (url.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			activity.startActivity(intent);
		} else if (url.endsWith(".jpg") || url.endsWith(".png")
				|| url.endsWith(".gif")) {
			LogStatistics.incrementCount("1106", activity.mContext);

			Intent intent = new Intent();
			intent.putExtra("imageUrl", url);
			intent.putExtra("fromWhereToImageActivity", 1);
			intent.setClass(activity.mContext, ImagePagerActivity.class);
			activity.startActivity(intent);
		} else if (url.startsWith("intent:")){
			// intent: links are ignored
		} else if (url.startsWith("http:") || url.startsWith("https:")) {
			view.loadUrl(url);
			// Records the newly loaded address on the activity.
			DetailUrlWebActivity.setUrl(activity, url);
		}

		return true;
	}
}
