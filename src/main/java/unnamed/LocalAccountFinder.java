/*
 * Looks up, on a worker thread, the locally stored account whose qid matches the current user and
 * hands it to the handler as message 1, which drives the logout path.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.qihoo360.accounts.QihooAccount;

class LocalAccountFinder implements Runnable {
    final AccountManager manager;

    LocalAccountFinder(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Context context = manager.mContext;
        QihooAccount[] accounts = LocalAccountStore.findAccounts(context,
                "your_client_id", "your_sign_key", "your_crypt_key");
        // result stays null when the store returns null or no qid matches; message 1 then carries
        // null, and login ends the session without removing any account.
        QihooAccount result = null;
        if (accounts != null) {
            // the first stored account matching the current qid wins
            for (QihooAccount account : accounts) {
                String qid = manager.currentUser.getQid();
                if (account.qid.equals(qid)) {
                    result = account;
                    break;
                }
            }
        }
        Handler handler = manager.handler;
        handler.obtainMessage(1, result).sendToTarget();
    }
}
