package unnamed;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;
import com.qihoo360.mobilesafe.telephony_samsung_gt.DoubleTelephonyManager;
import com.qihoo360.mobilesafe.telephony_samsung_gt.PhoneStateListenerProxy;

/**
 * Holds one listener proxy per SIM slot, 0 and 1, both forwarding to the same listener. events
 * is stored as given.
 */
public class DualSimStateHolder {
	final DoubleTelephonyManager telephony;
	public PhoneStateListenerProxy simOneListener;
	public PhoneStateListenerProxy simTwoListener;
	public int events;

	public DualSimStateHolder(DoubleTelephonyManager t_dualTelephony,
			DualPhoneStateListener l, int events) {
		telephony = t_dualTelephony;
		simOneListener = new PhoneStateListenerProxy(t_dualTelephony, l, 0);
		simTwoListener = new PhoneStateListenerProxy(t_dualTelephony, l, 1);
		this.events = events;
	}
}
