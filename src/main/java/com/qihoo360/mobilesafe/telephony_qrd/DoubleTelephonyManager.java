/*
 * Builds a two-card manager whose cards are DualSimTelephonyCard objects, created for ids 0 and 1
 * by the base constructor through newCard.
 */
package com.qihoo360.mobilesafe.telephony_qrd;

import android.content.Context;
import android.telephony.PhoneStateListener;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;
import com.qihoo360.mobilesafe.telephonyInterface.PhoneCardInterface;
import com.qihoo360.mobilesafe.telephonydefault.PhoneStateListenerProxy;

import unnamed.DualSimTelephonyCard;

/**
 * Two cards on the multi-SIM services, each listening through its own card.
 */
public class DoubleTelephonyManager extends com.qihoo360.mobilesafe.telephonydefault.DoubleTelephonyManager {

    public DoubleTelephonyManager(Context context) {
        super(context, 2);
    }

    @Override
    protected PhoneCardInterface newCard(int cardId) {
        return new DualSimTelephonyCard(cardId, this);
    }

    @Override
    protected PhoneStateListener[] newProxies(DualPhoneStateListener listener, int events) {
        // Two default proxies tagged 0 and 1. The base listen registers the proxy at index i on
        // card i, so the array order and the ids must agree.
        return new PhoneStateListener[] {new PhoneStateListenerProxy(listener, 0), new PhoneStateListenerProxy(listener, 1)};
    }
}
