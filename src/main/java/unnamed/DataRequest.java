/*
 * Base for a text request whose reply is parsed into T and passed to a DataCallback. startRequest
 * stores the type and calls start(false); start(true) first reads the file cache and calls
 * onCached. Either way, fetchFromNetwork then queues a TextRequest on the shared app helper, and
 * its DataRequestCallback parses the reply and may write it to the cache.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.pe.PhoneExpertApp;

import java.util.HashMap;
import java.util.Map;

public abstract class DataRequest<T> {
	private Context mContext;

	DataCallback<T> callback;

	/**
	 * Cached text is read back with this span, TimeSpans.yearSpan.
	 */
	private TimeSpan cachePolicy = TimeSpans.yearSpan;
	/**
	 * DataRequestCallback reads this to decide whether a successful reply is written to the cache.
	 */
	boolean saveToCache;

	private int requestType = 0;

	public DataRequest(Context ctx) {
		mContext = ctx;
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * 传入请求完成的回调句柄
	 */
	public void setCallback(DataCallback<T> callback) {
		this.callback = callback;
	}

	/**
	 * 
	 * 启动异步请求
	 * 
	 * @param reqType
	 *            请求类型，为1时附带请求参数
	 */
	protected void startRequest(int reqType) {
		this.requestType = reqType;
		start(false);
	}

	protected void start(boolean saveToCache) {
		this.saveToCache = saveToCache;
		if (saveToCache) {
			deliverCachedResult();
		}
		fetchFromNetwork();
	}

	// try to load from cache
	private void deliverCachedResult() {
		String result = FileCache.load(getContext(), getUrl(), cachePolicy);
		T data;
		// A missing or unparsable cache entry is dropped silently, and the network fetch still
		// runs.
		try {
			data = parseResponse(result);
			if (callback != null) {
				callback.onCached(data);
			}
		} catch (Exception e) {
			// ignore missing or unparsable cached data
		}
	}

	private void fetchFromNetwork() {
		final String reqUrl = getUrl();
		TextRequest request = new TextRequest(requestType, reqUrl, new DataRequestCallback(this, reqUrl));
		// Only type 1 attaches buildParams as headers; the default type 0 sends none.
		if (requestType == 1) {
			request.setHeaders(buildParams());
		}
		request.setTag(this);
		PhoneExpertApp.getSharedHelper().enqueue(request);
	}

	protected Map<String, String> buildParams() {
		return new HashMap<String, String>();
	}

	protected abstract T parseResponse(String text);

	protected abstract String getUrl();

}
