/*
 * Maps refresh outcomes onto the manager: a server logout posts message 3, which runs logout;
 * success starts the profile sync; cancel does nothing.
 */
package unnamed;

import android.os.Handler;

class ServiceStarterCallback implements SdkCallback {
    final ServiceStarter starter;

    ServiceStarterCallback(ServiceStarter starter) {
        this.starter = starter;
    }

    @Override
    public void onLogout() {
        Handler handler = starter.manager.handler;
        handler.obtainMessage(3).sendToTarget();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSuccess() {
        starter.manager.syncUserInfo();
    }
}
