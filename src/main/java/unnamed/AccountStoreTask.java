package unnamed;

import android.content.Context;
import android.os.Handler;

import com.qihoo360.accounts.QihooAccount;

/**
 * Takes the account off the local store on logout, then posts message 2 with its qid, so
 * onAccountStored runs on the handler thread.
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
        LocalAccountStore.removeAccount(context, "your_client_id", "your_sign_key", "your_crypt_key", account);
        Handler handler = manager.handler;
        String qid = account.qid;
        handler.obtainMessage(2, qid).sendToTarget();
    }
}
