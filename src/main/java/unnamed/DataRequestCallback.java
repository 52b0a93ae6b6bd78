/*
 * Receives a DataRequest's network reply and parses it, caching the raw text only after parsing
 * succeeds and saveToCache is set, then calls onSuccess. Any exception here, including one thrown
 * by onSuccess, becomes a json parse error; failures are passed on unchanged.
 */
package unnamed;

class DataRequestCallback implements ResponseCallback {
	final DataRequest request;

	final String url;

	DataRequestCallback(DataRequest request, String url) {
		this.request = request;
		this.url = url;
	}

	@Override
	public void onSuccess(String text) {
		try {
			Object data = request.parseResponse(text);
			if (request.saveToCache) {
				FileCache.saveDefault(request.getContext(), url, text);
			}
			if (request.callback != null) {
				request.callback.onSuccess(data);
			}
		} catch (Exception e) {
			if (request.callback != null) {
				request.callback.onError(new ErrorBase("json parse error"));
			}
		}
	}

	@Override
	public void onFailure(ErrorBase error) {
		if (request.callback != null) {
			request.callback.onError(error);
		}
	}

}
