/*
 * Builds a two-card manager on the default SimCard cards. Each new listener gets a
 * DualPhoneStateHelper, whose primarySimListener and secondarySimListener are returned in that
 * order, so the base listen registers them on cards 0 and 1.
 */
package com.qihoo360.mobilesafe.telephony_sumsang_note;

import android.content.Context;
import android.telephony.PhoneStateListener;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;

import unnamed.DualPhoneStateHelper;

/**
 * Two cards on the standard telephony services, one listener proxy per card.
 */
public class DoubleTelephonyManager extends com.qihoo360.mobilesafe.telephonydefault.DoubleTelephonyManager {

    public DoubleTelephonyManager(Context context) {
        super(context, 2);
    }

    @Override
    protected PhoneStateListener[] newProxies(DualPhoneStateListener listener, int events) {
        DualPhoneStateHelper holder = new DualPhoneStateHelper(this, listener, events);
        return new PhoneStateListener[] {holder.primarySimListener, holder.secondarySimListener};
    }
}
