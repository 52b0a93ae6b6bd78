/*
 * Builds a two-card manager on the default SimCard cards. Each new listener gets a DualSimHolder,
 * whose slot0Listener and slot1Listener are returned in that order, so the base listen puts them
 * on cards 0 and 1.
 */
package com.qihoo360.mobilesafe.telephony_samsung;

import android.content.Context;
import android.telephony.PhoneStateListener;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;

import unnamed.DualSimHolder;

/**
 * Two cards on the standard telephony services, one listener proxy per card.
 */
public class DoubleTelephonyManager extends com.qihoo360.mobilesafe.telephonydefault.DoubleTelephonyManager {

    public DoubleTelephonyManager(Context context) {
        super(context, 2);
    }

    @Override
    protected PhoneStateListener[] newProxies(DualPhoneStateListener listener, int events) {
        DualSimHolder holder = new DualSimHolder(this, listener, events);
        return new PhoneStateListener[] {holder.slot0Listener, holder.slot1Listener};
    }
}
