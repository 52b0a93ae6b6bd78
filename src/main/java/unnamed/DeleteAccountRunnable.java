/*
 * Removes one QihooAccount from the account store using the same fixed keys used to add it. It
 * then posts UPDATE_LOGOUT with the account's lI, which AccountHandler passes to
 * onLoginIdReceived.
 */
package unnamed;

import com.qihoo360.accounts.QihooAccount;

class DeleteAccountRunnable implements Runnable {

    final AccountManager accountManager;
    final QihooAccount account;

    DeleteAccountRunnable(AccountManager accountManager, QihooAccount account) {
        this.accountManager = accountManager;
        this.account = account;
    }

    @Override
    public void run() {
        final String accountKey = "YOUR_CLIENT_ID";
        final String signKey = "YOUR_SIGN_KEY";
        final String cryptKey = "YOUR_CRYPT_KEY";
        AccountStore.removeAccount(this.accountManager.mContext, accountKey,
                signKey, cryptKey, account);

        // Reads account.lI after removal, so account must be non-null.
        this.accountManager.handler.obtainMessage(AccountManager.UPDATE_LOGOUT, account.lI)
                .sendToTarget();
    }

}
