/*
 * Pairs a parsed value with the component it came from and a uid. The constructor is
 * package-private, so only classes in this package create records, and every field is final.
 */
package unnamed;

import android.content.ComponentName;

public class ServiceRecord<V> {
    public final V value;
    public final ComponentName component;
    public final int uid;

    ServiceRecord(final V v, final ComponentName c, final int u) {
        value = v;
        component = c;
        uid = u;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("ServiceInfo: ").append(value)
                .append(", ").append(component).append(", uid ").append(uid)
                .toString();
    }
}
