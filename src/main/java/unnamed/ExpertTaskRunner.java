/*
 * Adapts an ExpertTaskListener to BackgroundTask: compute runs on the pool thread unless the task
 * was already cancelled, in which case the result is null. onResult gets the result on completion,
 * and onCancelled is forwarded when finish sees the cancel flag.
 */
package unnamed;

class ExpertTaskRunner extends BackgroundTask<Void, Void, BusinessResult> {

	final ExpertTaskListener listener;

	final ExpertTaskStarter starter;

	ExpertTaskRunner(ExpertTaskStarter starter, ExpertTaskListener listener) {
		this.starter = starter;
		this.listener = listener;
	}

	@Override
	protected BusinessResult doInBackground(Void... params) {
		return doWork(params);
	}

	@Override
	protected void onPostExecute(BusinessResult result) {
		deliverResult(result);
	}

	protected BusinessResult doWork(Void... uri) {
		if (!isCancelled()) {
			return listener.compute();
		}
		return null;
	}

	@Override
	protected void onCancelled() {
		listener.onCancelled();
	}

	protected void deliverResult(BusinessResult businessResult) {
		listener.onResult(businessResult);
	}

}
