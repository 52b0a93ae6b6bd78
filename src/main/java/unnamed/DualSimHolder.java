package unnamed;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;
import com.qihoo360.mobilesafe.telephony_samsung.DoubleTelephonyManager;
import com.qihoo360.mobilesafe.telephony_samsung.PhoneStateListenerProxy;

public class DualSimHolder {
	final DoubleTelephonyManager telephonyManager;
	public PhoneStateListenerProxy slot0Listener;
	public PhoneStateListenerProxy slot1Listener;
	public int events;

	public DualSimHolder(DoubleTelephonyManager manager, DualPhoneStateListener listener, int events) {
		this.telephonyManager = manager;
		// Creates one proxy per SIM slot, 0 and 1, both forwarding to the same listener. events
		// is stored unchecked.
		slot0Listener = new PhoneStateListenerProxy(listener, 0);
		slot1Listener = new PhoneStateListenerProxy(listener, 1);
		this.events = events;
	}
}
