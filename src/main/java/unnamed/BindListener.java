package unnamed;

/**
 * Told by BindManager when a query of the bound PC ends; on success the PC's state is in
 * AppContextHolder.appData.cloudCache.
 */
public interface BindListener {
	void onBindResult(BusinessResult result);
}
