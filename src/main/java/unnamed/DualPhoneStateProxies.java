/*
 * Bundles a dual-SIM telephony manager with two phone-state listener proxies that both forward to
 * one shared listener, and keeps a SIM index chosen by the caller.
 */
package unnamed;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;
import com.qihoo360.mobilesafe.telephony_xt800.DoubleTelephonyManager;
import com.qihoo360.mobilesafe.telephony_xt800.PhoneStateListenerProxy;

public class DualPhoneStateProxies {
    final DoubleTelephonyManager telephonyManager;
    public PhoneStateListenerProxy primaryProxy;
    public PhoneStateListenerProxy secondaryProxy;
    public int simIndex;

    public DualPhoneStateProxies(DoubleTelephonyManager manager, DualPhoneStateListener listener, int simIndex) {
        this.telephonyManager = manager;
        // Both proxies wrap the same listener, and only the second constructor argument tells them
        // apart: 0 for the primary proxy and 1 for the secondary one.
        this.primaryProxy = new PhoneStateListenerProxy(listener, 0);
        this.secondaryProxy = new PhoneStateListenerProxy(listener, 1);
        this.simIndex = simIndex;
    }
}
