package unnamed;

/**
 * 异步请求结果处理与计算，与{@link ExpertTaskListener}和{@link StatusTaskStarter}配合使用。
 * 启动异步任务时需要传入此接口的实现。
 * 
 */
public interface TaskCallback {
	/**
	 * 输出异步结果
	 */
	void onResult(BusinessResult businessResult);

	/**
	 * 异步任务处理主体
	 * 
	 * @return 异步业务结果
	 * @see #onResult
	 */

	BusinessResult compute();
}
