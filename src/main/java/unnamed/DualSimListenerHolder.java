/*
 * Holds one phone-state listener proxy per SIM slot, both wrapping the same dual listener and
 * tagged with slot numbers 0 and 1, alongside the telephony manager and an index supplied by the
 * caller.
 */
package unnamed;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;
import com.qihoo360.mobilesafe.telephony_sp.DoubleTelephonyManager;
import com.qihoo360.mobilesafe.telephony_sp.PhoneStateListenerProxy;

public class DualSimListenerHolder {
    final DoubleTelephonyManager telephonyManager;
    public PhoneStateListenerProxy simOneProxy;
    public PhoneStateListenerProxy simTwoProxy;
    /**
     * Stored exactly as passed in; nothing in this class reads it.
     */
    public int simIndex;

    public DualSimListenerHolder(DoubleTelephonyManager doubleTelephonyManager, DualPhoneStateListener dualPhoneStateListener, int i) {
        this.telephonyManager = doubleTelephonyManager;
        this.simOneProxy = new PhoneStateListenerProxy(dualPhoneStateListener, 0);
        this.simTwoProxy = new PhoneStateListenerProxy(dualPhoneStateListener, 1);
        this.simIndex = i;
    }
}
