/*
 * Starts a new ExpertTaskRunner on the default executor for each listener; a null listener starts
 * nothing and returns null.
 */
package unnamed;

public class ExpertTaskStarter {
	private BackgroundTask<Void, Void, BusinessResult> startTask(ExpertTaskListener listener) {
		return new ExpertTaskRunner(this, listener).execute();
	}

	/**
	 * 启动指定的Task
	 */
	public BackgroundTask<Void, Void, BusinessResult> launchTask(ExpertTaskListener listener) {
		if (listener == null) {
			return null;
		}
		return startTask(listener);
	}

}
