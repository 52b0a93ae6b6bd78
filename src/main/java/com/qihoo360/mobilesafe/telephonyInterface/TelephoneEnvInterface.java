/*
 * Abstract per-platform telephony environment for APN handling. Subclasses supply, per card index,
 * card types, operator numerics, carrier and preferred-APN URIs, APN queries and preferred-APN
 * writes. The defaults assume two cards, APN setting support, no MMS receipt and the system
 * settings screen for data connections.
 */
package com.qihoo360.mobilesafe.telephonyInterface;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;

public abstract class TelephoneEnvInterface {
    public static final String TAG = "TelephoneEnvInterface";
    public static final String CARD_INDEX_EXTRA = "card_index_extra";

    public static final int CARDTYPE_CDMA = 0;
    public static final int CARDTYPE_GSM = 1;
    public static final int CARDTYPE_CARD1 = 2;
    public static final int CARDTYPE_CARD2 = 3;
    public static final int CARDTYPE_UNKNOWN = 4;

    public static final int CARD_ID1 = 0;
    public static final int CARD_ID2 = 1;
    public static final int CARD_UNKNOWN = -1;

    public static final int DUAL_CARD = 1;
    public static final int DUAL_MODEL = 2;
    
    public static final int CARD_MTK4_ERROR = -6;

    /**
     * Subclasses return false when the platform does not allow setting the APN.
     */
    public boolean isSupportApnSet() {
        return true;
    }

    /**
     * Returns one of the CARDTYPE constants for a card index such as CARD_ID1 or CARD_ID2.
     */
    public abstract int getCardType(int cardIndex);

    public abstract String getOperatorNumeric(int cardIndex);

    // 获取apn uri
    public abstract Uri getCarrierUri(int index);

    // 获取apn
    public abstract Uri getPreferAPNUri(int cardIndex);

    public abstract Cursor getApnCursor(Context context, int cardIndex, String url,
            String[] projection, String selection,
            String[] selectionArgs, String sortOrder);

    public abstract void setPrefApn(Context context, int index, int apnId);

    public int getCardCount() {
        return 2;
    }

    public boolean isReceiveMMS() {
        return false;
    }

    public abstract Intent getApnSetIntent();

    public Intent getDataConnectionIntent() {
        return new Intent(Settings.ACTION_SETTINGS);
    }

    /**
     * The default returns null, so callers must handle a missing per-card intent.
     */
    public Intent getApnSetIntent(int cardIndex) {
        return null;
    }
}
