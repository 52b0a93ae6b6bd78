/*
 * Runs a subclass's doInBackground on a shared thread pool and hands the result to a main-thread
 * handler, in the style of the platform AsyncTask. executeOnExecutor moves a task from PENDING to
 * RUNNING, calls onPreExecute on the caller's thread, stores the parameters in the worker and
 * submits the wrapping FutureTask. finish later calls onCancelled or onPostExecute and marks the
 * task FINISHED, so each instance can run once. Helper classes reach the private result and state
 * members through the public static entry points.
 */
package com.qihoo360.pe.task;

import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.TaskThreadFactory;
import unnamed.WorkerTask;
import unnamed.TaskFutureTask;
import unnamed.AsyncTaskResult;
import unnamed.InternalHandler;
import unnamed.TaskWorkerCallable;

/**
 * 实现多线程的AsyncTask
 *
 */
public abstract class ParallelAsyncTask {

    /**
     * 任务状态枚举类
     */
    public enum Status {
        /**
         * 准备执行
         */
        PENDING,
        /**
         * 执行中状态
         */
        RUNNING,
        /**
         * 执行完毕状态
         */
        FINISHED
    }

    private final static ThreadFactory sThreadFactory = new TaskThreadFactory();
    /**
     * The pool keeps 5 core threads, queues up to 10 more tasks, and only then adds threads up to
     * 128. With 20 long tasks submitted, 5 run on core threads, 10 wait and 5 more threads start;
     * submissions past 138 pending tasks are rejected by the executor's default policy.
     */
    private final static BlockingQueue sPoolWorkQueue = new LinkedBlockingQueue(10);

    /**
     *核心线程池
     */
    public final static Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);

    private static final int MESSAGE_POST_RESULT = 0x1;

    private static final InternalHandler sHandler = new InternalHandler();

    private static volatile Executor sDefaultExecutor = THREAD_POOL_EXECUTOR;

    /**
     * 任务状态标志位
     */
    private volatile Status mStatus = Status.PENDING;

    private final AtomicBoolean mCancelled = new AtomicBoolean();
    private final AtomicBoolean mTaskInvoked = new AtomicBoolean();

    /**
     * 保存执行参数的后台工作对象
     */
    private final TaskWorkerCallable mWorker = new WorkerTask(this);

    /**
     * 包装工作对象的FutureTask
     */
    private final FutureTask mFuture = new TaskFutureTask(this, mWorker);

    // 供外部工作类访问私有成员的静态入口
    public static Object deliverResult(ParallelAsyncTask task, Object result) {
        return task.postResult(result);
    }

    public static AtomicBoolean getTaskInvoked(ParallelAsyncTask task) {
        return task.mTaskInvoked;
    }

    public static void deliverResultIfNotInvoked(ParallelAsyncTask task, Object result) {
        task.postResultIfNotInvoked(result);
    }

    public static void finishTask(ParallelAsyncTask task, Object result) {
        task.finish(result);
    }

    private void finish(Object result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        // FINISHED is set only after the callback returns, so getStatus still reports RUNNING
        // inside onPostExecute or onCancelled.
        mStatus = Status.FINISHED;
    }

    protected void onPreExecute() {
    }

    /**
     * 执行后台操作
     *
     * @param params 参数
     * @return 执行结果
     */
    public abstract Object doInBackground(Object... params);

    public void onPostExecute(Object result) {
    }

    public void onProgressUpdate(Object... values) {
    }

    protected void onCancelled(Object result) {
        onCancelled();
    }

    protected void onCancelled() {
    }

    /**
     * 判断是否取消的接口
     */
    public final boolean isCancelled() {
        return mCancelled.get();
    }

    /**
     * 取消任务
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set before the future is cancelled so that finish takes the onCancelled path
        // even if the work has already returned; the return value is false when the future had
        // already completed or been cancelled.
        mCancelled.set(true);
        return mFuture.cancel(mayInterruptIfRunning);
    }

    /**
     * 执行任务
     */
    public final ParallelAsyncTask execute(Object... params) {
        return executeOnExecutor(sDefaultExecutor, params);
    }

    /**
     * 在指定线程池执行任务
     */
    public final ParallelAsyncTask executeOnExecutor(Executor exec,
                                                     Object... params) {
        if (mStatus != Status.PENDING) {
            switch (mStatus) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
                default:
                    break;
            }
        }
        // Status becomes RUNNING before onPreExecute and before the parameters are stored, so any
        // second call throws instead of submitting again.
        mStatus = Status.RUNNING;
        onPreExecute();
        mWorker.mParams = params;
        exec.execute(mFuture);
        return this;
    }

    /**
     * 返回状态
     */
    public final Status getStatus() {
        return mStatus;
    }

    private Object postResult(Object result) {
        Message message = sHandler.obtainMessage(MESSAGE_POST_RESULT,
                new AsyncTaskResult(this, result));
        message.sendToTarget();
        // The result is returned unchanged so a caller can post it and return it in one step.
        return result;
    }

    private void postResultIfNotInvoked(Object result) {
        // Posts only while the invoked flag, which helpers reach through getTaskInvoked, is still
        // false.
        if (!mTaskInvoked.get()) {
            postResult(result);
        }
    }

}
