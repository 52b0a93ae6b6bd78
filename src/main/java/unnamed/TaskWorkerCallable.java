package unnamed;

import java.util.concurrent.Callable;

/**
 * ParallelAsyncTask sets mParams before the task is queued.
 */
public abstract class TaskWorkerCallable implements Callable<Object> {
	public Object[] mParams;
}
