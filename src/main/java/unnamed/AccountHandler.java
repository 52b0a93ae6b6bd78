/*
 * Turns the account messages posted to this handler into AccountManager calls on the handler's
 * thread, and the type of msg.obj depends on msg.what.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.accounts.QihooAccount;

class AccountHandler extends Handler {

    final AccountManager accountManager;

    AccountHandler(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case AccountManager.UPDATE_LOGIN:
            // Carries the QihooAccount found by FindLocalAccountRunnable, or null when none
            // matched.
            QihooAccount account = (QihooAccount) msg.obj;
            this.accountManager.handleLoginAccount(account);
            break;
        case AccountManager.UPDATE_LOGOUT:
            // Carries the removed account's lI, as posted by DeleteAccountRunnable.
            String userId = (String) msg.obj;
            this.accountManager.onLoginIdReceived(userId);
            break;
        case AccountManager.EXPIRED:
            this.accountManager.logout();
            break;
        case AccountManager.UPDATE_SYNC:
            this.accountManager.onSyncComplete();
            break;
        }
    }

}
