package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells the account service when a package is removed (event 3), so its accounts lose that
 * package. Replacing a package (an update) does not count.
 */
class ServiceTracker extends BroadcastReceiver {
    private final EventListener listener;

    ServiceTracker(EventListener listener) {
        this.listener = listener;
    }

    void register(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.registerReceiver(this, filter);
    }

    void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() != null && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            listener.onEvent(3, intent.getData().getSchemeSpecificPart());
        }
    }
}
