/*
 * Runs a TaskCallback through BackgroundTask: compute runs on the pool thread and ignores the
 * string params, then onResult gets its result on the handler thread. A cancelled task goes to
 * onCancelled instead, so onResult is not called.
 */
package unnamed;

class StatusTask extends BackgroundTask<String, String, BusinessResult> {
	final StatusTaskStarter starter;
	final TaskCallback callback;

	StatusTask(StatusTaskStarter starter, TaskCallback callback) {
		this.starter = starter;
		this.callback = callback;
	}

	@Override
	protected BusinessResult doInBackground(String... params) {
		return computeResult(params);
	}

	@Override
	protected void onPostExecute(BusinessResult result) {
		deliverResult(result);
	}

	protected BusinessResult computeResult(String... arguments) {
		return callback.compute();
	}

	protected void deliverResult(BusinessResult result) {
		callback.onResult(result);
		super.onPostExecute(result);
	}
}
