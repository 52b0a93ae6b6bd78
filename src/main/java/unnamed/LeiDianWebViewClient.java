/*
 * Drives page-load feedback and link handling for an in-app web page activity. Page start and page
 * finish send messages 0 and 1 to the activity's handler and refresh its navigation buttons. Taps
 * are intercepted: tel: links open the dialer, .jpg, .png and .gif links open the image pager,
 * intent: links are dropped and http or https links load in the same view.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo360.pe.ui.ImagePagerActivity;
import com.qihoo360.pe.ui.WebLeiDianAcivity;

public class LeiDianWebViewClient extends WebViewClient {
	final WebLeiDianAcivity activity;

	public LeiDianWebViewClient(WebLeiDianAcivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		WebLeiDianAcivity.getHandler(activity).sendEmptyMessage(0);
		WebLeiDianAcivity.updateNavButtons(activity);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Skips UI updates once the activity is closing.
		if (activity.isFinishing()) {
			return;
		}
		WebLeiDianAcivity.getHandler(activity).sendEmptyMessage(1);
		WebLeiDianAcivity.updateNavButtons(activity);

		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
		} else if (url.startsWith("intent:")) {
			// intent: links are not followed
		} else if (url.startsWith("http:") || url.startsWith("https:")) {
			view.loadUrl(url);
		}
		// Returning true tells WebView the app has handled the URL, so any scheme not matched
		// above is ignored.
		return true;
	}
}
