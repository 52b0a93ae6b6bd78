/*
 * Forwards the phone state events of one card to the DualPhoneStateListener through the default
 * proxy, tagged with cardId.
 */
package com.qihoo360.mobilesafe.telephony_huaweis8520;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;

public class PhoneStateListenerProxy extends com.qihoo360.mobilesafe.telephonydefault.PhoneStateListenerProxy {

    public PhoneStateListenerProxy(DoubleTelephonyManager manager, DualPhoneStateListener listener, int cardId) {
        super(listener, cardId);
    }
}
