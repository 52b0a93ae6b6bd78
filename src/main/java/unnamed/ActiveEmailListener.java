/*
 * Listener told when an activation email was sent or failed.
 */
package unnamed;

public interface ActiveEmailListener {
	void onSent();

	void onError(int errorType, int errorCode, String errorMessage);
}
