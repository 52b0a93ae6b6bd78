package unnamed;

import com.qihoo360.accounts.core.a.AddAccountActivity;

/**
 * Connection events of the built-in account screen's account manager. A lost service is bound
 * again up to mAmRestart times before the screen is told.
 */
public class AccountManagerListener implements ServiceListener {
    final AddAccountActivity activity;

    public AccountManagerListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected() {
        activity.mAmReady = true;
        activity.handleAmConnected();
    }

    @Override
    public void onServiceDisconnected() {
        activity.mAmReady = false;
        if (activity.mAmRestart-- > 0) {
            activity.mAm.reconnect();
        } else {
            activity.handleAmDisconnected(true);
        }
    }

    @Override
    public void onServiceError(int errorCode) {
        activity.mAmReady = false;
        activity.handleAmDisconnected(false);
    }
}
