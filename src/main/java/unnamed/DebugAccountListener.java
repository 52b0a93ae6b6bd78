package unnamed;

import com.qihoo360.accounts.core.a.DebugAddAccountActivity;

/**
 * Connection events of the SDK's debug account screen: a lost service is bound again while
 * restarts are left.
 */
public class DebugAccountListener implements ServiceListener {
    final DebugAddAccountActivity activity;

    public DebugAccountListener(DebugAddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected() {
        DebugAddAccountActivity.setAmReady(activity, true);
    }

    @Override
    public void onServiceDisconnected() {
        DebugAddAccountActivity.setAmReady(activity, false);
        if (DebugAddAccountActivity.decrementAmRestart(activity) > 0) {
            DebugAddAccountActivity.getAccountManager(activity).reconnect();
        }
    }

    @Override
    public void onServiceError(int errorCode) {
        DebugAddAccountActivity.setAmReady(activity, false);
    }
}
