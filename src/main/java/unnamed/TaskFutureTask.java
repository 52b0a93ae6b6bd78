package unnamed;

import com.qihoo360.pe.task.ParallelAsyncTask;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Wraps the worker of a ParallelAsyncTask. A task cancelled before its worker ran still gets its
 * (null) result posted, so onCancelled is called.
 */
public class TaskFutureTask extends FutureTask<Object> {
	final ParallelAsyncTask task;

	public TaskFutureTask(ParallelAsyncTask task, TaskWorkerCallable worker) {
		super(worker);
		this.task = task;
	}

	@Override
	protected void done() {
		try {
			ParallelAsyncTask.deliverResultIfNotInvoked(task, get());
		} catch (InterruptedException e) {
			android.util.Log.w("ParallelAsyncTask", e);
		} catch (ExecutionException e) {
			throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
		} catch (CancellationException e) {
			ParallelAsyncTask.deliverResultIfNotInvoked(task, null);
		}
	}
}
