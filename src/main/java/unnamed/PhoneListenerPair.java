/*
 * Wraps one DualPhoneStateListener in two PhoneStateListenerProxy objects, one for slot 0 and one
 * for slot 1. Both share the same DoubleTelephonyManager, and a sim id is kept alongside them.
 */
package unnamed;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;
import com.qihoo360.mobilesafe.telephony_qrd_msm7x27a.DoubleTelephonyManager;
import com.qihoo360.mobilesafe.telephony_qrd_msm7x27a.PhoneStateListenerProxy;

public class PhoneListenerPair {
	final DoubleTelephonyManager telephonyManager;

	public PhoneStateListenerProxy phoneStateListenerSlot0;
	public PhoneStateListenerProxy phoneStateListenerSlot1;

	/**
	 * Stored as passed in; it is not tied to either proxy's slot number.
	 */
	public int simId;

	public PhoneListenerPair(DoubleTelephonyManager telephonyManager, DualPhoneStateListener listener, int simId) {
		this.telephonyManager = telephonyManager;
		this.phoneStateListenerSlot0 = new PhoneStateListenerProxy(telephonyManager, listener, 0);
		this.phoneStateListenerSlot1 = new PhoneStateListenerProxy(telephonyManager, listener, 1);
		this.simId = simId;
	}
}
