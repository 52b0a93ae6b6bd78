/*
 * Handles the outcome of authenticating the verified server packages. On success, every verified
 * package whose result lacks the authorizing flag is persisted with ServiceStore.save; the
 * manager's constructor fills its blacklist with ServiceStore.load. Errors are only logged.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class AuthCallback implements CSAuthListener {
	
	final QihooAccountManager manager;
	
	AuthCallback(QihooAccountManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(List<CSAuthItem> results) {
		// A null result list saves nothing.
		if (results == null) {
			return;
		}
		
		ArrayList<ServiceRecord<ServiceDesc>> cmps = manager.filterUnauthorized(manager.verifiedPackages, results);
		ServiceStore.save(manager.mContext, cmps);
	}

	@Override
	public void onError(int category, int rc, String detail) {
		if (LogConfig.logError) {
			Log.e("ACCOUNT.QihooAccountManager", "[onAuthFailed] errorType:" + category + " errorCode:" + rc
					+ " errorMessage:" + detail);
		}
	}
}
