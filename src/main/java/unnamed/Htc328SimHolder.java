/*
 * Pairs the telephony_htc328 DoubleTelephonyManager with one listener proxy built from both that
 * manager and the listener, and stores numsim as slot.
 */
package unnamed;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;
import com.qihoo360.mobilesafe.telephony_htc328.DoubleTelephonyManager;
import com.qihoo360.mobilesafe.telephony_htc328.PhoneStateListenerProxy;

public class Htc328SimHolder {
    public int slot;
    public PhoneStateListenerProxy proxy;
    final DoubleTelephonyManager telephonyManager;
    public Htc328SimHolder(
            DoubleTelephonyManager mgr,
            DualPhoneStateListener listener,
            int numsim) {
        telephonyManager = mgr;
        proxy = new PhoneStateListenerProxy(mgr, listener);
        slot = numsim;
    }
}
