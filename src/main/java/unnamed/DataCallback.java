package unnamed;

/**
 * 网络异步返回的结果接口
 */
public interface DataCallback<T> {
	/**
	 * 异步请求成功的回调
	 *
	 * @param data
	 * 		成功得到的数据
	 */
	void onSuccess(T data);

	/**
	 * 异步请求出错的回调
	 *
	 * @param e
	 * 		错误的原因
	 */
	void onError(ErrorBase e);

	/**
	 * 异步请求之前，预先加载缓存结果的回调
	 *
	 * @param data
	 * 		缓存的结果数据
	 */
	void onCached(T data);
}
