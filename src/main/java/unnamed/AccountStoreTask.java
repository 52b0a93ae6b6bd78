package unnamed;

import android.content.Context;
import android.os.Handler;

import com.qihoo360.accounts.QihooAccount;

/**
 * Stores the account, then posts message 2 with its fG, so onAccountStored runs on the handler
 * thread.
 */
class AccountStoreTask implements Runnable {

    final AccountManager manager;
    final QihooAccount account;

    AccountStoreTask(AccountManager manager, QihooAccount account) {
        this.manager = manager;
        this.account = account;
    }

    @Override
    public void run() {
        Context context = manager.mContext;
        LocalAccountStore.store(context, "your_client_id", "your_sign_key", "your_crypt_key", account);
        Handler handler = manager.handler;
        String qid = account.fG;
        handler.obtainMessage(2, qid).sendToTarget();
    }
}
