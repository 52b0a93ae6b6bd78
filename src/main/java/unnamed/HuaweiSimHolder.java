/*
 * Holds the telephony_huaweis8520 DoubleTelephonyManager and two listener proxies for card indexes
 * 0 and 1. Each proxy is built from that same manager and the one shared listener, and slot keeps
 * numsim.
 */
package unnamed;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;
import com.qihoo360.mobilesafe.telephony_huaweis8520.DoubleTelephonyManager;
import com.qihoo360.mobilesafe.telephony_huaweis8520.PhoneStateListenerProxy;

public class HuaweiSimHolder {
    public int slot;
    public PhoneStateListenerProxy sim0Proxy;
    public PhoneStateListenerProxy sim1Proxy;
    final DoubleTelephonyManager telephonyManager;
    public HuaweiSimHolder(
            DoubleTelephonyManager mgr,
            DualPhoneStateListener listener,
            int numsim) {
        telephonyManager = mgr;
        sim0Proxy = new PhoneStateListenerProxy(mgr, listener, 0);
        sim1Proxy = new PhoneStateListenerProxy(mgr, listener, 1);
        slot = numsim;
    }
}
