package unnamed;

import com.qihoo360.pe.task.ParallelAsyncTask;

/**
 * Runs a TaskCallback on the ParallelAsyncTask pool: compute in the background, onResult on the
 * main thread. A cancelled task skips onResult.
 */
public class TaskRunner {

	public ParallelAsyncTask execute(final TaskCallback callback) {
		return new ParallelAsyncTask() {
			@Override
			public Object doInBackground(Object... params) {
				return callback.compute();
			}

			@Override
			public void onPostExecute(Object result) {
				callback.onResult((BusinessResult) result);
			}
		}.execute();
	}
}
