/*
 * Forwards one card's phone state events to the DualPhoneStateListener through the default proxy,
 * tagged with cardId.
 */
package com.qihoo360.mobilesafe.telephony_qrd_msm7x27a;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;

public class PhoneStateListenerProxy extends com.qihoo360.mobilesafe.telephonydefault.PhoneStateListenerProxy {

    public PhoneStateListenerProxy(DoubleTelephonyManager manager, DualPhoneStateListener listener, int cardId) {
        super(listener, cardId);
    }
}
