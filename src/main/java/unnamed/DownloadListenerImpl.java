package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download a page starts to the browser or download app, since a WebView saves no files.
 */
public class DownloadListenerImpl implements DownloadListener {
	final Context context;

	public DownloadListenerImpl(Context context) {
		this.context = context;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			UiUtils.showToast(context, "没有可以下载该文件的应用");
		}
	}
}
