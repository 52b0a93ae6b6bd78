/*
 * Runs doInBackground on a pool thread and hands its result back through a Handler, in the style
 * of AsyncTask. executeOnExecutor moves the task from PENDING to RUNNING, calls onPreExecute on
 * the caller's thread, stores the params in the TaskWorker and submits the TaskFuture.
 * TaskWorker.call marks mTaskInvoked, runs doInBackground and calls postResult, which sends a what
 * 1 message to the shared handler. The handler calls finish, which picks onCancelled or
 * onPostExecute before setting FINISHED.
 */
package unnamed;

import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask<Params, Progress, Result> {

	private static final ThreadFactory sThreadFactory = new TaskThreadFactory();
	/**
	 * At most 10 tasks wait here: 5 core threads take the first tasks, the next 10 queue, later
	 * tasks get extra threads up to 128, idle extras end after one second, and further submissions
	 * are rejected.
	 */
	private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(10);

	/**
	 * An {@link Executor} that can be used to execute tasks in parallel.
	 */
	public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, sPoolWorkQueue,
			sThreadFactory);
	/**
	 * Created when the class is initialized, so its callbacks run on the Looper of the thread that
	 * first loads this class.
	 */
	private static final TaskMessageHandler messageHandler = new TaskMessageHandler();
	private static volatile Executor sDefaultExecutor = THREAD_POOL_EXECUTOR;
	private volatile TaskStatus state = TaskStatus.PENDING;

	/**
	 * Set by cancel before the future is cancelled; finish reads it to choose onCancelled over
	 * onPostExecute.
	 */
	private final AtomicBoolean cancelled = new AtomicBoolean();

	/**
	 * Set first thing in TaskWorker.call, so postResultIfNotInvoked posts nothing once call has
	 * started and posted its own result.
	 */
	final AtomicBoolean mTaskInvoked = new AtomicBoolean();

	private final TaskCallable<Params, Result> worker = new TaskWorker<Params, Result>(this);

	private final FutureTask<Result> mFuture = new TaskFuture(this, worker);

	/**
	 * Override this method to perform a computation.
	 * 
	 * @return The result of the computation.
	 */
	protected abstract Result doInBackground(Params... params);

	final void postResultIfNotInvoked(Result result) {
		final boolean wasInvoked = this.mTaskInvoked.get();
		if (!wasInvoked) {
			postResult(result);
		}
	}

	final Result postResult(Result result) {
		Message message = this.messageHandler.obtainMessage(1, new TaskMessage<Result>(this, result));
		message.sendToTarget();
		return result;
	}

	public final TaskStatus getStatus() {
		return this.state;
	}

	protected void onPreExecute() {
	}

	protected void onPostExecute(Result result) {
	}

	protected void onProgressUpdate(Progress... values) {
	}

	protected void onCancelled(Result result) {
		this.onCancelled();
	}

	protected void onCancelled() {
	}

	public final boolean isCancelled() {
		return this.cancelled.get();
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		this.cancelled.set(true);
		return mFuture.cancel(mayInterruptIfRunning);
	}

	public final BackgroundTask<Params, Progress, Result> execute(Params... params) {
		return this.executeOnExecutor(sDefaultExecutor, params);
	}

	public final BackgroundTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
		// A RUNNING or FINISHED task throws, so each instance executes at most once.
		if (this.state != TaskStatus.PENDING) {
			switch (this.state) {
			case RUNNING:
				throw new IllegalStateException("Cannot execute task:" + " the task is already running.");
			case FINISHED:
				throw new IllegalStateException(
						"Cannot execute task:" + " the task has already "
						+ "been executed " + "(a task can be executed only once)");
			}
		}
		this.state = TaskStatus.RUNNING;

		this.onPreExecute();
		// The params are stored before submission so that TaskWorker.call sees them.
		worker.mParams = params;
		exec.execute(mFuture);
		return this;
	}

	/**
	 * Runs on the handler's thread; the state becomes FINISHED only after the callback returns.
	 */
	final void finish(Result result) {
		if (isCancelled()) {
			onCancelled(result);
		} else {
			onPostExecute(result);
		}
		state = TaskStatus.FINISHED;
	}

}
