package unnamed;

/**
 * Outcome of a push refresh. A server message arrives here as onError.
 */
public interface ResultListener2 {
	public void onError();
	public void onFailure();	
	public void onSuccess();
}
