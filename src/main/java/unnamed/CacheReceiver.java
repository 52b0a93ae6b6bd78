/*
 * Forwards every broadcast it receives to the owning cache's onBroadcastReceived, whatever the
 * intent's action or extras.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CacheReceiver extends BroadcastReceiver {
    final ServiceCacheBase owner;

    CacheReceiver(ServiceCacheBase _owner) {
        owner = _owner;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        owner.onBroadcastReceived();
    }
}
