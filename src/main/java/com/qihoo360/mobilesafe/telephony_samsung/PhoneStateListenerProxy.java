/*
 * Hands the listener and cardId to the default proxy, which tags each forwarded event with that
 * card.
 */
package com.qihoo360.mobilesafe.telephony_samsung;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;

public class PhoneStateListenerProxy extends com.qihoo360.mobilesafe.telephonydefault.PhoneStateListenerProxy {

    public PhoneStateListenerProxy(DualPhoneStateListener listener, int cardId) {
        super(listener, cardId);
    }
}
