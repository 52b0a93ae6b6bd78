package unnamed;

import android.content.Context;
import android.os.Handler;

import com.qihoo360.accounts.QihooAccount;

/**
 * Stores the account that just signed in, then posts message 4, which reaches
 * onAccountSaved on the handler thread.
 */
class AccountRemoveTask implements Runnable {
    final AccountManager manager;
    final QihooAccount account;

    AccountRemoveTask(AccountManager manager, QihooAccount account) {
        this.manager = manager;
        this.account = account;
    }

    @Override
    public void run() {
        Context context = manager.mContext;
        LocalAccountStore.store(context, "your_client_id", "your_sign_key", "your_crypt_key", account);
        Handler handler = manager.handler;
        handler.obtainMessage(4).sendToTarget();
    }
}
