/*
 * WebViewClient for a WebViewActivity that keeps links on hosts ending in a fixed suffix inside
 * the WebView and hands every other link to LoginUtil.openUrl. While a page loads, it shows and
 * animates the activity's rotating image and hides its close button. When the page finishes, it
 * reverses both.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo360.accounts.ui.a.WebViewActivity;

import java.util.Locale;

public class WebViewClientImpl extends WebViewClient {
	final WebViewActivity activity;

	public WebViewClientImpl(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		if (isOwnHost(url)) {
			view.loadUrl(url);
		} else {
			LoginUtil.openUrl(activity, url);
		}
		// Returning true in both branches tells the WebView not to load the URL itself, and the
		// own-host branch loads it explicitly.
		return true;
	}

	private static boolean isOwnHost(final String url) {
		if (url == null) {
			return false;
		}
		final String host = Uri.parse(url).getHost();
		// Matching ignores case by lowercasing with Locale.US. Because the suffix begins with a
		// dot, only subdomains match. A null URL, or one that parses with no host, gives false.
		return host != null && host.toLowerCase(Locale.US).endsWith(".360.cn");
	}

	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap icon) {
		super.onPageStarted(view, url, icon);
		WebViewActivity.getRotateImage(activity).setVisibility(View.VISIBLE);
		WebViewActivity.getCloseButton(activity).setVisibility(View.GONE);
		LoginUtil.startLoadingAnimation(activity, WebViewActivity.getRotateImage(activity));
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		// Clearing the animation before hiding stops the spinner started in onPageStarted.
		WebViewActivity.getRotateImage(activity).clearAnimation();
		WebViewActivity.getRotateImage(activity).setVisibility(View.GONE);
		WebViewActivity.getCloseButton(activity).setVisibility(View.VISIBLE);
	}
}
