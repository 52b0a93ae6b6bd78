/*
 * Extends the account callback with a created/not-created state change and a cancel notice.
 */
package unnamed;

public interface AccountStateCallback extends AccountCallback {
	void onStateChanged(boolean created);

	void onCancel();
}
