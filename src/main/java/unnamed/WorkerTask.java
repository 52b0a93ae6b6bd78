package unnamed;

import com.qihoo360.pe.task.ParallelAsyncTask;

public class WorkerTask extends TaskWorkerCallable {
	final ParallelAsyncTask task;

	public WorkerTask(ParallelAsyncTask task) {
		this.task = task;
	}

	@Override
	public Object call() {
		// Marks the call as started so the future will not post a second result.
		ParallelAsyncTask.getTaskInvoked(task).set(true);
		android.os.Process.setThreadPriority(10);
		return ParallelAsyncTask.deliverResult(task, task.doInBackground(mParams));
	}
}
