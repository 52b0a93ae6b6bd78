/*
 * Drives one slot of a dual-SIM phone (calls, call and network state, SIM identity and SMS) by
 * reaching hidden per-slot "Ext" methods of the telephony service, TelephonyManager and SmsManager
 * through reflection. Each slot-bound call passes resolvePhoneType(slotIndex), which asks the
 * given DoubleTelephonyManager for the slot's phone type or, when that is null, uses the main and
 * sub phone types read in the constructor. The constructor also writes the static dualSimEnabled
 * flag, which every instance shares. Call-control methods turn any reflection failure into a bare
 * RemoteException, while dialing and SMS methods print the error and return false or nothing.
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

public class DualSimPhoneController extends PhoneCardInterface {
    // first sim or second sim
    protected int slotIndex;
    /**
     * Cached binder to the telephony service; it is null when the lookup finds no service, and
     * ensureTelephonyService retries the lookup.
     */
    protected ITelephony telephonyService;
    protected SmsManager smsManager;
    protected TelephonyManager telephonyManager;

    /**
     * Source of per-slot phone types; when null, the types read in the constructor are used
     * instead.
     */
    DoubleTelephonyManager dualTelephonyManager;
    private final TelephonyManager defaultTelephonyManager;
    /**
     * Both hold -1 only until the constructor replaces them with the values read from the default
     * manager.
     */
    private int mainPhoneType = -1;
    private int subPhoneType = -1;
    /**
     * When true, the first slot takes subPhoneType and the second takes mainPhoneType, swapping
     * the usual order.
     */
    private boolean subPhoneFlag = false;

    public DualSimPhoneController(int slotIdx, DoubleTelephonyManager dualTm) {
        super();
        slotIndex = slotIdx;
        dualTelephonyManager = dualTm;
        // checkService returns null instead of waiting when the service is not registered, so this
        // field can start out null.
        telephonyService = ITelephony.Stub.asInterface(ServiceManager
                .checkService(Context.TELEPHONY_SERVICE));
        smsManager = SmsManager.getDefault();
        telephonyManager = (TelephonyManager) dualTm.context
                .getSystemService(Context.TELEPHONY_SERVICE);

        defaultTelephonyManager = (TelephonyManager) dualTm.context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // dualSimEnabled is static, so each new controller overwrites the value that every other
        // instance sees.
        dualSimEnabled = (Boolean) ReflectionInvoker.invokeMethod(defaultTelephonyManager,
                "dualGSMPhoneEnable", false, null);
        mainPhoneType = (Integer) ReflectionInvoker.invokeMethod(defaultTelephonyManager,
                "getMainPhoneType", 0, null);
        subPhoneType = (Integer) ReflectionInvoker.invokeMethod(defaultTelephonyManager,
                "getSubPhoneType", 0, null);
        // Example: with dual GSM enabled and a GSM sub type (1) the flag is set, so slot 0 reports
        // the sub type; with dual mode off and a CDMA sub type (2) it is set as well; any other
        // mix leaves the main type on slot 0.
        if (dualSimEnabled) {
            if (subPhoneType == TelephonyManager.PHONE_TYPE_GSM) {
                subPhoneFlag = true;
            }
        } else {
            if (subPhoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                subPhoneFlag = true;
            }
        }
    }

    /**
     * Static and written by every constructor; isAvailable chooses its branch from it.
     */
    public static boolean dualSimEnabled = false;

    /**
     * Phone type of the first slot when no DoubleTelephonyManager is given.
     */
    private int getPrimaryPhoneType() {
        if (subPhoneFlag) {
            return subPhoneType;
        } else {
            return mainPhoneType;
        }
    }

    private int getSecondaryPhoneType() {
        if (subPhoneFlag) {
            return mainPhoneType;
        } else {
            return subPhoneType;
        }
    }

    /**
     * Maps a slot index to the phone type handed to the hidden Ext methods: 0 gives the first
     * slot's type, 1 gives the second's, and any other value, such as 2 or -1, falls back to the
     * first slot's type.
     */
    private int resolvePhoneType(int type) {
        if (type == 0) {
            if (dualTelephonyManager == null) {
                return getPrimaryPhoneType();
            } else {
                return dualTelephonyManager.getFirstPhoneType();
            }
        } else if (type == 1) {
            if (dualTelephonyManager == null) {
                return getSecondaryPhoneType();
            } else {
                return dualTelephonyManager.getSecondPhoneType();
            }
        }
        if (dualTelephonyManager == null) {
            return getPrimaryPhoneType();
        } else {
            return dualTelephonyManager.getFirstPhoneType();
        }
    }

    /**
     * Repeats the lookup only while the cached binder is null, and reports whether one is now
     * held; callers here ignore the result and go on to use the field.
     */
    public boolean ensureTelephonyService() {
        if (telephonyService == null) {
            telephonyService = ITelephony.Stub.asInterface(ServiceManager
                    .checkService(Context.TELEPHONY_SERVICE));
        }
        return telephonyService != null;
    }

    @Override
    public void answerRingingCall() throws RemoteException {
        ensureTelephonyService();
        Method m;
        try {
            // getDeclaredMethod searches only the binder's runtime class, and setAccessible allows
            // a non-public method to be called; a missing method, a null service or an exception
            // thrown inside all become a RemoteException with no cause.
            m = telephonyService.getClass().getDeclaredMethod(
                    "answerRingingCallExt", int.class);
            m.setAccessible(true);
            m.invoke(telephonyService, resolvePhoneType(slotIndex));
        } catch (Exception e) {
            throw new RemoteException();
        }
    }

    @Override
    public void dailPhone(Context context, String phoneNum) {
        ensureTelephonyService();
        try {
            // Failures, a null service included, are printed and swallowed, so the caller gets no
            // sign that the dial did not happen.
            telephonyService.dial(phoneNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endCall() throws RemoteException {
        ensureTelephonyService();
        Method m = null;
        try {
            // Same reflective pattern as answerRingingCall, using endCallExt; its return value is
            // dropped here, while hangUpCall returns it.
            m = telephonyService.getClass().getDeclaredMethod("endCallExt",
                    int.class);
            m.setAccessible(true);
            m.invoke(telephonyService, resolvePhoneType(slotIndex));
        } catch (Exception e) {
            throw new RemoteException();
        }
    }

    @Override
    public int getCallState() {
        ensureTelephonyService();
        return (Integer) ReflectionInvoker.invokeMethod(telephonyService, "getCallStateExt", 0,
                new Class[] { int.class }, resolvePhoneType(slotIndex));
    }

    @Override
    public String getCardOperator() {
        return (String) ReflectionInvoker.invokeMethod(telephonyManager, "getNetworkOperatorExt", "",
                new Class[] { int.class }, resolvePhoneType(slotIndex));
    }

    @Override
    public int getCardState() {
        // Uses the plain getSimState, so the result does not depend on slotIndex.
        return telephonyManager.getSimState();
    }

    @Override
    public int getDataState() {
        ensureTelephonyService();
        int result = 0;
        try {
            result = (Integer) ReflectionInvoker.invokeMethod(telephonyService, "getDataStateExt", 0,
                    new Class[] { int.class }, resolvePhoneType(slotIndex));
        } catch (NullPointerException ex) {
            result = 0;
        }
        return result;
    }

    @Override
    public String getIMEI() {
        return (String) ReflectionInvoker.invokeMethod(telephonyManager, "getDeviceIdExt", "",
                new Class[] { int.class }, resolvePhoneType(slotIndex));
    }

    @Override
    public String getIMSI() {
        String tempIMSI = (String) ReflectionInvoker.invokeMethod(telephonyManager,
                "getSubscriberIdExt", "", new Class[] { int.class },
                resolvePhoneType(slotIndex));
        // Only a subscriber ID starting with "460" is returned; any other value, the empty string
        // or null gives null, which isAvailable reads as no card.
        if (tempIMSI != null && tempIMSI.startsWith("460")) {
            return tempIMSI;
        }
        return null;
    }

    @Override
    public int getNetworkType() {
        ensureTelephonyService();
        return (Integer) ReflectionInvoker.invokeMethod(telephonyService, "getNetworkTypeExt", 0,
                new Class[] { int.class }, resolvePhoneType(slotIndex));
    }

    /**
     * Phone type of this controller's slot.
     */
    @Override
    public int getPhoneType() {
        int result;
        // Any slot index other than 0 reads the second slot's type.
        if (slotIndex == 0) {
            if (dualTelephonyManager == null) {
                result = getPrimaryPhoneType();
            } else {
                result = dualTelephonyManager.getFirstPhoneType();
            }
        } else {
            if (dualTelephonyManager == null) {
                result = getSecondaryPhoneType();
            } else {
                result = dualTelephonyManager.getSecondPhoneType();
            }
        }
        return result;
    }

    @Override
    public SmsMessageBase[] getSmsMessage(Object[] pdus) {
        // The slot's phone type selects the PDU format: CDMA decoding for a CDMA slot, GSM
        // decoding for every other type. Each entry must be a byte[] or the cast throws
        // ClassCastException, and an empty array gives an empty result.
        if (getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
            final SmsMessage[] messages = new SmsMessage[pdus.length];
            for (int i = 0; i < pdus.length; i++) {
                messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
            }
            return messages;
        } else {
            final com.android.internal.telephony.gsm.SmsMessage[] messages = new com.android.internal.telephony.gsm.SmsMessage[pdus.length];
            for (int i = 0; i < pdus.length; i++) {
                messages[i] = com.android.internal.telephony.gsm.SmsMessage
                        .createFromPdu((byte[]) pdus[i]);
            }
            return messages;
        }
    }

    @Override
    public ITelephony getTelephonyService() {
        final ITelephony telephony;
        // Looks the service up again on every call and leaves the cached telephonyService field
        // untouched.
        telephony = ITelephony.Stub.asInterface(ServiceManager
                .checkService(Context.TELEPHONY_SERVICE));
        return telephony;
    }

    @Override
    public boolean hangUpCall() throws RemoteException {
        ensureTelephonyService();
        Method m = null;
        try {
            m = telephonyService.getClass().getDeclaredMethod("endCallExt",
                    int.class);
            m.setAccessible(true);
            Object result = m.invoke(telephonyService,
                    resolvePhoneType(slotIndex));
            // A null return from the hidden method counts as false.
            return result != null ? (Boolean) result : false;
        } catch (Exception e) {
            throw new RemoteException();
        }
    }

    @Override
    public boolean hasIccCard() {
        ensureTelephonyService();
        return (Boolean) ReflectionInvoker.invokeMethod(telephonyService, "hasIccCardExt", false,
                new Class[] { int.class }, resolvePhoneType(slotIndex));
    }

    @Override
    public boolean isAvailable() {

        boolean result = false;
        // One device model, matched through DeviceUtil, asks hasIccCardExt on the default
        // TelephonyManager instead of on the service.
        if (DeviceUtil.isDeviceModel("HTC T328w")) {
            ensureTelephonyService();
            result = (Boolean) ReflectionInvoker.invokeMethod(defaultTelephonyManager,
                    "hasIccCardExt", false, new Class[] { int.class },
                    resolvePhoneType(slotIndex));
        } else if (!dualSimEnabled) {
            // With dual mode off, slot 0 counts as available only when the hidden getUimState
            // reports SIM_STATE_READY; a reflection failure is printed and leaves the result
            // false.
            if (slotIndex == 0) {
                int sim1State = 0;
                try {
                    sim1State = (Integer) defaultTelephonyManager.getClass()
                            .getDeclaredMethod("getUimState")
                            .invoke(defaultTelephonyManager);
                    if (sim1State == TelephonyManager.SIM_STATE_READY) {
                        result = true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Other slots count as available when getIMSI returns a non-empty value, which
                // requires the "460" prefix.
                final String secondSimStateStr = getIMSI();
                if (TextUtils.isEmpty(secondSimStateStr)) {
                    result = false;
                } else {
                    result = true;
                }
            }

        } else {
            if (slotIndex == 0) {
                // With dual mode on, slot 0 needs both a ready SIM and a usable IMSI, while any
                // other slot needs only the IMSI.
                final int sim1State = defaultTelephonyManager.getSimState();
                if (sim1State == TelephonyManager.SIM_STATE_READY
                        && !TextUtils.isEmpty(getIMSI())) {
                    result = true;
                }
            } else {
                if (!TextUtils.isEmpty(getIMSI())) {
                    result = true;
                }
            }
        }
        return result;

    }

    @Override
    public boolean isRinging() throws RemoteException {
        ensureTelephonyService();
        Method m = null;
        try {
            m = telephonyService.getClass().getDeclaredMethod("isRingingExt",
                    int.class);
            m.setAccessible(true);
            Object result = m.invoke(telephonyService,
                    resolvePhoneType(slotIndex));
            return result != null ? (Boolean) result : false;
        } catch (Exception e) {
            throw new RemoteException();
        }
    }

    @Override
    public void listen(final PhoneStateListener listener, final int flag) {
        telephonyManager.listen(listener, flag);
    }

    @Override
    public boolean phoneCall(final Context context, final String number) {
        final Intent it = new Intent();
        it.setAction(Intent.ACTION_CALL);
        // The "phone_type" extra carries the resolved type for this slot.
        it.putExtra("phone_type", resolvePhoneType(slotIndex));
        it.setData(Uri.parse("tel:" + number));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to start the activity, such as a missing handler or permission, returns
            // false.
            return false;
        }
        return true;
    }

    @Override
    public boolean sendMultipartTextMessage(final String destinationAddress,
            final String scAddress, final ArrayList parts,
            final ArrayList sentIntents, final ArrayList deliveryIntents) {
        boolean result = true;
        Method m = null;
        try {
            m = smsManager.getClass().getDeclaredMethod(
                    "sendMultipartTextMessageExt", String.class, String.class,
                    ArrayList.class, ArrayList.class, ArrayList.class,
                    Bundle.class, int.class);
            // A true result only means the hidden method ran without throwing, not that the
            // message went out; the Bundle argument is passed as null, and without setAccessible a
            // non-public method fails and returns false.
            m.invoke(smsManager, destinationAddress, scAddress, parts,
                    sentIntents, deliveryIntents, null,
                    resolvePhoneType(slotIndex));
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;

    }

    @Override
    public boolean sendTextMessage(final String destinationAddress,
            final String scAddress, final String text,
            final PendingIntent sentIntent, final PendingIntent deliveryIntent) {
        boolean result = true;
        Method m = null;
        try {
            // Same pattern as sendMultipartTextMessage, using the single-part sendTextMessageExt.
            m = smsManager.getClass().getDeclaredMethod("sendTextMessageExt",
                    String.class, String.class, String.class,
                    PendingIntent.class, PendingIntent.class,
                    Bundle.class, int.class);
            m.invoke(smsManager, destinationAddress, scAddress, text,
                    sentIntent, deliveryIntent, null,
                    resolvePhoneType(slotIndex));
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    public void silenceRinger() throws RemoteException {
        ensureTelephonyService();
        Method m = null;
        try {
            m = telephonyService.getClass().getDeclaredMethod(
                    "silenceRingerExt", int.class);
            m.setAccessible(true);
            // Same reflective pattern as answerRingingCall; any failure becomes a RemoteException.
            m.invoke(telephonyService, resolvePhoneType(slotIndex));
        } catch (Exception e) {
            throw new RemoteException();
        }
    }
}
