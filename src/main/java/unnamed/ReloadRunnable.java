package unnamed;

import com.qihoo360.accounts.core.a.SelectAccountActivity;

/**
 * Lists the accounts of the account service again on the SDK's built-in select screen; an earlier
 * selection is dropped.
 */
public class ReloadRunnable implements Runnable {
    final SelectAccountActivity activity;

    public ReloadRunnable(SelectAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SelectAccountActivity.setHasSelection(activity, false);
        SelectAccountActivity.updateConfirmEnabled(activity, false);
        SelectAccountActivity.displayAccounts(activity, SelectAccountActivity.getAccountManager(activity).getAccounts());
    }
}
