/*
 * Builds a two-card manager on the default SimCard cards. Each new listener gets a
 * DualSimHolderXt928, whose sim1Listener and sim2Listener are returned in that order, so the base
 * listen puts them on cards 0 and 1.
 */
package com.qihoo360.mobilesafe.telephony_xt928;

import android.content.Context;
import android.telephony.PhoneStateListener;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;

import unnamed.DualSimHolderXt928;

/**
 * Two cards on the standard telephony services, one listener proxy per card.
 */
public class DoubleTelephonyManager extends com.qihoo360.mobilesafe.telephonydefault.DoubleTelephonyManager {

    public DoubleTelephonyManager(Context context) {
        super(context, 2);
    }

    @Override
    protected PhoneStateListener[] newProxies(DualPhoneStateListener listener, int events) {
        DualSimHolderXt928 holder = new DualSimHolderXt928(this, listener, events);
        return new PhoneStateListener[] {holder.sim1Listener, holder.sim2Listener};
    }
}
