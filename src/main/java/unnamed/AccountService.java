/*
 * Runs the account service's lifecycle for an Android component. onCreate builds the data model,
 * the binder and a package tracker, unless a disabled marker file exists; onDestroy tears them
 * down. onBind hands out the binder only to intents that carry a protocol version of at least 1.
 * Package events travel from the tracker through the forwarder back into dispatchEvent, which
 * prunes the model. mInitialized stops a double start or stop, and any bind while host was never
 * built returns null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.File;

public class AccountService {
    private final Context mContext;
    private boolean mInitialized;
    private AccountsModel channel;
    private AccountServiceBinder host;
    /**
     * Built when the object is constructed, so the tracker below already holds a callback that
     * leads back into this object's dispatchEvent.
     */
    private final EventListener listener = new EventForwarder(this);
    private final ServiceTracker tracker = new ServiceTracker(
            listener);

    public AccountService(Context base) {
        mContext = base;
    }

    public void onCreate() {
        if (LogConfig.enableDebug) {
            Log.d("ACCOUNT.AccountServiceImplement",
                    mContext.getPackageName() + ": onCreate");
        }

        final File disabledFile = ServiceFiles.getDisabledFile(mContext);
        // A null disabled file counts as enabled. The flag keeps a repeated onCreate from building
        // a second model, a second binder and a second tracker registration.
        if ((disabledFile == null || !disabledFile.exists()) && !mInitialized) {
            mInitialized = true;
            startServices();
        }
    }

    public void onDestroy() {
        if (LogConfig.enableDebug) {
            Log.d("ACCOUNT.AccountServiceImplement",
                    mContext.getPackageName() + ": onDestroy");
        }
        // Only undoes what onCreate actually started, so a destroy after a disabled or missing
        // create never touches the null host.
        if (mInitialized) {
            mInitialized = false;
            stopServices();
        }
    }

    public IBinder onBind(final Intent intent) {
        if (intent == null) {
            return null;
        }

        final File disabledFile = ServiceFiles.getDisabledFile(mContext);
        if (disabledFile != null && disabledFile.exists()) {
            if (LogConfig.enableError) {
                Log.e("ACCOUNT.AccountServiceImplement",
                        "can't bind, service has disabled");
            }
            return null;
        }

        // A missing extra reads as 0 and is refused. For example, sdk_version=1 gets the binder,
        // while 0 or an absent extra returns null.
        final int proto = intent.getIntExtra("sdk_version", 0);
        if (proto < 1) {
            if (LogConfig.enableError) {
                Log.e("ACCOUNT.AccountServiceImplement",
                        "can't bind, request ver=" + proto + " to low");
            }
            return null;
        }

        return host;
    }

    private final void startServices() {
        ServiceFiles.init(mContext);
        channel = new AccountsModel(mContext);
        host = new AccountServiceBinder(mContext, channel);
        tracker.register(mContext);
    }

    private final void stopServices() {
        // Reverses startServices: the tracker is unregistered before the binder is closed, and
        // channel stays assigned.
        tracker.unregister(mContext);
        host.close();
    }

    final void dispatchEvent(int event, String packageName) {
        switch (event) {
        // Event code 3 removes the named package from the model; every other code is ignored.
        case 3:
            channel.removePackage(packageName);
            break;

        default:
            break;
        }
    }
}
