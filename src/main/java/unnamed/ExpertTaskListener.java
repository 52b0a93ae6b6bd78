package unnamed;

/**
 * 异步请求业务时启动BackgroundTask时使用的listener。
 */
public abstract class ExpertTaskListener implements TaskCallback {

	/**
	 * 输出异步结果
	 */
	@Override
	public abstract void onResult(BusinessResult businessResult);

	/**
	 * 异步任务处理主体
	 *
	 * @return 异步业务结果
	 */

	@Override
	public abstract BusinessResult compute();

	/**
	 * 异步处理取消
	 */
	public abstract void onCancelled();
}
