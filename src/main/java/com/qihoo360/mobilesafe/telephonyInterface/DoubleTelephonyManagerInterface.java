/*
 * Declares the dual-SIM telephony API that each platform implementation extends. It covers mobile
 * data, MMS connectivity, call-state listening and SIM-card lookup. The abstract methods must be
 * supplied by a subclass. The other methods are defaults for single-card behaviour, and a platform
 * class overrides only the ones it needs.
 */
package com.qihoo360.mobilesafe.telephonyInterface;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.android.internal.telephony.ITelephony;

import java.io.IOException;
import java.util.ArrayList;

import unnamed.PhoneServiceType;

public abstract class DoubleTelephonyManagerInterface {
    /**
     * A negative result signals failure: -1 when the card could not be determined, -2 when the
     * platform does not support it.
     */
    public static final int CALL_CARD_NOT_GET = -1;
    public static final int CALL_CARD_NOT_SUPPORT = -2;
    public static final int CALL_STATE_IDLE = 0;
    public static final int CALL_STATE_OFFHOOK = 2;
    public static final int CALL_STATE_RINGING = 1;
    /**
     * Card ids are 0 and 1, the same range that clampCardId enforces.
     */
    public static final int CARD_ID1 = 0;
    public static final int CARD_ID2 = 1;
    public static final int CARD_UNKNOWN = -1;
    public static final int MOBILE_STATE_CANNOT_GET = -1;
    public static final int MOBILE_STATE_CONNECTED = 1;
    public static final int MOBILE_STATE_DISCONNECTED = 0;
    public static final String TAG = "DoubleTelephonyManager";
    public static final boolean bAppdebug = false;

    public abstract int beginMMSConnectivity(Context context, int i);

    public abstract void endMMSConnectivity(Context context, int i);

    public abstract int getConnectActionCardId(Intent intent);

    public abstract int getCurrentMobileState(Context context);

    public abstract int getCurrentNetCard(Context context);

    public abstract ITelephony getDefaultTelephonyService();

    public abstract ArrayList getPhoneCardsList();

    public abstract Object getSmsFragmentText(String str);

    public abstract void listen(DualPhoneStateListener dualPhoneStateListener, int i);

    public abstract boolean setMobileDataState(Context context, boolean z, boolean z2);

    /**
     * Forces an id into 0..1. For example, -3 gives 0, 5 gives 1 and 1 stays 1.
     */
    protected int clampCardId(int cardId) {
        if (cardId < 0) {
            return 0;
        }
        if (cardId > 1) {
            return 1;
        }
        return cardId;
    }

    /**
     * By default the projection comes back unchanged, with no SIM column added.
     */
    public String[] addSimIdColumnToProjection(PhoneServiceType type, String[] projection) {
        return projection;
    }

    /**
     * Defaults to 0, the first card, when a subclass gives no per-card value.
     */
    public int getSimIdFromIntent(PhoneServiceType type, Intent intent) {
        return 0;
    }

    public void setExpandValues(PhoneServiceType type, Uri uri, ContentValues initialValues, String simId) {
    }

    public String getExpandValueBySimId(PhoneServiceType type, int simId) {
        return null;
    }

    /**
     * Asks ConnectivityManager for a route to hostAddress over networkType. A refused route
     * becomes an IOException that names the host.
     */
    public void requestRouteToHost(Context context, int networkType, int hostAddress, int urlPort) throws IOException {
        if (!((ConnectivityManager) context.getSystemService("connectivity")).requestRouteToHost(networkType, hostAddress)) {
            throw new IOException("Cannot establish route to proxy " + hostAddress);
        }
    }

    public void setSimId(PhoneServiceType smsType, ContentValues values, int cardId) {
    }

    public int getSimId(PhoneServiceType smsType, Cursor cursor) {
        return 0;
    }

    /**
     * Defaults to -1, the same value as CARD_UNKNOWN.
     */
    public int getCurrentNetCardWithUnknowMotoxt800State(Context context) {
        return -1;
    }

    public boolean doIpcallWithSdk14() {
        return false;
    }

    public String getExpandValues(PhoneServiceType smsType, Uri uri, Cursor cursor) {
        return "";
    }
}
