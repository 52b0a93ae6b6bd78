/*
 * Adds one QihooAccount to the account store under fixed client, sign and crypt keys, then posts
 * UPDATE_SYNC so onSyncComplete runs on the handler's thread.
 */
package unnamed;

import com.qihoo360.accounts.QihooAccount;

class AddAccountRunnable implements Runnable {

    final AccountManager accountManager;
    final QihooAccount account;

    AddAccountRunnable(AccountManager accountManager, QihooAccount account) {
        this.accountManager = accountManager;
        this.account = account;
    }

    @Override
    public void run() {
        final String accountKey = "YOUR_CLIENT_ID";
        final String signKey = "YOUR_SIGN_KEY";
        final String cryptKey = "YOUR_CRYPT_KEY";
        AccountStore.addAccount(accountManager.mContext, accountKey,
                signKey, cryptKey, account);

        // Posted only after addAccount returns, so the sync handler runs after the store call.
        accountManager.handler.obtainMessage(AccountManager.UPDATE_SYNC).sendToTarget();
    }

}
