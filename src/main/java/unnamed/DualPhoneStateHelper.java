/*
 * Holds a DoubleTelephonyManager, a count of phones, and two PhoneStateListenerProxy objects. Both
 * proxies wrap the same DualPhoneStateListener, one with index 0 and one with index 1, so a caller
 * can register one listener per SIM slot and receive both slots' events through one listener.
 */
package unnamed;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;
import com.qihoo360.mobilesafe.telephony_sumsang_note.DoubleTelephonyManager;
import com.qihoo360.mobilesafe.telephony_sumsang_note.PhoneStateListenerProxy;

public class DualPhoneStateHelper {

    final DoubleTelephonyManager telephonyManager;

    public PhoneStateListenerProxy primarySimListener;
    public PhoneStateListenerProxy secondarySimListener;
    public int                     phoneCount;

    public DualPhoneStateHelper(DoubleTelephonyManager manager, DualPhoneStateListener listener, int count) {
        telephonyManager = manager;
        // Both proxies share the caller's listener and differ only in the index, 0 for the first
        // slot and 1 for the second.
        primarySimListener = new PhoneStateListenerProxy(listener, 0);
        secondarySimListener = new PhoneStateListenerProxy(listener, 1);
        phoneCount = count;
    }
}
