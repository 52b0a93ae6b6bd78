/*
 * Keeps the in-memory list of account records, each tied to a set of package names, and mirrors
 * changes to JsonStore and to a broadcast. The constructor loads the stored list and, when it is
 * empty, seeds it from AppConfig.logSink under this app's own package. Public methods are
 * synchronized and find records by JsonAccount.equals against a QihooAccount, scanning from the
 * end. After a change they call saveAccounts and then broadcastChange with a reason code and the
 * account's hashCode. Removing an account, and re-adding an existing one, also push the change to
 * logSink when canSync allows.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qihoo360.accounts.QihooAccount;

import java.util.ArrayList;

public class AccountsModel {
    /**
     * insertAccount skips duplicates, so no two records equal the same account.
     */
    private final ArrayList<JsonAccount> accountList = new ArrayList<JsonAccount>();
    private final Context mContext;

    public AccountsModel(Context context) {
        this.mContext = context;
        JsonStore.load(this.mContext, accountList);
        if (accountList.size() <= 0) {// sync from host
            if (LogConfig.LOG_DEBUG) {
                Log.d("ACCOUNT.AccountsModel", "no accounts, try from host");
            }

            QihooAccount[] hostActs = null;
            // Any Throwable from the host lookup is logged, so a host failure leaves the list
            // empty instead of failing construction.
            try {
                if (AppConfig.logSink != null) {

                    if (LogConfig.LOG_DEBUG) {
                        Log.d("ACCOUNT.AccountsModel", "loading accounts from host");
                    }
                    hostActs = AppConfig.logSink.getAccounts(mContext);

                    if (LogConfig.LOG_DEBUG) {
                        Log.d("ACCOUNT.AccountsModel", "found accounts: "
                                + (hostActs == null ? -1 : hostActs.length));
                    }
                }
            } catch (Throwable t) {
                if (LogConfig.LOG_ERROR) {
                    Log.e("ACCOUNT.AccountsModel", t.getMessage(), t);
                }
            }
            if (hostActs != null && hostActs.length > 0) {
                String pkg = mContext.getPackageName();
                for (int i = 0; i < hostActs.length; ++i) {
                    // Host accounts are attached to this app's own package.
                    insertAccount(hostActs[i], pkg);
                }
                saveAccounts();
            }
        }
    }

    /**
     * ret keeps the index order of accountList. With no records it is an empty array.
     */
    public synchronized QihooAccount[] getAccounts(String pkg) {
        int count = accountList.size();
        QihooAccount[] ret = new QihooAccount[count];
        for (int i = count - 1; i >= 0; --i) {
            JsonAccount row = accountList.get(i);
            QihooAccount item = new QihooAccount(row.getAccount());
            item.attached = row.hasPackage(pkg);
            ret[i] = item;
        }
        return ret;
    }

    /**
     * Returns true for any non-null act. The broadcast reason is 1 for a new record and 3 for an
     * updated one, and only the update path calls addToHost.
     */
    public synchronized boolean addAccount(QihooAccount act, String pkg) {
        boolean rn = false;

        if (act != null) {
            if (!containsAccount(act)) {
                insertAccount(act, pkg);
                rn = true;
            } else {
                updateAccount(act, pkg);
                addToHost(act);
            }
            saveAccounts();
            broadcastChange(rn ? 1 : 3, act.hashCode());
            rn = true;
        }
        return rn;
    }

    /**
     * Does nothing and returns false unless act is present with pkg. Reason 2 is sent when
     * detaching emptied and removed the record, and 3 when other packages remain. For example,
     * with packages {a, b}, detaching a sends 3, and detaching b next removes the record and sends
     * 2.
     */
    public synchronized boolean detachPackage(QihooAccount act, String pkg) {
        boolean rn = false;

        if (act != null) {
            if (hasPackage(act, pkg)) {
                int BEFORE = accountList.size();
                removePackageRecord(act, pkg);
                if (accountList.size() != BEFORE) {
                    rn = true;
                }
                saveAccounts();
                broadcastChange(rn ? 2 : 3, act.hashCode());
                rn = true;
            }
        }
        return rn;
    }

    /**
     * Strips pkg from every record and drops any record left with no packages. It saves when pkg
     * was found anywhere, and broadcasts reason 2 with hash 0 only if some record was dropped.
     */
    public synchronized boolean removePackage(String pkg) {
        boolean rn = false;

        int BEFORE = accountList.size();
        boolean modified = removePackageEverywhere(pkg);
        boolean listChanged = accountList.size() != BEFORE;

        if (modified) {
            saveAccounts();
            if (listChanged) {
                broadcastChange(2, 0);
            }
            rn = true;
        }
        return rn;
    }

    /**
     * Returns true only when a record was removed. The host copy is removed after the local save.
     */
    public synchronized boolean removeAccount(QihooAccount acct) {
        boolean rn = false;
        if (acct != null) {
            if (containsAccount(acct)) {
                if (removeAccountRecord(acct)) {
                    saveAccounts();
                    removeFromHost(acct);
                    broadcastChange(2, acct.hashCode());
                    rn = true;
                }
            }
        }
        return rn;
    }

    /**
     * An account with no record is ignored: nothing is saved or broadcast.
     */
    public synchronized void setUserData(QihooAccount acct, String key, String value) {
        if (acct != null) {
            JsonAccount row = findRecord(acct);
            if (row != null) {
                row.putUserData(key, value);
                saveAccounts();
                broadcastChange(4, acct.hashCode());
            }
        }
    }

    public synchronized String getUserData(QihooAccount acct, String key) {
        String ret = null;
        if (acct != null) {
            JsonAccount row = findRecord(acct);
            if (row != null) {
                ret = row.getUserData(key);
            }
        }
        return ret;
    }

    private final boolean containsAccount(QihooAccount act) {
        for (int i = accountList.size() - 1; i >= 0; --i) {
            JsonAccount row = accountList.get(i);
            if (row.equals(act)) {
                return true;
            }
        }
        return false;
    }

    private final boolean hasPackage(QihooAccount act, String pkg) {
        for (int i = accountList.size() - 1; i >= 0; --i) {
            JsonAccount row = accountList.get(i);
            if (row.equals(act) && row.hasPackage(pkg)) {
                return true;
            }
        }
        return false;
    }

    private final JsonAccount findRecord(QihooAccount act) {
        for (int i = accountList.size() - 1; i >= 0; --i) {
            JsonAccount row = accountList.get(i);
            if (row.equals(act)) {
                return row;
            }
        }
        return null;
    }

    /**
     * A duplicate is skipped silently, which keeps the constructor's host import from adding an
     * account twice.
     */
    private final void insertAccount(QihooAccount act, String pkg) {
        for (int i = accountList.size() - 1; i >= 0; --i) {
            JsonAccount row = accountList.get(i);
            if (row.equals(act)) {
                return;
            }
        }
        JsonAccount item = new JsonAccount(act, pkg);
        accountList.add(item);
    }

    private final boolean updateAccount(QihooAccount act, String pkg) {
        for (int i = accountList.size() - 1; i >= 0; --i) {
            JsonAccount row = accountList.get(i);
            if (row.equals(act)) {
                row.setAccount(act);
                row.addPackage(pkg);
                return true;
            }
        }
        return false;
    }

    private final boolean removeAccountRecord(QihooAccount act) {
        for (int i = accountList.size() - 1; i >= 0; --i) {
            JsonAccount row = accountList.get(i);
            if (row.equals(act)) {
                accountList.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Changes only the first match from the end, and removes that record once its package count
     * reaches zero.
     */
    private final boolean removePackageRecord(QihooAccount act, String pkg) {
        for (int i = accountList.size() - 1; i >= 0; --i) {
            JsonAccount row = accountList.get(i);
            if (row.equals(act)) {
                row.removePackage(pkg);
                if (row.getPackageCount() <= 0) {
                    accountList.remove(i);
                }
                return true;
            }
        }
        return false;
    }

    private final boolean removePackageEverywhere(String pkg) {
        boolean rn = false;
        for (int i = accountList.size() - 1; i >= 0; --i) {
            JsonAccount row = accountList.get(i);
            if (row.removePackage(pkg)) {
                rn = true;
            }
            if (row.getPackageCount() <= 0) {
                accountList.remove(i);
            }
        }
        return rn;
    }

    private final void saveAccounts() {
        JsonStore.save(mContext, accountList);
    }

    private final void broadcastChange(int reason, int actHash) {
        Intent i = new Intent("com.qihoo360.accounts.action.ACCOUNTS_UPDATED");
        i.putExtra("reason", reason);
        i.putExtra("key_accounts_changed_account", actHash);
        mContext.sendBroadcast(i);
    }

    private void removeFromHost(QihooAccount act) {
        if (AppConfig.logSink != null && AppConfig.logSink.canSync(mContext, act)) {
            AppConfig.logSink.removeAccount(mContext, act);
        }
    }

    private void addToHost(QihooAccount act) {
        if (AppConfig.logSink != null && AppConfig.logSink.canSync(mContext, act)) {
            AppConfig.logSink.addAccount(mContext, act);
        }
    }
}
