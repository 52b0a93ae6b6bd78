/*
 * Turns the result of the bound service's authorizeClient call into main-looper messages. An error
 * posts 23, which reports error code 20013 to the listener; a result posts 24, which reports the
 * connection as established.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

class AuthClientCallback implements ResultCallback {
	
	final QihooAccountManager manager;
	
	AuthClientCallback(QihooAccountManager manager) {
		this.manager = manager;
	}

	@Override
	public void onError(int category, int rc, String detail) {
		if (LogConfig.logError) {
			Log.e("ACCOUNT.QihooAccountManager", "auth error: cat=" + category + " rc=" + rc + " detail=" + detail);
		}
		manager.mainHandler.obtainMessage(23).sendToTarget();
	}

	@Override
	public void onResult(Bundle bundle) {
		if (LogConfig.logDebug) {
			Log.d("ACCOUNT.QihooAccountManager", "auth ok: detail=" + bundle);
		}
		manager.mainHandler.obtainMessage(24).sendToTarget();
	}

}
