package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Wraps the worker of a BackgroundTask. A task cancelled before its worker ran still gets its
 * (null) result posted, so onCancelled is called.
 */
class TaskFuture<Params, Result> extends FutureTask<Result> {
	final BackgroundTask<Params, ?, Result> task;

	TaskFuture(BackgroundTask<Params, ?, Result> task, TaskCallable<Params, Result> worker) {
		super(worker);
		this.task = task;
	}

	@Override
	protected void done() {
		try {
			task.postResultIfNotInvoked(get());
		} catch (InterruptedException e) {
			android.util.Log.w("BackgroundTask", e);
		} catch (ExecutionException e) {
			throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
		} catch (CancellationException e) {
			task.postResultIfNotInvoked(null);
		}
	}
}
