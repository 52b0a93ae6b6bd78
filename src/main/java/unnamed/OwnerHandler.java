package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * The handler uses the looper of the thread that builds AccountService2. Message 1 carries a
 * package name to register.
 */
class OwnerHandler extends Handler {
    final AccountService2 owner;

    OwnerHandler(AccountService2 owner) {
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
