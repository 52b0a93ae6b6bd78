/*
 * Callback contract for account operations: start, errors and warnings with codes and messages,
 * and updated token info.
 */
package unnamed;

public interface AccountCallback {
	void onStart();

	void onError(int result, int error, String errorMessage);

	void onWarning(int result, int warning, String warningMessage);

	void onTokenUpdated(TokenInfo tokenInfo);
}
