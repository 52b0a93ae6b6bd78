/*
 * Callback for the service started by AccountRefreshRunnable: success fetches the user token
 * asynchronously, error posts EXPIRED so the handler logs out, and failure does nothing.
 */
package unnamed;

class AccountRefreshListener implements RefreshResultListener {

    final AccountRefreshRunnable runnable;

    AccountRefreshListener(AccountRefreshRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess() {
        this.runnable.accountManager.fetchUserTokenAsync();
    }

    @Override
    public void onError() {
        runnable.accountManager.handler.obtainMessage(AccountManager.EXPIRED).sendToTarget();
    }

}
