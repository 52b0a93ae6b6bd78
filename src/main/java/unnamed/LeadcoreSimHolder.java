/*
 * Pairs the telephony_leadcore DoubleTelephonyManager with one listener proxy created for index 0,
 * passing the manager to the proxy as its last argument. numsim is recorded as slot.
 */
package unnamed;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;
import com.qihoo360.mobilesafe.telephony_leadcore.DoubleTelephonyManager;
import com.qihoo360.mobilesafe.telephony_leadcore.PhoneStateListenerProxy;

public class LeadcoreSimHolder {
    public int slot;
    public PhoneStateListenerProxy proxy;
    final DoubleTelephonyManager telephonyManager;
     public LeadcoreSimHolder(
            DoubleTelephonyManager mgr,
            DualPhoneStateListener listener,
            int numsim) {
        telephonyManager = mgr;
        proxy = new PhoneStateListenerProxy(listener,0,mgr);
        slot = numsim;
    }
}
