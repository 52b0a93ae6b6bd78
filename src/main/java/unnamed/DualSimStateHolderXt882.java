/*
 * Wraps one DualPhoneStateListener in two proxies, with index 0 and index 1. It keeps them next to
 * the telephony manager and the events value, which are only stored.
 */
package unnamed;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;
import com.qihoo360.mobilesafe.telephony_xt882.DoubleTelephonyManager;
import com.qihoo360.mobilesafe.telephony_xt882.PhoneStateListenerProxy;

public class DualSimStateHolderXt882 {
    
    public PhoneStateListenerProxy slot0Listener;
    public PhoneStateListenerProxy slot1Listener;
    @SuppressWarnings("unused")
    final DoubleTelephonyManager telephonyManager;
    public int events;
    
    public DualSimStateHolderXt882(DoubleTelephonyManager telephonyManager,
            DualPhoneStateListener listener,
            int events) {
        this.telephonyManager = telephonyManager;
        // The same listener backs both proxies, which differ only in the index passed, 0 or 1.
        this.slot0Listener = new PhoneStateListenerProxy(listener, 0);
        this.slot1Listener = new PhoneStateListenerProxy(listener, 1);
        this.events = events;
    }
}
