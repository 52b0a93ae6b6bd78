/*
 * Builds a two-card manager whose cards are DualSimPhoneCard objects and whose listener proxies
 * come in pairs from a HuaweiSimHolder. The base constructor calls newCard for ids 0 and 1. The
 * base listen registers sim0Proxy on card 0 and sim1Proxy on card 1, so the array order decides
 * which card each proxy follows.
 */
package com.qihoo360.mobilesafe.telephony_huaweis8520;

import android.content.Context;
import android.telephony.PhoneStateListener;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;
import com.qihoo360.mobilesafe.telephonyInterface.PhoneCardInterface;

import unnamed.DualSimPhoneCard;
import unnamed.HuaweiSimHolder;

/**
 * Two cards addressed by subscription id, one listener proxy per card.
 */
public class DoubleTelephonyManager extends com.qihoo360.mobilesafe.telephonydefault.DoubleTelephonyManager {

    public DoubleTelephonyManager(Context context) {
        super(context, 2);
    }

    @Override
    protected PhoneCardInterface newCard(int cardId) {
        return new DualSimPhoneCard(cardId, this);
    }

    @Override
    protected PhoneStateListener[] newProxies(DualPhoneStateListener listener, int events) {
        HuaweiSimHolder holder = new HuaweiSimHolder(this, listener, events);
        return new PhoneStateListener[] {holder.sim0Proxy, holder.sim1Proxy};
    }
}
