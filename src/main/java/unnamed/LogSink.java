package unnamed;

import android.content.Context;

import com.qihoo360.accounts.QihooAccount;

/**
 * The host app's own account store, set through AppConfig.setLogSink. The account service copies
 * accounts from it when its own list is empty, mirrors adds and removals into it where canSync
 * allows, and reports accounts attached to or detached from the device.
 */
public interface LogSink {
    /** Accounts the host offers when the account service has none. */
    QihooAccount[] getAccounts(Context context);

    /** The host's stored list, compared before and after an account change. */
    QihooAccount[] loadAccounts(Context context);

    boolean canSync(Context context, QihooAccount account);

    void addAccount(Context context, QihooAccount account);

    void removeAccount(Context context, QihooAccount account);

    void onAccountAttached(Context context, QihooAccount account);

    void onAccountDetached(Context context, QihooAccount account);
}
