/*
 * Pool-thread body of a BackgroundTask: marks the task invoked, lowers the thread priority to 10
 * (THREAD_PRIORITY_BACKGROUND), runs doInBackground and posts the result to the handler.
 */
package unnamed;

class TaskWorker<Params, Result> extends TaskCallable<Params, Result> {
	final BackgroundTask task;

	TaskWorker(BackgroundTask task) {
		this.task = task;
	}

	@Override
	public Result call() {
		this.task.mTaskInvoked.set(true);
		android.os.Process.setThreadPriority(10);

		Result result = (Result) this.task.doInBackground(this.mParams);

		return (Result) task.postResult(result);
	}
}
