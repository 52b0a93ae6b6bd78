package com.qihoo360.mobilesafe.telephony_htc328;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;

/**
 * The single proxy of this platform; its events are reported for the first card.
 */
public class PhoneStateListenerProxy extends com.qihoo360.mobilesafe.telephonydefault.PhoneStateListenerProxy {

    public PhoneStateListenerProxy(DoubleTelephonyManager manager, DualPhoneStateListener listener) {
        super(listener, 0);
    }
}
