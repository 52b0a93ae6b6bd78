package com.qihoo360.mobilesafe.telephony_leadcore;

import android.content.Context;
import android.telephony.PhoneStateListener;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;
import com.qihoo360.mobilesafe.telephonyInterface.PhoneCardInterface;

import unnamed.LeadcoreSimHolder;
import unnamed.SimPhoneCard;

/**
 * Two cards addressed by link id. Both share the default TelephonyManager's events, so one proxy
 * on the first card listens for the phone.
 */
public class DoubleTelephonyManager extends com.qihoo360.mobilesafe.telephonydefault.DoubleTelephonyManager {

    public DoubleTelephonyManager(Context context) {
        super(context, 2);
    }

    @Override
    protected PhoneCardInterface newCard(int cardId) {
        return new SimPhoneCard(cardId, this);
    }

    @Override
    protected PhoneStateListener[] newProxies(DualPhoneStateListener listener, int events) {
        return new PhoneStateListener[] {new LeadcoreSimHolder(this, listener, events).proxy};
    }
}
