/*
 * Reacts to account service events: a connect starts the user refresh through ConnectionManager,
 * and a disconnect reconnects until the shared retry count runs out.
 */
package unnamed;

final class ConnectionListener implements ServiceListener {
	
	@Override
	public void onServiceError(int errorCode) {
		String errmsg = "服务错误: " + errorCode;
	}

	@Override
	public void onServiceDisconnected() {
		// reconnect only while retries remain
		ConnectionManager.retryCount--;
		// Decrementing before the check means the starting count of 3 gives reconnects at 2, 1 and
		// 0, and none from the fourth disconnect on.
		if (ConnectionManager.retryCount >= 0) {
			new StringBuilder().append("服务已断开").append(" ... 重新尝试连接").toString();
			ConnectionManager.serviceClient.reconnect();
		}
	}

	@Override
	public void onServiceConnected() {
		ConnectionManager.connectWithAccount();
	}
}
