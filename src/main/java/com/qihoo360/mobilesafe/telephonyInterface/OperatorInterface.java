/*
 * Builds and caches the process-wide telephony objects. init derives class names from the detected
 * platform package and loads them by reflection. If any step throws, it falls back to the default
 * TelephoneEnv and DoubleTelephonyManager and reports a platform error. The other methods
 * initialise on first use and then read the cached managers.
 */
package com.qihoo360.mobilesafe.telephonyInterface;

import android.content.Context;

import com.qihoo360.mobilesafe.telephonydefault.DoubleTelephonyManager;
import com.qihoo360.mobilesafe.telephonydefault.TelephoneEnv;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

import unnamed.SimStateListener;

public class OperatorInterface {
    public static final String TAG = "OperatorInterface";
    public static final boolean bDebug = false;
    /**
     * Last card id returned by getNowNetWorkCard. It keeps the previous value when a lookup
     * returns -1.
     */
    private static int netCardId = 0;
    private static int previousNetCardId = 0;
    private static DoubleTelephonyManagerInterface telephonyManager = null;
    public static TelephoneEnvInterface telephoneEnvConfig = null;

    public static DoubleTelephonyManagerInterface getDefault(Context context) {
        if (telephonyManager == null || telephoneEnvConfig == null) {
            init(context);
        }
        return telephonyManager;
    }

    /**
     * Returns null until init has run, because it never initialises.
     */
    public static DoubleTelephonyManagerInterface getDefault() {
        return telephonyManager;
    }

    /**
     * An id beyond the reported card count, or beyond the list size, falls back to the first card.
     * With count 2 and a two-item list, cardId 2 passes the first test but fails the size test, so
     * it gets index 0.
     */
    public static PhoneCardInterface getPhoneCardsList_card(Context context, int cardId) {
        PhoneCardInterface phoneCardInterface = null;
        if (telephoneEnvConfig == null) {
            init(context);
        }
        ArrayList phoneCardsList;
        if (cardId > telephoneEnvConfig.getCardCount()) {
            phoneCardInterface = (PhoneCardInterface) getDefault(context).getPhoneCardsList().get(0);
        } else {
            phoneCardsList = getDefault(context).getPhoneCardsList();
            if (cardId >= phoneCardsList.size()) {
                phoneCardInterface = (PhoneCardInterface) phoneCardsList.get(0);
            } else {
                phoneCardInterface = (PhoneCardInterface) phoneCardsList.get(cardId);
            }
        }
        return phoneCardInterface;
    }

    public static void init(Context context) {
        // The application context is passed to the created objects instead of the caller's
        // context.
        context = context.getApplicationContext();
        String platname = PlatformChecker.getPlatformPkgname(context);
        String strClsPhone = "com.qihoo360.mobilesafe." + platname + ".TelephoneEnv";
        String strClsTelephony = "com.qihoo360.mobilesafe." + platname + ".DoubleTelephonyManager";
        try {
            Class<?> clazzPhone = Class.forName(strClsPhone);
            try {
                Constructor<?> constructorPhone = clazzPhone.getConstructor(new Class[]{Context.class});
                Object[] args = new Object[1];
                args[0] = context;
                telephoneEnvConfig = (TelephoneEnvInterface) constructorPhone.newInstance(args);
            } catch (NoSuchMethodException e) {
                // Used only when the environment class has no Context constructor. The manager
                // class offers no such fallback, so a missing constructor there goes to the catch.
                telephoneEnvConfig = (TelephoneEnvInterface) clazzPhone.getConstructor(new Class[0]).newInstance(new Object[0]);
            }
            Class<?> clazzTelephony = Class.forName(strClsTelephony);
            Constructor<?> constructorTelephony = clazzTelephony.getConstructor(new Class[]{Context.class});
            Object[] objArr = new Object[1];
            objArr[0] = context;
            telephonyManager = (DoubleTelephonyManagerInterface) constructorTelephony.newInstance(objArr);
            // telephonyManager is already assigned at this point, so getDefault inside
            // getPhoneCardsList_card returns it instead of re-entering init.
            if (telephoneEnvConfig.getCardCount() == 2) {
                getPhoneCardsList_card(context, 1).getDataState();
            }
            telephonyManager.getCurrentNetCard(context);
            SimStateListener dualPhoneStateListener = new SimStateListener();
            // The listener is registered with LISTEN_CALL_STATE (32) and then called again with
            // LISTEN_NONE (0).
            telephonyManager.listen(dualPhoneStateListener, 32);
            telephonyManager.listen(dualPhoneStateListener, 0);
        } catch (Throwable e2) {
            telephoneEnvConfig = new TelephoneEnv(context);
            telephonyManager = new DoubleTelephonyManager(context);
            PlatformChecker.notifyPlatformError(context);
        }
    }

    public static int getNowNetWorkCard(Context context) {
        previousNetCardId = netCardId;
        netCardId = getDefault(context.getApplicationContext()).getCurrentNetCard(context.getApplicationContext());
        // A lookup result of -1 is not stored. For example, if the previous card was 1 and the
        // lookup gives -1, the method returns 1.
        if (netCardId == -1) {
            netCardId = previousNetCardId;
        }
        return netCardId;
    }
}
