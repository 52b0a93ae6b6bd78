/*
 * Looks in the account store for the account whose lI equals the current qid and posts it as
 * UPDATE_LOGIN. The first match wins. If the store returns null or nothing matches, null is
 * posted, so handleLoginAccount receives null in that case.
 */
package unnamed;

import com.qihoo360.accounts.QihooAccount;

class FindLocalAccountRunnable implements Runnable {

    final AccountManager accountManager;

    FindLocalAccountRunnable(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public void run() {
        final QihooAccount[] accounts = AccountStore.getAccounts(this.accountManager.mContext, "YOUR_CLIENT_ID", "YOUR_SIGN_KEY", "YOUR_CRYPT_KEY");
        QihooAccount account = null;
        if (accounts != null) {
            for (QihooAccount candidate : accounts) {
                // candidate.lI is the receiver, so a null qid simply matches nothing.
                if (candidate.lI.equals(this.accountManager.accountInfo.getQid())) {
                    account = candidate;
                    break;
                }
            }
        }
        this.accountManager.handler.obtainMessage(AccountManager.UPDATE_LOGIN, account).sendToTarget();
    }

}
