package unnamed;

import com.qihoo360.accounts.core.a.SelectAccountActivity;

/**
 * Connection events of the SDK's built-in select screen: once connected it lists the service's
 * accounts; without the service it shows that there is none.
 */
public class SelectAccountListener implements ServiceListener {
    final SelectAccountActivity activity;

    public SelectAccountListener(SelectAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected() {
        SelectAccountActivity.getReloadRunnable(activity).run();
    }

    @Override
    public void onServiceDisconnected() {
        SelectAccountActivity.displayNoAccount(activity);
    }

    @Override
    public void onServiceError(int errorCode) {
        SelectAccountActivity.displayNoAccount(activity);
    }
}
