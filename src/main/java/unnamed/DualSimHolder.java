package unnamed;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;
import com.qihoo360.mobilesafe.telephony_samsung.DoubleTelephonyManager;
import com.qihoo360.mobilesafe.telephony_samsung.PhoneStateListenerProxy;

public class DualSimHolder {
	final DoubleTelephonyManager telephonyManager;
	public PhoneStateListenerProxy slot0Listener;
	public PhoneStateListenerProxy slot1Listener;
	public int simSlot;

	public DualSimHolder(DoubleTelephonyManager manager, DualPhoneStateListener listener, int simSlot) {
		this.telephonyManager = manager;
		// Creates one proxy per SIM slot, 0 and 1, both forwarding to the same listener. simSlot
		// is stored unchecked.
		slot0Listener = new PhoneStateListenerProxy(listener, 0);
		slot1Listener = new PhoneStateListenerProxy(listener, 1);
		this.simSlot = simSlot;
	}
}
