/*
 * Implements PhoneCardInterface for one card slot, identified by linkId. Per-slot queries such as
 * IMSI, SIM state, operator and call state call hidden TelephonyManager methods through
 * ReflectionInvoker, with the slot as the only int argument and a default of "" or 0. Call control
 * goes through the ITelephony binder looked up from ServiceManager. SMS sending tries a slot-aware
 * SmsManager method first and then the standard one. Many methods first call ensureServices to
 * fill in any service that was missing at construction.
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
import android.text.TextUtils;

import com.android.internal.telephony.ITelephony;
import com.android.internal.telephony.SmsMessageBase;
import com.android.internal.telephony.cdma.SmsMessage;
import com.qihoo360.mobilesafe.telephonyInterface.PhoneCardInterface;
import com.qihoo360.mobilesafe.telephony_leadcore.DoubleTelephonyManager;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class SimPhoneCard extends PhoneCardInterface {

    /**
     * Slot index passed to every per-slot reflective call and put in the linkID extra of call
     * intents.
     */
    protected int linkId;
    DoubleTelephonyManager doubleTelephony;
    protected TelephonyManager telephonyManager;
    protected ITelephony telephonyService;
    protected SmsManager smsManager;
    /**
     * Parameter types of the per-slot hidden methods, which each take only the slot index.
     */
    protected Class<?>[] intArgTypes = { int.class };

    public SimPhoneCard(int linkID, DoubleTelephonyManager telephonyManager) {
        this.linkId = linkID;
        this.doubleTelephony = telephonyManager;
        // checkService returns null when the service is not registered yet; ensureServices retries
        // the lookup later.
        this.telephonyService = ITelephony.Stub.asInterface(ServiceManager
                .checkService(Context.TELEPHONY_SERVICE));
        this.smsManager = SmsManager.getDefault();
        // Taken from the DoubleTelephonyManager's context, so that manager must already hold a
        // context.
        this.telephonyManager = (TelephonyManager) this.doubleTelephony.context
                .getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public int getPhoneType() {
        return telephonyManager.getPhoneType();
    }

    @Override
    public boolean isAvailable() {
        int simState = getCardState();
        // The card counts as available when the slot is READY, or when its state is UNKNOWN but a
        // non-empty IMSI can still be read.
        return (((simState == TelephonyManager.SIM_STATE_READY)) || (
                (simState == TelephonyManager.SIM_STATE_UNKNOWN) && (!TextUtils.isEmpty(getIMSI()))));
    }

    @Override
    public void listen(PhoneStateListener listener, int events) {
        // Registers on the default TelephonyManager, so the events are not tied to linkId.
        telephonyManager.listen(listener, events);
    }

    @Override
    public ITelephony getTelephonyService() {
        // Looks the binder up again on every call instead of returning the cached field.
        return ITelephony.Stub.asInterface(ServiceManager
                .checkService(Context.TELEPHONY_SERVICE));
    }

    @Override
    public String getIMEI() {
        ensureServices();
        return (String) ReflectionInvoker.invokeMethod(telephonyManager, "getDeviceIdMSMS", "",
                intArgTypes, linkId);
    }

    @Override
    public String getIMSI() {
        ensureServices();
        return (String) ReflectionInvoker.invokeMethod(telephonyManager, "getSubscriberIdMSMS", "",
                intArgTypes, linkId);
    }

    @Override
    public void endCall() {
        ensureServices();
        ReflectionInvoker.invokeMethod(this.telephonyService, "endCall", null, null);
    }

    @Override
    public boolean hangUpCall() {
        ensureServices();
        // Returns the Boolean from the binder's endCall, with false as the default handed to
        // ReflectionInvoker.
        return (Boolean) ReflectionInvoker.invokeMethod(this.telephonyService, "endCall", false, null);
    }

    @Override
    public boolean isRinging() {
        ensureServices();
        return (Boolean) ReflectionInvoker.invokeMethod(this.telephonyService, "isRinging", false, null);
    }

    @Override
    public void dailPhone(Context paramContext, String paramString) {
        ensureServices();
        try {
            // Failures are only logged, including a null binder left after ensureServices.
            this.telephonyService.dial(paramString);
            return;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    @Override
    public boolean phoneCall(Context paramContext, String paramString) {
        // Builds a CALL intent for tel: plus the number, with this slot in the linkID extra;
        // returns false only when startActivity throws, for example when the CALL permission is
        // missing.
        boolean bool = true;
        Intent localIntent = new Intent();
        localIntent.setAction("android.intent.action.CALL");
        localIntent.putExtra("linkID", this.linkId);
        localIntent.setData(Uri.parse("tel:" + paramString));
        localIntent.setFlags(268435456);
        try {
            paramContext.startActivity(localIntent);
            return bool;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return false;

    }

    @Override
    public void silenceRinger() {
        ensureServices();
        ReflectionInvoker.invokeMethod(this.telephonyService, "silenceRinger", null, null);
    }

    @Override
    public void answerRingingCall() {
        ensureServices();
        ReflectionInvoker.invokeMethod(this.telephonyService, "answerRingingCall", null, null);
    }

    @Override
    public boolean sendTextMessage(String destAddress, String smscAddress, String body,
                                   PendingIntent sent,
            PendingIntent delivery) {
        // Tries the hidden slot-aware sendTextMessageMSMS with linkId as an extra int. Any
        // failure, including a missing method, falls back to the standard SmsManager send, and
        // false is returned only when both attempts fail.
        Class[] arrayOfClass = { String.class, String.class, String.class, PendingIntent.class,
                PendingIntent.class, Integer.TYPE };
        try {
            Method localMethod = smsManager.getClass().getDeclaredMethod(
                    "sendTextMessageMSMS", arrayOfClass);
            localMethod.invoke(smsManager, destAddress, smscAddress, body, sent, delivery, linkId);
        } catch (Exception localException1) {
            try {
                smsManager.sendTextMessage(destAddress, smscAddress, body, sent, delivery);
            } catch (Exception localException2) {
                localException1.printStackTrace();
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean sendMultipartTextMessage(String smscAddress, String portStr,
                                            ArrayList<String> text,
            ArrayList<PendingIntent> sentIntent, ArrayList<PendingIntent> deliveryIntent) {
        // Uses the same two-step attempt as sendTextMessage, this time for multipart text.
        Class[] localClass = { String.class, String.class, ArrayList.class, ArrayList.class,
                ArrayList.class, Integer.TYPE };
        try {
            Method localMethod = smsManager.getClass().getDeclaredMethod(
                    "sendMultipartTextMessageMSMS", localClass);
            localMethod.invoke(smsManager, smscAddress, portStr, text, sentIntent, deliveryIntent,
                    linkId);
            return true;
        } catch (Exception localException) {
            try {
                smsManager.sendMultipartTextMessage(smscAddress, portStr, text, sentIntent,
                        deliveryIntent);
                return true;
            } catch (Exception localException2) {

            }
        }
        return false;
    }

    @Override
    public SmsMessageBase[] getSmsMessage(Object[] args) {
        // Decodes each raw PDU with the CDMA or GSM SmsMessage class, chosen by the default phone
        // type; args must hold only byte arrays, one per message, and an empty args gives an empty
        // array.
        if (getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
            int pdusLength = args.length;
            SmsMessage[] messages = new SmsMessage[pdusLength];
            for (int i = 0; i < pdusLength; i++) {
                byte[] pdu = (byte[]) args[i];
                SmsMessage message = SmsMessage.createFromPdu(pdu);
                messages[i] = message;
            }
            return (SmsMessageBase[])messages;
        } else {
            int pdusLength = args.length;
            com.android.internal.telephony.gsm.SmsMessage[] messages = new com.android.internal.telephony.gsm.SmsMessage[pdusLength];
            for (int i = 0; i < pdusLength; i++) {
                byte[] pdu = (byte[]) args[i];
                com.android.internal.telephony.gsm.SmsMessage message = com.android.internal.telephony.gsm.SmsMessage
                        .createFromPdu(pdu);
                messages[i] = message;
            }
            return (SmsMessageBase[])messages;
        }
    }

    @Override
    public boolean hasIccCard() {
        int simState = getCardState();
        // Unlike isAvailable, an UNKNOWN state counts here as no card, whatever the IMSI.
        return (simState != TelephonyManager.SIM_STATE_ABSENT)
                && (simState != TelephonyManager.SIM_STATE_UNKNOWN);
    }

    @Override
    public int getCardState() {
        ensureServices();
        // The default 0 equals SIM_STATE_UNKNOWN.
        return (Integer) ReflectionInvoker.invokeMethod(telephonyManager, "getSimStateMSMS", 0,
                intArgTypes, linkId);
    }

    @Override
    public String getCardOperator() {
        ensureServices();
        return (String) ReflectionInvoker.invokeMethod(telephonyManager, "getSimOperatorMSMS", "",
                intArgTypes, linkId);
    }

    @Override
    public int getCallState() {
        ensureServices();
        return (Integer) ReflectionInvoker.invokeMethod(telephonyManager, "getCallStateMSMS", 0,
                intArgTypes, linkId);
    }

    @Override
    public int getNetworkType() {
        ensureServices();
        return (Integer) ReflectionInvoker.invokeMethod(telephonyManager, "getNetworkTypeMSMS", 0,
                intArgTypes, linkId);
    }

    @Override
    public int getDataState() {
        ensureServices();
        return (Integer) ReflectionInvoker.invokeMethod(telephonyManager, "getDataStateMSMS", 0,
                intArgTypes, linkId);
    }

    /**
     * Retries the lookup of whichever service is still null and returns whether the telephony
     * binder is present; callers in this class ignore the result.
     */
    public boolean ensureServices() {
        if (this.telephonyService == null) {
            this.telephonyService = ITelephony.Stub.asInterface(ServiceManager
                    .checkService(Context.TELEPHONY_SERVICE));
        }
        if (this.telephonyManager == null) {
            this.telephonyManager = (TelephonyManager) this.doubleTelephony.context
                    .getSystemService(Context.TELEPHONY_SERVICE);
        }
        return this.telephonyService != null;
    }
}
