/*
 * Implements PhoneCardInterface for one SIM slot of a dual-SIM phone, identified by
 * subscriptionId. Most operations call per-subscription variants of telephony and SMS methods
 * through reflection, appending the slot number as an extra int argument. The constructor caches
 * the SmsManager, the TelephonyManager taken from the DoubleTelephonyManager's context, and the
 * ITelephony binder. The query and call methods then go through invokeMethod, which catches
 * reflection errors and yields null. isAvailable and getCardState decide whether the slot is
 * present from its IMSI or operator string.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.qihoo360.mobilesafe.telephony_huaweis8520.DoubleTelephonyManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class DualSimPhoneCard extends PhoneCardInterface {
    /**
     * Shared parameter signature for the reflective methods that take only the slot number as an
     * int.
     */
    private final Class[] subscriptionParamTypes = new Class[]{Integer.TYPE};
    protected int subscriptionId;
    DoubleTelephonyManager doubleTelephonyManager;
    protected SmsManager smsManager;
    protected TelephonyManager telephonyManager;
    protected ITelephony telephonyService;

    public DualSimPhoneCard(int subscriptionId, DoubleTelephonyManager doubleTelephonyManager) {
        this.subscriptionId = subscriptionId;
        this.doubleTelephonyManager = doubleTelephonyManager;
        this.smsManager = SmsManager.getDefault();
        this.telephonyManager = (TelephonyManager) doubleTelephonyManager.context.getSystemService(Context.TELEPHONY_SERVICE);
        // checkService returns null when no "phone" service is registered, and asInterface then
        // yields null as well.
        this.telephonyService = ITelephony.Stub.asInterface(ServiceManager.checkService("phone"));
    }

    /**
     * Looks up the method with getDeclaredMethod, so it must be declared on the target's runtime
     * class itself; inherited methods are not found. setAccessible lets non-public methods be
     * called. On any of the caught reflection errors it prints the stack trace and returns null.
     */
    private Object invokeMethod(Object target, String methodName, Class[] parameterTypes, Object... args) {
        try {
            Method canDivideIntoMultiPdus = target.getClass().getDeclaredMethod(methodName, parameterTypes);
            canDivideIntoMultiPdus.setAccessible(true);
            return canDivideIntoMultiPdus.invoke(target, args);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void answerRingingCall() throws RemoteException {
        try {
            // This lookup bypasses invokeMethod, so a failure is not turned into null.
            Method canDivideIntoMultiPdus = this.telephonyService.getClass().getDeclaredMethod("answerRingingCallOnSubscription", new Class[]{Integer.TYPE});
            canDivideIntoMultiPdus.setAccessible(true);
            canDivideIntoMultiPdus.invoke(this.telephonyService, new Object[]{Integer.valueOf(this.subscriptionId)});
        } catch (Exception e) {
            // Every failure, including a missing method, is reported as a plain RemoteException
            // that carries no cause.
            throw new RemoteException();
        }
    }

    @Override
    public void dailPhone(Context context, String number) {
        // The subscription id follows the number, matching the (String, int) signature that is
        // looked up.
        invokeMethod(this.telephonyService, "dialOnSubscription", new Class[]{String.class, Integer.TYPE}, new Object[]{number, Integer.valueOf(this.subscriptionId)});
    }

    @Override
    public void endCall() {
        // The result is discarded; hangUpCall makes the same call and returns it.
        invokeMethod(this.telephonyService, "endCallOnSubscription", this.subscriptionParamTypes, new Object[]{Integer.valueOf(this.subscriptionId)});
    }

    @Override
    public int getCallState() {
        return ((Integer) invokeMethod(this.telephonyManager, "getCallState", this.subscriptionParamTypes, new Object[]{Integer.valueOf(this.subscriptionId)})).intValue();
    }

    @Override
    public String getCardOperator() {
        return (String) invokeMethod(this.telephonyManager, "getSimOperator", this.subscriptionParamTypes, new Object[]{Integer.valueOf(this.subscriptionId)});
    }

    @Override
    public int getCardState() {
        // Returns 5 when isAvailable reports the slot as usable, otherwise 1.
        return isAvailable() ? 5 : 1;
    }

    @Override
    public int getDataState() {
        // Uses the plain TelephonyManager call, so this value is not tied to subscriptionId.
        return this.telephonyManager.getDataState();
    }

    @Override
    public String getIMEI() {
        // Reads the device id for this slot through the int-argument getDeviceId.
        return (String) invokeMethod(this.telephonyManager, "getDeviceId", this.subscriptionParamTypes, new Object[]{Integer.valueOf(this.subscriptionId)});
    }

    @Override
    public String getIMSI() {
        return (String) invokeMethod(this.telephonyManager, "getSubscriberId", this.subscriptionParamTypes, new Object[]{Integer.valueOf(this.subscriptionId)});
    }

    @Override
    public int getNetworkType() {
        return ((Integer) invokeMethod(this.telephonyManager, "getNetworkType", this.subscriptionParamTypes, new Object[]{Integer.valueOf(this.subscriptionId)})).intValue();
    }

    @Override
    public int getPhoneType() {
        return ((Integer) invokeMethod(this.telephonyManager, "getPhoneType", this.subscriptionParamTypes, new Object[]{Integer.valueOf(this.subscriptionId)})).intValue();
    }

    @Override
    public SmsMessageBase[] getSmsMessage(Object[] pdus) {
        SmsMessageBase[] result;
        // phone type 2 is CDMA, everything else is parsed as GSM
        if (getPhoneType() == 2) {
            // Each pdus entry must be a byte[]. The array is sized to pdus.length, so an empty
            // input gives an empty result. getPhoneType is queried afresh on each call.
            result = new SmsMessage[pdus.length];
            for (int i = 0; i < pdus.length; i++) {
                result[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
            }
        } else {
            result = new com.android.internal.telephony.gsm.SmsMessage[pdus.length];
            for (int i = 0; i < pdus.length; i++) {
                result[i] = com.android.internal.telephony.gsm.SmsMessage.createFromPdu((byte[]) pdus[i]);
            }
        }
        return result;
    }

    @Override
    public ITelephony getTelephonyService() {
        // Performs a fresh service lookup on each call instead of returning the telephonyService
        // field cached in the constructor.
        return ITelephony.Stub.asInterface(ServiceManager.checkService("phone"));
    }

    @Override
    public boolean hangUpCall() {
        // Returns the boolean from endCallOnSubscription for this slot.
        return ((Boolean) invokeMethod(this.telephonyService, "endCallOnSubscription", this.subscriptionParamTypes, new Object[]{Integer.valueOf(this.subscriptionId)})).booleanValue();
    }

    @Override
    public boolean hasIccCard() {
        return ((Boolean) invokeMethod(this.telephonyManager, "hasIccCard", this.subscriptionParamTypes, new Object[]{Integer.valueOf(this.subscriptionId)})).booleanValue();
    }

    @Override
    public boolean isAvailable() {
        boolean available;

        // Slot 0 counts as available when its IMSI is non-empty, and any other slot when its
        // operator string is non-empty. TextUtils.isEmpty treats null as empty, so a reflection
        // failure in either lookup gives false. Example: subscriptionId 1 with operator "" returns
        // false whatever its IMSI is.
        if (this.subscriptionId == 0) {
            if (TextUtils.isEmpty(getIMSI())) {
                available = false;
            } else {
                available = true;
            }
            return available;
        } else {
            if (TextUtils.isEmpty(getCardOperator())) {
                available = false;
            } else {
                available = true;
            }
            return available;
        }
    }

    @Override
    public boolean isRinging() {
        return ((Boolean) invokeMethod(this.telephonyService, "isRingingOnSubscription", this.subscriptionParamTypes, new Object[]{Integer.valueOf(this.subscriptionId)})).booleanValue();
    }

    @Override
    public void listen(PhoneStateListener phoneStateListener, int events) {
        // Only the listener and event mask are passed; no subscription id is added here.
        invokeMethod(this.telephonyManager, "listen", new Class[]{PhoneStateListener.class, Integer.TYPE}, new Object[]{phoneStateListener, Integer.valueOf(events)});
    }

    @Override
    public boolean phoneCall(Context context, String number) {
        boolean result = true;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.CALL");
        // The slot travels as the "Subscription" extra, next to a tel: URI built from the number.
        intent.putExtra("Subscription", this.subscriptionId);
        intent.setData(Uri.parse(new StringBuilder().append("tel:").append(number).toString()));
        intent.addFlags(268435456);
        try {
            // Any exception from startActivity is printed and turned into false; otherwise the
            // method returns true.
            context.startActivity(intent);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean sendMultipartTextMessage(String destinationAddress, String scAddress, ArrayList parts, ArrayList sentIntents, ArrayList deliveryIntents) {
        boolean canDivideIntoMultiPdus = true;
        try {
            // Any failure, including a missing method, returns false.
            Method method = this.smsManager.getClass().getDeclaredMethod("sendMultipartTextMessage", new Class[]{String.class, String.class, ArrayList.class, ArrayList.class, ArrayList.class, Integer.TYPE});
            method.setAccessible(true);
            // The subscription id goes last, after the three ArrayLists.
            method.invoke(this.smsManager, new Object[]{destinationAddress, scAddress, parts, sentIntents, deliveryIntents, Integer.valueOf(this.subscriptionId)});
        } catch (Exception e) {
            e.printStackTrace();
            canDivideIntoMultiPdus = false;
        }
        return canDivideIntoMultiPdus;
    }

    @Override
    public boolean sendTextMessage(String destinationAddress, String scAddress, String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
        boolean result = true;
        try {
            // No setAccessible follows this lookup, so only an accessible method can be invoked;
            // any exception makes the method return false.
            Method canDivideIntoMultiPdus = this.smsManager.getClass().getDeclaredMethod("sendTextMessage", new Class[]{String.class, String.class, String.class, PendingIntent.class, PendingIntent.class, Integer.TYPE});
            canDivideIntoMultiPdus.invoke(this.smsManager, new Object[]{destinationAddress, scAddress, text, sentIntent, deliveryIntent, Integer.valueOf(this.subscriptionId)});
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    public void silenceRinger() {
        // Delegates to ReflectionInvoker with null parameter types and arguments, so no
        // subscription id is passed.
        ReflectionInvoker.invokeMethod(this.telephonyService, "silenceRinger", null, null);
    }
}
