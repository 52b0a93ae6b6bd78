package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * The handler uses the looper of the thread that builds AccountServiceBinder. Message 1 carries a
 * package name to register.
 */
class OwnerHandler extends Handler {
    final AccountServiceBinder owner;

    OwnerHandler(AccountServiceBinder owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // register client_app to CS after Authed
                String pkg = (String) msg.obj;
                owner.registerClient(pkg);
                break;
        }
    }
}
