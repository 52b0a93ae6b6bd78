/*
 * Ends a user refresh started by ConnectionManager: each callback clears the connecting flag,
 * closes the service client through stopPushClient and reports one outcome to resultListener if it
 * is set.
 */
package unnamed;

final class PushCallbackImpl implements RefreshUserListener {

	@Override
	public void onUserRefreshed(TokenInfo tokenInfo) {
		ConnectionManager.connecting = false;
		ConnectionManager.stopPushClient();
		if (ConnectionManager.resultListener != null) {
			ConnectionManager.resultListener.onSuccess();
		}
	}

	@Override
	public void onFailed(int i, int j, String info) {
		ConnectionManager.connecting = false;
		ConnectionManager.stopPushClient();
		if (ConnectionManager.resultListener != null) {
			ConnectionManager.resultListener.onFailure();
		}
	}

	@Override
	public void onServerMessage(String json) {
		ConnectionManager.connecting = false;
		ConnectionManager.stopPushClient();
		if (ConnectionManager.resultListener != null) {
			ConnectionManager.resultListener.onError();
		}
	}
}
