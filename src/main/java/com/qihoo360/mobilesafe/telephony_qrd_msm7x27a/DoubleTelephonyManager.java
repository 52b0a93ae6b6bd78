/*
 * Builds a two-card manager on the default SimCard cards. For each new listener a
 * PhoneListenerPair is created, and its slot 0 and slot 1 listeners are returned in that order, so
 * the base listen registers them on cards 0 and 1.
 */
package com.qihoo360.mobilesafe.telephony_qrd_msm7x27a;

import android.content.Context;
import android.telephony.PhoneStateListener;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;

import unnamed.PhoneListenerPair;

/**
 * Two cards on the standard telephony services, one listener proxy per card.
 */
public class DoubleTelephonyManager extends com.qihoo360.mobilesafe.telephonydefault.DoubleTelephonyManager {

    public DoubleTelephonyManager(Context context) {
        super(context, 2);
    }

    @Override
    protected PhoneStateListener[] newProxies(DualPhoneStateListener listener, int events) {
        PhoneListenerPair holder = new PhoneListenerPair(this, listener, events);
        return new PhoneStateListener[] {holder.phoneStateListenerSlot0, holder.phoneStateListenerSlot1};
    }
}
