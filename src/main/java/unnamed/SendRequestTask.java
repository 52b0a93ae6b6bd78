/*
 * Task that calls HttpClientHelper.getWithParams with the url held in key and the params held in
 * callback. It returns no result, and onResult does nothing.
 */
package unnamed;

final class SendRequestTask implements TaskCallback {
	final String key;
	final RequestParams callback;
	
	SendRequestTask(String key, RequestParams callback) {
		this.key = key;
		this.callback = callback;
	}

	@Override
	public BusinessResult compute() {
		new HttpClientHelper().getWithParams(key, callback);
		return null;
	}

	@Override
	public void onResult(BusinessResult result) {
		
	}

}
