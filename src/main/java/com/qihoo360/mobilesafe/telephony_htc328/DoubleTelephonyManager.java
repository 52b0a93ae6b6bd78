package com.qihoo360.mobilesafe.telephony_htc328;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;
import com.qihoo360.mobilesafe.telephonyInterface.PhoneCardInterface;

import unnamed.Htc328SimHolder;
import unnamed.PhoneCardImpl;
import unnamed.ReflectionInvoker;

/**
 * Two cards reached through the "Ext" methods, which take the card's phone type. One proxy listens
 * for the phone.
 */
public class DoubleTelephonyManager extends com.qihoo360.mobilesafe.telephonydefault.DoubleTelephonyManager {

    public DoubleTelephonyManager(Context context) {
        super(context, 2);
    }

    @Override
    protected PhoneCardInterface newCard(int cardId) {
        return new PhoneCardImpl(cardId, this);
    }

    @Override
    protected PhoneStateListener[] newProxies(DualPhoneStateListener listener, int events) {
        return new PhoneStateListener[] {new Htc328SimHolder(this, listener, events).proxy};
    }

    public int getFirstPhoneType() {
        return getPhoneType(false);
    }

    public int getSecondPhoneType() {
        return getPhoneType(true);
    }

    /**
     * The main phone is the first card unless the sub phone is GSM in dual-GSM mode, or CDMA
     * otherwise.
     */
    private int getPhoneType(boolean second) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        boolean dualGsm = (Boolean) ReflectionInvoker.invokeMethod(tm, "dualGSMPhoneEnable", false, null);
        int mainType = (Integer) ReflectionInvoker.invokeMethod(tm, "getMainPhoneType", TelephonyManager.PHONE_TYPE_NONE, null);
        int subType = (Integer) ReflectionInvoker.invokeMethod(tm, "getSubPhoneType", TelephonyManager.PHONE_TYPE_NONE, null);
        boolean subFirst = subType == (dualGsm ? TelephonyManager.PHONE_TYPE_GSM : TelephonyManager.PHONE_TYPE_CDMA);
        return subFirst != second ? subType : mainType;
    }
}
