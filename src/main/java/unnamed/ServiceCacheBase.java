/*
 * Keeps a lazily built list of ServiceRecords for the services that resolve the action given at
 * construction, with each entry made by the subclass's parseServiceInfo. The constructor registers
 * a package-broadcast receiver, so every instance needs a matching close to unregister it.
 * onBroadcastReceived drops the list so that the next getServices call queries the package manager
 * again. Both methods lock on this object.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed services that answer one intent action, each described by parseServiceInfo (null
 * leaves a service out). The list is read on first use and read again after any package is added,
 * changed or removed, until close.
 */
public abstract class ServiceCacheBase<V> {
    final Context mContext;
    private final String action;
    private final CacheReceiver receiver = new CacheReceiver(this);
    /**
     * Null means the list has not been built yet or was dropped by onBroadcastReceived.
     */
    private List<ServiceRecord<V>> services;

    public ServiceCacheBase(Context context, String action) {
        mContext = context;
        this.action = action;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        // Registration happens in the constructor, so the receiver stays registered on mContext
        // until close is called.
        mContext.registerReceiver(receiver, filter);
    }

    public abstract V parseServiceInfo(PackageManager mgr, ResolveInfo info, String packageName);

    public synchronized List<ServiceRecord<V>> getServices() {
        if (services == null) {
            PackageManager pm = mContext.getPackageManager();
            services = new ArrayList<ServiceRecord<V>>();
            // GET_META_DATA is requested so that parseServiceInfo can read the service's meta-data
            // from info.serviceInfo.
            for (ResolveInfo info : pm.queryIntentServices(new Intent(action), PackageManager.GET_META_DATA)) {
                V value = parseServiceInfo(pm, info, info.serviceInfo.packageName);
                if (value != null) {
                    // Each record keeps the service's component name and the uid of the
                    // application that owns it.
                    services.add(new ServiceRecord<V>(value, new ComponentName(info.serviceInfo.packageName,
                            info.serviceInfo.name), info.serviceInfo.applicationInfo.uid));
                }
            }
        }
        // Callers get the cached list itself. A later rebuild assigns a new list and does not
        // change the one already returned.
        return services;
    }

    synchronized void onBroadcastReceived() {
        services = null;
    }

    public void close() {
        mContext.unregisterReceiver(receiver);
    }
}
