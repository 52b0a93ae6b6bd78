/*
 * Pairs the default DoubleTelephonyManager with a single listener proxy created for index 0 and
 * records numsim as slot. The manager is stored but not passed to the proxy.
 */
package unnamed;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;
import com.qihoo360.mobilesafe.telephonydefault.DoubleTelephonyManager;
import com.qihoo360.mobilesafe.telephonydefault.PhoneStateListenerProxy;

public class DefaultSimHolder {
    public int slot;
    public PhoneStateListenerProxy proxy;
    final DoubleTelephonyManager telephonyManager;
     public DefaultSimHolder(
            DoubleTelephonyManager mgr,
            DualPhoneStateListener listener,
            int numsim) {
        telephonyManager = mgr;
        proxy = new PhoneStateListenerProxy(listener,0);
        slot = numsim;
    }
}
