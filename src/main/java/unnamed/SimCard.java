/*
 * Implements PhoneCardInterface with TelephonyManager, SmsManager.getDefault() and the ITelephony
 * binder looked up through ServiceManager. cardId is ignored, so any two instances behave alike.
 * Answering, ending and silencing calls go through ReflectionInvoker by method name. Dialing,
 * calling and sending catch every exception and print it, and the methods that return a boolean
 * give false in that case.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.ServiceManager;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.android.internal.telephony.SmsMessageBase;
import com.android.internal.telephony.cdma.SmsMessage;
import com.qihoo360.mobilesafe.telephonyInterface.PhoneCardInterface;

import java.util.ArrayList;

/**
 * A card on the standard telephony services. No per-card API is known for the platforms that use
 * it, so every card reads and acts on the phone's default subscription.
 */
public class SimCard extends PhoneCardInterface {
    /**
     * This is the only state an instance has, fetched from the context once at construction.
     */
    private final TelephonyManager telephonyManager;

    public SimCard(int cardId, Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public void answerRingingCall() {
        ReflectionInvoker.invokeMethod(getTelephonyService(), "answerRingingCall", null, null);
    }

    @Override
    public void dailPhone(Context context, String number) {
        try {
            // A failed lookup or a remote failure ends up in the catch and is only printed.
            getTelephonyService().dial(number);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endCall() {
        ReflectionInvoker.invokeMethod(getTelephonyService(), "endCall", null, null);
    }

    @Override
    public int getCallState() {
        return telephonyManager.getCallState();
    }

    @Override
    public String getCardOperator() {
        return telephonyManager.getSimOperator();
    }

    @Override
    public int getCardState() {
        return telephonyManager.getSimState();
    }

    @Override
    public int getDataState() {
        return telephonyManager.getDataState();
    }

    @Override
    public String getIMEI() {
        return telephonyManager.getDeviceId();
    }

    @Override
    public String getIMSI() {
        return telephonyManager.getSubscriberId();
    }

    @Override
    public int getNetworkType() {
        return telephonyManager.getNetworkType();
    }

    @Override
    public int getPhoneType() {
        return telephonyManager.getPhoneType();
    }

    @Override
    public SmsMessageBase[] getSmsMessage(Object[] pdus) {
        // CDMA phones decode with the CDMA parser and every other phone type uses the GSM one.
        // Each element of pdus must be a byte[].
        if (getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
            SmsMessage[] messages = new SmsMessage[pdus.length];
            for (int i = 0; i < pdus.length; i++) {
                messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
            }
            return messages;
        }
        com.android.internal.telephony.gsm.SmsMessage[] messages = new com.android.internal.telephony.gsm.SmsMessage[pdus.length];
        for (int i = 0; i < pdus.length; i++) {
            messages[i] = com.android.internal.telephony.gsm.SmsMessage.createFromPdu((byte[]) pdus[i]);
        }
        return messages;
    }

    @Override
    public ITelephony getTelephonyService() {
        // The binder is looked up again on every call and is not cached.
        return ITelephony.Stub.asInterface(ServiceManager.checkService(Context.TELEPHONY_SERVICE));
    }

    @Override
    public boolean hangUpCall() {
        // The result is unboxed from Boolean, so a null from invokeMethod would throw
        // NullPointerException here.
        return (Boolean) ReflectionInvoker.invokeMethod(getTelephonyService(), "endCall", false, null);
    }

    @Override
    public boolean hasIccCard() {
        return telephonyManager.hasIccCard();
    }

    @Override
    public boolean isAvailable() {
        // Only SIM_STATE_READY counts, so an absent, locked or unknown card is reported as
        // unavailable.
        return getCardState() == TelephonyManager.SIM_STATE_READY;
    }

    @Override
    public boolean isRinging() {
        // True only while ringing. Off-hook and idle both give false.
        return getCallState() == TelephonyManager.CALL_STATE_RINGING;
    }

    @Override
    public void listen(PhoneStateListener listener, int events) {
        telephonyManager.listen(listener, events);
    }

    @Override
    public boolean phoneCall(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        // FLAG_ACTIVITY_NEW_TASK lets the call start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // If the activity can't start, for example without the call permission or with no
            // handler, the method returns false.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean sendMultipartTextMessage(String destinationAddress, String scAddress, ArrayList<String> parts,
            ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
        try {
            // True only means SmsManager accepted the parts. Sent and delivery outcomes arrive
            // through the pending intents.
            SmsManager.getDefault().sendMultipartTextMessage(destinationAddress, scAddress, parts, sentIntents, deliveryIntents);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean sendTextMessage(String destinationAddress, String scAddress, String text,
            PendingIntent sentIntent, PendingIntent deliveryIntent) {
        try {
            SmsManager.getDefault().sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void silenceRinger() {
        ReflectionInvoker.invokeMethod(getTelephonyService(), "silenceRinger", null, null);
    }
}
