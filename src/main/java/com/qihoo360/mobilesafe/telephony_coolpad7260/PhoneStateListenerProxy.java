/*
 * Forwards one card's phone state events to the DualPhoneStateListener through the default proxy,
 * tagged with cardId.
 */
package com.qihoo360.mobilesafe.telephony_coolpad7260;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;

import unnamed.SimCard;

public class PhoneStateListenerProxy extends com.qihoo360.mobilesafe.telephonydefault.PhoneStateListenerProxy {

    public PhoneStateListenerProxy(DualPhoneStateListener listener, int cardId, SimCard card) {
        super(listener, cardId);
    }
}
