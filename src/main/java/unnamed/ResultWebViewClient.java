package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo360.pe.ui.ResultActivity;

/**
 * Links in the forum answer open outside it: phone numbers in the dialer, pages ("more:" ones
 * without that prefix) in the app's browser. The answer itself never navigates.
 */
public class ResultWebViewClient extends WebViewClient {
	final ResultActivity activity;

	public ResultWebViewClient(ResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("tel:")) {
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
		} else if (url.startsWith("more:")) {
			AppNavigator.openMoreWebSearch(ResultActivity.getContext(activity), url.substring(5), true);
		} else if (url.startsWith("http:") || url.startsWith("https:")) {
			AppNavigator.openMoreWebSearch(ResultActivity.getContext(activity), url, true);
		}
		return true;
	}
}
