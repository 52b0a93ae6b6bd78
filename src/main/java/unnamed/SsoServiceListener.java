/*
 * Receives the account service's connection callbacks and records them in its SsoManager's package
 * fields. connected is set on connect and cleared on error or disconnect, and each disconnect
 * spends one retry before asking the client to reconnect.
 */
package unnamed;

import android.util.Log;

/*package*/ class SsoServiceListener implements ServiceListener {

	final SsoManager manager;
	
	SsoServiceListener(SsoManager manager) {
		this.manager = manager;
	}

	@Override
	public void onServiceError(int errorCode) {
        // 连接sso服务失败
        if (SsoManager.DEBUG) Log.d(SsoManager.TAG, "onServiceError, code:" + errorCode);

		manager.connected = false;
        String errorText = "连接sso服务失败: " + errorCode;
        if (SsoManager.DEBUG) Log.d(SsoManager.TAG, errorText);
	}

	@Override
	public void onServiceDisconnected() {
        // sso服务断开
        if (SsoManager.DEBUG) Log.d(SsoManager.TAG, "onServiceDisconnected");
        
        manager.connected = false;
        String disconnectedText = "SSO服务已断开";
		
        manager.retryCount--;
		// retryCount starts at 3: disconnects leave 2, 1 and 0 and each reconnects; the fourth
		// leaves -1 and stops. No shown code restores it on connect.
		if (manager.retryCount >= 0) {
            disconnectedText += " ... 重新尝试连接";

            // The client may already be null after SsoManager.stop.
            if (manager.ssoClient != null) {
            	manager.ssoClient.reconnect();
            }
		}
    	
        if (SsoManager.DEBUG) Log.d(SsoManager.TAG, disconnectedText);
	}

	@Override
	public void onServiceConnected() {
        // sso服务连接成功
		manager.connected = true;
        
        if (SsoManager.DEBUG) Log.d(SsoManager.TAG, "onServiceConnected!!");
	}

}
