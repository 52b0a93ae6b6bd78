package unnamed;

import com.qihoo360.accounts.QihooAccount;

/**
 * Result of refreshing one stored account: the refreshed cookies and profile replace the stored
 * copy; a server message (errno 1042, the login is no longer valid) removes it, as it logs the
 * app's own user out. Other failures leave it as it is.
 */
class AccountRefreshCallback implements RefreshUserListener {
	final QihooAccountManager manager;
	final QihooAccount account;

	AccountRefreshCallback(QihooAccountManager manager, QihooAccount account) {
		this.manager = manager;
		this.account = account;
	}

	@Override
	public void onUserRefreshed(TokenInfo tokenInfo) {
		manager.attachAccount(tokenInfo.toQihooAccount());
	}

	@Override
	public void onServerMessage(String errMessage) {
		manager.removeAccount(account);
	}

	@Override
	public void onFailed(int errorType, int errorNo, String errorMessage) {
	}
}
