/*
 * Forwards account-change notifications to the AppConfig.logSink hook as attach and detach events
 * for the changed account. Nothing happens while the manager is unbound or no hook is installed.
 * The changed account is found by matching the reported hash against accounts queried from the
 * bound service, without starting a refresh. When a removal cannot be matched, the hook's view is
 * rebuilt: everything it reports is detached, then every account the service now returns is
 * attached.
 */
package unnamed;

import android.util.Log;

import com.qihoo360.accounts.QihooAccount;

class AccountsChangedListener implements AccountsChangeListener {
	
	final QihooAccountManager manager;
	
	AccountsChangedListener(QihooAccountManager manager) {
		this.manager = manager;
	}

	@Override
	public void onAccountsChanged(int changeType, int hc) {
		if (LogConfig.logDebug) {
			Log.d("ACCOUNT.QihooAccountManager", "[onAccountsChanged] reason=" + changeType);
		}
		
		// 服务未绑定时不处理
		if (!manager.bound) {
			if (LogConfig.logDebug) {
				Log.d("ACCOUNT.QihooAccountManager", "[onAccountsChanged] service not bind, return");
			}
			return;
		} 
		
		if (AppConfig.logSink == null) {
			if (LogConfig.logDebug) {
				Log.d("ACCOUNT.QihooAccountManager", "[onAccountsChanged] Not install ServiceHostCallback, return");
			}
		} else {
			try {
				// Change types 1 and 3 both attach and type 2 detaches; any other value is
				// ignored.
				if (changeType == 1) {
					QihooAccount account = findAccountByHash(hc);
					AppConfig.logSink.onAccountAttached(manager.mContext, account);
				} else if (changeType == 2) {
					QihooAccount account = findAccountByHash(hc);
					// When no current account matches the hash, a full resync takes the place of a
					// single detach.
					if (account == null) {
						updateAllAccounts();
					} else {
						AppConfig.logSink.onAccountDetached(manager.mContext, account);
					}
				} else if (changeType == 3) {
					QihooAccount account = findAccountByHash(hc);
					AppConfig.logSink.onAccountAttached(manager.mContext, account);
				}
			} catch (Exception e) {
				if (LogConfig.logError) {
					Log.e("ACCOUNT.QihooAccountManager", e.getMessage(), e);
				}
			}
		}
	}

	@Override
	public void onSyncDelay(long timestampMs) {}

	private QihooAccount findAccountByHash(int hc) {
		// Passing false keeps queryAccounts from starting a per-account refresh on every
		// notification; with no bound service it returns null, so the lookup returns null.
		QihooAccount[] accs = manager.queryAccounts(false);
		if (accs != null) {
			for (int i = 0; i < accs.length; i++) {
				if (accs[i].hashCode() == hc) {
					return accs[i];
				}
			}
		} else {
			return null;
		}
		return null;
	}

	private void updateAllAccounts() {
		if (AppConfig.logSink == null) {
			if (LogConfig.logDebug) {
				Log.d("ACCOUNT.QihooAccountManager", "[onAccountsChanged|updateAllAccounts] Not install ServiceHostCallback, return");
			}
			return;
		}
		
		// The hook's own stored list is detached first and the service's current list is attached
		// second, so an account present in both ends up attached.
		QihooAccount[] accArrayBeforeChanged = AppConfig.logSink.loadAccounts(manager.mContext);
		if (accArrayBeforeChanged != null && accArrayBeforeChanged.length > 0) {
			for (int j = 0; j < accArrayBeforeChanged.length; j++) {
				AppConfig.logSink.onAccountDetached(manager.mContext, accArrayBeforeChanged[j]);
			}
		}
		
		QihooAccount[] accArrayafterChanged = manager.queryAccounts(false);
		if (accArrayafterChanged != null && accArrayafterChanged.length > 0) {
			for (int i = 0; i < accArrayafterChanged.length; i++) {
				AppConfig.logSink.onAccountAttached(manager.mContext, accArrayafterChanged[i]);
			}
		}
	}
}
