/*
 * Pairs a ParallelAsyncTask with the object it produced; both are fixed at construction.
 */
package unnamed;

import com.qihoo360.pe.task.ParallelAsyncTask;

public class AsyncTaskResult {
	final ParallelAsyncTask task;
	final Object data;

	public AsyncTaskResult(ParallelAsyncTask task, Object data) {
		this.task = task;
		this.data = data;
	}
}
