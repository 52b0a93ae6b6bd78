/*
 * Implements PhoneCardInterface for one SIM slot by calling vendor-specific telephony methods
 * through reflection, passing the slot's phone type as the selector. The constructor reads the
 * dual-GSM flag and the main and sub phone types, then decides whether the two are swapped.
 * getPhoneTypeForSlot maps the slot to a phone type, taking it from the DoubleTelephonyManager
 * when one is set. Many calls first run ensureTelephonyService to get the ITelephony binder
 * lazily. Failures become false, a default value or an empty RemoteException.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.internal.telephony.ITelephony;
import com.android.internal.telephony.SmsMessageBase;
import com.android.internal.telephony.cdma.SmsMessage;
import com.qihoo360.mobilesafe.telephonyInterface.PhoneCardInterface;
import com.qihoo360.mobilesafe.telephony_htc328.DoubleTelephonyManager;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class PhoneCardImpl extends PhoneCardInterface {

    /**
     * Static, so every instance shares the value written by whichever constructor ran last; it
     * stays false until a constructor runs.
     */
    public static boolean dualSimEnabled = false;

    protected SmsManager smsManager;

    protected TelephonyManager telephonyManager;
    protected ITelephony telephonyService;

    /**
     * Both start at -1, and the constructor replaces them with the values read from
     * getMainPhoneType and getSubPhoneType.
     */
    private int mainPhoneType = -1;
    private int subPhoneType = -1;
    /**
     * When true, the primary getter returns the sub type and the secondary getter returns the main
     * type.
     */
    private boolean phoneTypesSwapped = false;

    /**
     * A second handle from the same system service. The constructor's probes and isAvailable use
     * it, while listen and the ID, state and operator lookups use telephonyManager.
     */
    private final TelephonyManager systemTelephony;

    /**
     * 0 is the first card. getPhoneType treats any other value as the second card, whereas
     * getPhoneTypeForSlot treats only 1 as the second and every other value as the first.
     */
    protected int slot;

    DoubleTelephonyManager dualTelephony;

    public PhoneCardImpl(int slot, DoubleTelephonyManager dualTelephonyManager) {
        this.slot = slot;

        this.dualTelephony = dualTelephonyManager;

        // May be null when the service is not registered; ensureTelephonyService repeats this
        // lookup before use.
        telephonyService = ITelephony.Stub.asInterface(ServiceManager.checkService(Context.TELEPHONY_SERVICE));
        smsManager = SmsManager.getDefault();
        telephonyManager = (TelephonyManager) dualTelephonyManager.context.getSystemService(Context.TELEPHONY_SERVICE);

        systemTelephony = (TelephonyManager) dualTelephonyManager.context.getSystemService(Context.TELEPHONY_SERVICE);

        dualSimEnabled = (Boolean) ReflectionInvoker.invokeMethod(systemTelephony, "dualGSMPhoneEnable", false, null);

        mainPhoneType = (Integer) ReflectionInvoker.invokeMethod(systemTelephony, "getMainPhoneType", TelephonyManager.PHONE_TYPE_NONE, null);
        subPhoneType = (Integer) ReflectionInvoker.invokeMethod(systemTelephony, "getSubPhoneType", TelephonyManager.PHONE_TYPE_NONE, null);

        // Example: with dual GSM on and subPhoneType 1, the types are swapped, so main 2 and sub 1
        // give primary 1 and secondary 2. With dual GSM off, only subPhoneType 2 swaps them.
        if (dualSimEnabled) {
            phoneTypesSwapped = subPhoneType == 1;
        } else {
            phoneTypesSwapped = subPhoneType == 2;
        }
    }

    private int getPrimaryPhoneType() {
        return phoneTypesSwapped ? subPhoneType : mainPhoneType;
    }

    private int getSecondaryPhoneType() {
        return phoneTypesSwapped ? mainPhoneType : subPhoneType;
    }

    /**
     * Slot 1 maps to the second type, and every other slot, including negative ones, maps to the
     * first. A DoubleTelephonyManager, when set, supplies both types in place of the locally
     * swapped ones.
     */
    private int getPhoneTypeForSlot(int slotNo) {
        if (slotNo == 0) {
            return dualTelephony == null ? getPrimaryPhoneType() : dualTelephony.getFirstPhoneType();
        } else if (slotNo == 1) {
            return dualTelephony == null ? getSecondaryPhoneType() : dualTelephony.getSecondPhoneType();
        } else {
            return dualTelephony == null ? getPrimaryPhoneType() : dualTelephony.getFirstPhoneType();
        }
    }

    @Override
    public int getPhoneType() {
        // Differs from getPhoneTypeForSlot for slots other than 0 and 1: slot 2 gives the second
        // type here but the first type there.
        if (slot == 0) {
            return dualTelephony == null ? getPrimaryPhoneType() : dualTelephony.getFirstPhoneType();
        } else {
            return dualTelephony == null ? getSecondaryPhoneType() : dualTelephony.getSecondPhoneType();
        }
    }

    @Override
    public boolean isAvailable() {
        // On the HTC T328w model only, availability is the hasIccCardExt result for this slot's
        // phone type, and the checks below are skipped.
        if (DeviceUtil.isDeviceModel("HTC T328w")) {
            ensureTelephonyService();
            int phoneType = getPhoneTypeForSlot(slot);
            return ((Boolean) ReflectionInvoker.invokeMethod(systemTelephony, "hasIccCardExt",
                    false, new Class[] {int.class}, phoneType));
        }

        if (!dualSimEnabled) {
            // Without dual GSM, slot 0 is available only when the reflected getUimState returns 5;
            // any failure to find or call that method counts as unavailable.
            if (slot == 0) {
                try {
                    Method method = systemTelephony.getClass().getDeclaredMethod("getUimState");
                    int uimState = (Integer) method.invoke(systemTelephony);
                    return uimState == 5;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return false;
                }
            } else {
                // 假设有IMSI返回就是可用的
                return !TextUtils.isEmpty(getIMSI());
            }
        } else {
            // With dual GSM, slot 0 also needs SIM_STATE_READY. In every non-HTC branch except the
            // UIM one, an IMSI not starting with 460 makes the card unavailable, because getIMSI
            // returns null for it.
            if (slot == 0) {
                return systemTelephony.getSimState() == TelephonyManager.SIM_STATE_READY && !TextUtils.isEmpty(getIMSI());
            } else {
                return !TextUtils.isEmpty(getIMSI());
            }
        }
    }

    @Override
    public void listen(PhoneStateListener listener, int events) {
        // No slot selector is passed, so the listener is registered on the TelephonyManager as a
        // whole.
        telephonyManager.listen(listener, events);
    }

    @Override
    public ITelephony getTelephonyService() {
        // Looks the binder up anew on each call and leaves the cached telephonyService field
        // untouched.
        return ITelephony.Stub.asInterface(ServiceManager.checkService(Context.TELEPHONY_SERVICE));
    }


    @Override
    public String getIMEI() {
        return (String) ReflectionInvoker.invokeMethod(telephonyManager, "getDeviceIdExt", "",
                new Class[] {int.class}, getPhoneTypeForSlot(slot));
    }

    @Override
    public String getIMSI() {
        String imsi = (String) ReflectionInvoker.invokeMethod(telephonyManager,
                "getSubscriberIdExt", "", new Class[] {int.class}, getPhoneTypeForSlot(slot));

        // Returns null both when no IMSI is read and when it does not start with 460; for example,
        // a value beginning 310 gives null, so the IMSI-based checks in isAvailable report that
        // card unavailable.
        if (imsi == null) {
            return null;
        }

        if (!imsi.startsWith("460")) {
            return null;
        }

        return imsi;
    }

    @Override
    public void endCall() throws RemoteException {
        ensureTelephonyService();
        try {
            // If the binder is still null after ensureTelephonyService, getClass throws here, and
            // that is turned into a RemoteException like any other failure.
            Method method = telephonyService.getClass().getDeclaredMethod("endCallExt", int.class);
            method.setAccessible(true);
            method.invoke(telephonyService, getPhoneTypeForSlot(slot));
        } catch (Exception ex) {
            // The original exception and its message are dropped; callers only see an empty
            // RemoteException.
            throw new RemoteException();
        }
    }

    @Override
    public boolean hangUpCall() throws RemoteException {
        ensureTelephonyService();
        try {
            Method method = telephonyService.getClass().getDeclaredMethod("endCallExt", int.class);
            method.setAccessible(true);
            // Same endCallExt call as endCall, but its result is returned, and a null result
            // counts as false.
            Object isOK = method.invoke(telephonyService, getPhoneTypeForSlot(slot));
            if (isOK != null) return ((Boolean) isOK).booleanValue();
            return false;
        } catch (Exception ex) {
            throw new RemoteException();
        }
    }

    @Override
    public boolean isRinging() throws RemoteException {
        ensureTelephonyService();
        try {
            Method method = telephonyService.getClass().getDeclaredMethod("isRingingExt", int.class);
            method.setAccessible(true);
            // Calls isRingingExt for this slot's phone type; a null result is read as not ringing.
            Object isOK = method.invoke(telephonyService, getPhoneTypeForSlot(slot));
            if (isOK != null) return ((Boolean) isOK).booleanValue();
            return false;
        } catch (Exception ex) {
            throw new RemoteException();
        }
    }

    @Override
    public void dailPhone(Context context, String phoneNumber) {
        ensureTelephonyService();
        try {
            // Dials through the standard ITelephony dial with no slot selector; failures,
            // including a null binder, are only logged.
            telephonyService.dial(phoneNumber);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean phoneCall(Context context, String phoneNumber) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // The slot's phone type goes along as the phone_type extra, and FLAG_ACTIVITY_NEW_TASK
        // allows starting the activity from a context that is not an activity.
        intent.putExtra("phone_type", getPhoneTypeForSlot(slot));
        intent.setData(Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception from startActivity gives false; true means only that the intent was
            // handed over.
            return false;
        }
        return true;
    }

    @Override
    public void silenceRinger() throws RemoteException {
        ensureTelephonyService();
        try {
            Method method = telephonyService.getClass().getDeclaredMethod("silenceRingerExt", int.class);
            method.setAccessible(true);
            method.invoke(telephonyService, getPhoneTypeForSlot(slot));
        } catch (Exception ex) {
            throw new RemoteException();
        }
    }

    @Override
    public void answerRingingCall() throws RemoteException {
        ensureTelephonyService();
        try {
            Method method = telephonyService.getClass().getDeclaredMethod("answerRingingCallExt", int.class);
            method.setAccessible(true);
            method.invoke(telephonyService, getPhoneTypeForSlot(slot));
        } catch (Exception ex) {
            throw new RemoteException();
        }
    }

    @Override
    public boolean sendTextMessage(String destinationAddress, String scAddress,
                                   String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
        try {
            // The vendor method takes an extra Bundle and an int; null is passed for the Bundle
            // and the slot's phone type for the int. True means the call did not throw, not that
            // the message was delivered.
            Method sendTextMessageExtMethod = smsManager.getClass().getDeclaredMethod("sendTextMessageExt",
                    String.class, String.class, String.class,
                    PendingIntent.class, PendingIntent.class, android.os.Bundle.class, int.class);
            sendTextMessageExtMethod.invoke(smsManager, destinationAddress, scAddress, text, sentIntent, deliveryIntent,
                    null, getPhoneTypeForSlot(slot));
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
            // Same reflective pattern as sendTextMessage, using the ArrayList parameters of the
            // multipart variant.
            Method sendMultipartTextMessageExtMethod = smsManager.getClass().
                    getDeclaredMethod("sendMultipartTextMessageExt",
                            String.class, String.class, ArrayList.class,
                            ArrayList.class, ArrayList.class, android.os.Bundle.class, int.class);
            sendMultipartTextMessageExtMethod.invoke(smsManager, destinationAddress, scAddress, parts,
                    sentIntents, deliveryIntents, null, getPhoneTypeForSlot(slot));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public SmsMessageBase[] getSmsMessage(Object[] object) {
        // Picks the CDMA PDU parser when this slot's phone type is CDMA and the GSM parser
        // otherwise. The result keeps the input order and length, and any element that is not a
        // byte[] throws ClassCastException.
        if (getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
            SmsMessage[] msg = new SmsMessage[object.length];
            for (int i = 0; i < object.length; i++) {
                msg[i] = SmsMessage.createFromPdu((byte[]) object[i]);
            }
            return msg;
        } else {
            com.android.internal.telephony.gsm.SmsMessage[] msg = new com.android.internal.telephony.gsm.SmsMessage[object.length];
            for (int i = 0; i < object.length; i++) {
                msg[i] = com.android.internal.telephony.gsm.SmsMessage.createFromPdu((byte[]) object[i]);
            }
            return msg;
        }
    }

    @Override
    public boolean hasIccCard() {
        ensureTelephonyService();
        // Queries hasIccCardExt on the ITelephony binder, whereas the HTC path of isAvailable
        // queries the TelephonyManager.
        return (Boolean) ReflectionInvoker.invokeMethod(telephonyService, "hasIccCardExt", false,
                new Class[] {int.class}, getPhoneTypeForSlot(slot));
    }

    @Override
    public int getCardState() {
        // No slot selector is passed, so this is the plain SIM state of the TelephonyManager.
        return telephonyManager.getSimState();
    }

    @Override
    public String getCardOperator() {
        return (String) ReflectionInvoker.invokeMethod(telephonyManager, "getNetworkOperatorExt", "",
                new Class[] {int.class}, getPhoneTypeForSlot(slot));
    }

    @Override
    public int getCallState() {
        ensureTelephonyService();
        return (Integer) ReflectionInvoker.invokeMethod(telephonyService, "getCallStateExt",
                TelephonyManager.CALL_STATE_IDLE, new Class[] {int.class}, getPhoneTypeForSlot(slot));
    }

    @Override
    public int getNetworkType() {
        ensureTelephonyService();
        return (Integer) ReflectionInvoker.invokeMethod(telephonyService, "getNetworkTypeExt",
                0, new Class[] {int.class}, getPhoneTypeForSlot(slot));
    }

    @Override
    public int getDataState() {
        ensureTelephonyService();
        int dataState = 0;
        try {
            // Unboxing a null result throws NullPointerException, which is swallowed, so dataState
            // stays 0.
            dataState = (Integer) ReflectionInvoker.invokeMethod(telephonyService, "getDataStateExt",
                    0, new Class[] {int.class}, getPhoneTypeForSlot(slot));
        } catch (NullPointerException ex) {

        }
        return dataState;
    }

    /**
     * Repeats the binder lookup only while the cached field is null and reports whether a binder
     * is now held; no caller in this class uses the return value.
     */
    public boolean ensureTelephonyService() {
        if (telephonyService == null) {
            telephonyService = ITelephony.Stub.asInterface(ServiceManager.checkService(Context.TELEPHONY_SERVICE));
        }
        return telephonyService != null;
    }
}
