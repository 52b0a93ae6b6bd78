/*
 * Worker task that opens the SDK connection for a restored session, with a callback that reports
 * the refresh outcome back to the manager.
 */
package unnamed;

import android.content.Context;

class ServiceStarter implements Runnable {

    final AccountManager manager;

    ServiceStarter(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        SdkCallback callback = new ServiceStarterCallback(this);
        Context context = manager.mContext;
        AccountSdk.init(context, callback);
    }
}
