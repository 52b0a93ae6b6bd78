/*
 * Bundles a coolpad7260 DoubleTelephonyManager with two listener proxies, one per card. Each proxy
 * is built from the shared listener, its index 0 or 1, and the matching entry of the static
 * DoubleTelephonyManager.cardList; slot keeps the given numsim.
 */
package unnamed;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;
import com.qihoo360.mobilesafe.telephony_coolpad7260.DoubleTelephonyManager;
import com.qihoo360.mobilesafe.telephony_coolpad7260.PhoneStateListenerProxy;

public class CoolpadSimHolder {
    public int slot;
    public PhoneStateListenerProxy sim0Proxy;
    public PhoneStateListenerProxy sim1Proxy;
    final DoubleTelephonyManager telephonyManager;
    public CoolpadSimHolder(
            DoubleTelephonyManager mgr,
            DualPhoneStateListener listener,
            int numsim) {
        telephonyManager = mgr;
        sim0Proxy = new PhoneStateListenerProxy(
                listener, 0, DoubleTelephonyManager.cardList.get(0));
        sim1Proxy = new PhoneStateListenerProxy(
                listener, 1, DoubleTelephonyManager.cardList.get(1));
        slot = numsim;
    }
}
