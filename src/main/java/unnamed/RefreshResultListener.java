/*
 * Receives the outcome of a user refresh: error, failure or success.
 */
package unnamed;

public interface RefreshResultListener {
	public void onError();
	public void onFailure();	
	public void onSuccess();
}
