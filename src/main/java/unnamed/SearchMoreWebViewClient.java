package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo360.pe.ui.WebSearchMoreActivity;

import java.net.URLDecoder;

/**
 * Keeps the page's navigation buttons in step and opens dial and map links outside the WebView.
 */
public class SearchMoreWebViewClient extends WebViewClient {
	final WebSearchMoreActivity activity;

	public SearchMoreWebViewClient(WebSearchMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		WebSearchMoreActivity.updateNavButtons(activity);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		WebSearchMoreActivity.updateNavButtons(activity);
		super.onPageFinished(view, url);
	}

	/**
	 * "map:lon;lat;name" and amap's "http://mo.amap.com/?q=lat,lon&name=..." open a map app; only
	 * other http and https links load here, any other scheme is dropped.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("tel:")) {
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
		} else if (url.startsWith("map:")) {
			WebSearchMoreActivity.openLocation(activity, URLDecoder.decode(url.substring(4)));
		} else if (url.startsWith("http://mo.amap.com/?")) {
			WebSearchMoreActivity.openShopLocation(activity, url.substring("http://mo.amap.com/?".length()));
		} else {
			return !(url.startsWith("http:") || url.startsWith("https:"));
		}
		return true;
	}
}
