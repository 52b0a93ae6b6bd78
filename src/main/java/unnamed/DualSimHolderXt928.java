package unnamed;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;
import com.qihoo360.mobilesafe.telephony_xt928.DoubleTelephonyManager;
import com.qihoo360.mobilesafe.telephony_xt928.PhoneStateListenerProxy;

public class DualSimHolderXt928 {
    final DoubleTelephonyManager telephonyManager;
    public PhoneStateListenerProxy sim1Listener;
    public PhoneStateListenerProxy sim2Listener;
    public int events;

    /**
     * One listener is wrapped twice, with index 0 for sim1Listener and index 1 for sim2Listener.
     * events is only stored here.
     */
    public DualSimHolderXt928(DoubleTelephonyManager telephonyManager, DualPhoneStateListener listener, int events) {
        this.telephonyManager = telephonyManager;
        this.sim1Listener = new PhoneStateListenerProxy(listener, 0);
        this.sim2Listener = new PhoneStateListenerProxy(listener, 1);
        this.events = events;
    }
}
