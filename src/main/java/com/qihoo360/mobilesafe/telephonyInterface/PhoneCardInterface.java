/*
 * Declares the per-card operations behind each entry of the manager's getPhoneCardsList. These
 * cover call control, card and network state, identifiers, SMS sending and state listening.
 * OperatorInterface.getPhoneCardsList_card returns one of them by card id.
 */
package com.qihoo360.mobilesafe.telephonyInterface;

import android.app.PendingIntent;
import android.content.Context;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;

import com.android.internal.telephony.ITelephony;
import com.android.internal.telephony.SmsMessageBase;

import java.util.ArrayList;

public abstract class PhoneCardInterface {
    /**
     * Methods that declare RemoteException, such as this one, endCall, hangUpCall, isRinging and
     * silenceRinger, can fail when the underlying telephony service call fails. Callers must
     * handle that.
     */
    public abstract void answerRingingCall() throws RemoteException;

    public abstract void dailPhone(Context context, String str);

    public abstract void endCall() throws RemoteException;

    public abstract int getCallState();

    public abstract String getCardOperator();

    public abstract int getCardState();

    public abstract int getDataState();

    public abstract String getIMEI();

    public abstract String getIMSI();

    public abstract int getNetworkType();

    public abstract int getPhoneType();

    public abstract SmsMessageBase[] getSmsMessage(Object[] objArr);

    public abstract ITelephony getTelephonyService();

    public abstract boolean hangUpCall() throws RemoteException;

    public abstract boolean hasIccCard();

    public abstract boolean isAvailable();

    public abstract boolean isRinging() throws RemoteException;

    public abstract void listen(PhoneStateListener phoneStateListener, int i);

    public abstract boolean phoneCall(Context context, String str);

    /**
     * The address, service-centre, parts and per-part PendingIntent lists follow the same
     * parameter order as SmsManager's multipart send.
     */
    public abstract boolean sendMultipartTextMessage(String str, String str2, ArrayList<String> arrayList, ArrayList<PendingIntent> arrayList2, ArrayList<PendingIntent> arrayList3);

    public abstract boolean sendTextMessage(String str, String str2, String str3, PendingIntent pendingIntent, PendingIntent pendingIntent2);

    public abstract void silenceRinger() throws RemoteException;
}
