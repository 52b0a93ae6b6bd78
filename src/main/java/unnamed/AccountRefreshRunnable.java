/*
 * Starts the connection service with the AccountManager's context and a listener that reaches back
 * to that manager through this runnable.
 */
package unnamed;

class AccountRefreshRunnable implements Runnable {

    final AccountManager accountManager;

    AccountRefreshRunnable(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public void run() {
        ConnectionManager.startService(accountManager.mContext, new AccountRefreshListener(this));
    }

}
