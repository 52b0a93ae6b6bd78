/*
 * Brings worker results back onto the manager's handler thread: 1 carries a matched stored account
 * or null, 2 a removed account's qid, 3 an SDK logout and 4 a saved account. Any other code is
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.accounts.QihooAccount;

class LoginHandler extends Handler{
    final AccountManager manager;

    LoginHandler(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 1:
                QihooAccount account = (QihooAccount) message.obj;
                manager.onAccountSelected(account);
                break;
            case 2:
                String qid = (String) message.obj;
                manager.onAccountStored(qid);
                break;
            case 3:
                manager.logout();
                break;
            case 4:
                manager.onAccountSaved();
        }
    }
}
