/*
 * Wraps a TaskCallback in a new StatusTask and executes it once with a single empty string, which
 * StatusTask ignores. A null callback starts nothing and returns null, and each call starts a
 * fresh task.
 */
package unnamed;

public class StatusTaskStarter {

	/**
	 * 启动异步任务
	 * 
	 * @param callback
	 *            指定了如何计算结果和如何处理结果的回调
	 * @return 已启动的BackgroundTask
	 */
	private BackgroundTask<String, String, BusinessResult> startTask(TaskCallback callback) {
		BackgroundTask<String, String, BusinessResult> mStatusTask = new StatusTask(this, callback);
		mStatusTask.execute(new String[] { ""});
		return mStatusTask;
	}

	/**
	 * 启动指定的Task
	 */
	public BackgroundTask<String, String, BusinessResult> executeTask(TaskCallback callback) {
		if (callback == null) {
			return null;
		}
		return startTask(callback);
	}
}
