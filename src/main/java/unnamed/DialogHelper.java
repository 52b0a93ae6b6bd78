package unnamed;

import android.content.Context;

import com.qihoo360.accounts.QihooAccount;

/**
 * The host callback AppConfig.init installs when the host app has no account store of its own:
 * it offers no accounts, lets no change sync into the host and ignores attach/detach notices.
 */
class DialogHelper implements LogSink {
    @Override
    public QihooAccount[] getAccounts(Context context) {
        return new QihooAccount[0];
    }

    @Override
    public QihooAccount[] loadAccounts(Context context) {
        return new QihooAccount[0];
    }

    @Override
    public boolean canSync(Context context, QihooAccount account) {
        return false;
    }

    @Override
    public void addAccount(Context context, QihooAccount account) {
    }

    @Override
    public void removeAccount(Context context, QihooAccount account) {
    }

    @Override
    public void onAccountAttached(Context context, QihooAccount account) {
    }

    @Override
    public void onAccountDetached(Context context, QihooAccount account) {
    }
}
