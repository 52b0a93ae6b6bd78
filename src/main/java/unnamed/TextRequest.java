package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * One HTTP request whose answer is text: method 0 is GET, 1 is POST. Run on a RequestQueue
 * thread; the callback gets the body, or an error, on the main thread.
 */
public class TextRequest implements Runnable {
	private final int method;
	private final String url;
	private final ResponseCallback callback;
	private Map<String, String> headers;
	private Object tag;

	public TextRequest(int method, String url, ResponseCallback callback) {
		this.method = method;
		this.url = url;
		this.callback = callback;
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	@Override
	public void run() {
		String text = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(ServerSetting.rewrite(url)).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod(method == 1 ? "POST" : "GET");
			if (headers != null) {
				for (Map.Entry<String, String> e : headers.entrySet()) {
					conn.setRequestProperty(e.getKey(), e.getValue());
				}
			}
			text = new String(HttpClientHelper.readBytes(conn.getInputStream()), "UTF-8");
		} catch (IOException e) {
			// reported below as a network error
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		final String result = text;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (result != null) {
					callback.onSuccess(result);
				} else {
					callback.onFailure(new ErrorBase("network error"));
				}
			}
		});
	}
}
