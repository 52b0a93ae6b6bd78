/*
 * Answers card and APN questions for a one-card phone, using TelephonyManager and the telephony
 * carriers provider. Every card index maps to the same carriers table, the same preferred-APN row
 * and the same SIM operator. getApnCursor narrows carrier queries to that operator before it
 * queries the table returned by getCarrierUri.
 */
package com.qihoo360.mobilesafe.telephonydefault;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.qihoo360.mobilesafe.telephonyInterface.TelephoneEnvInterface;

import java.util.Arrays;

/**
 * Environment of a phone without platform adaption: one card and the standard APN tables.
 */
public class TelephoneEnv extends TelephoneEnvInterface {
    private final Uri carriersUri = Uri.parse("content://telephony/carriers");
    private final Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");
    private final TelephonyManager telephonyManager;

    public TelephoneEnv(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public int getCardCount() {
        return 1;
    }

    @Override
    public int getCardType(int cardIndex) {
        // Only CARD_ID2 maps to CARDTYPE_CARD2; every other index, out-of-range ones included,
        // maps to CARDTYPE_CARD1.
        return cardIndex == CARD_ID2 ? CARDTYPE_CARD2 : CARDTYPE_CARD1;
    }

    @Override
    public String getOperatorNumeric(int cardIndex) {
        // Returns the SIM operator code, MCC followed by MNC, whatever cardIndex is passed.
        return telephonyManager.getSimOperator();
    }

    @Override
    public Uri getCarrierUri(int index) {
        return carriersUri;
    }

    @Override
    public Uri getPreferAPNUri(int cardIndex) {
        return preferApnUri;
    }

    /**
     * Limits the rows to the card's operator unless the selection already names numeric.
     */
    @Override
    public Cursor getApnCursor(Context context, int cardIndex, String url, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        String numeric = getOperatorNumeric(cardIndex);
        // Example: a null selection becomes "numeric=?" with args [numeric]. A selection that
        // already contains the word numeric anywhere is passed on unchanged.
        if (selection == null) {
            selection = "numeric=?";
            selectionArgs = new String[] {numeric};
        } else if (!selection.contains("numeric")) {
            // Example: "current=?" with args ["1"] becomes "current=? and numeric=?" with args
            // ["1", numeric]. The new argument goes last so that it matches the placeholder added
            // last.
            selection += " and numeric=?";
            selectionArgs = selectionArgs == null ? new String[1] : Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
            selectionArgs[selectionArgs.length - 1] = numeric;
        }
        return context.getContentResolver().query(getCarrierUri(cardIndex), projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public void setPrefApn(Context context, int cardIndex, int apnId) {
        ContentValues values = new ContentValues();
        values.put("apn_id", String.valueOf(apnId));
        // Provider failures are logged under TAG and swallowed, so the caller is not told whether
        // the preferred APN changed.
        try {
            context.getContentResolver().update(getPreferAPNUri(cardIndex), values, null, null);
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
    }

    @Override
    public Intent getApnSetIntent() {
        return new Intent(Settings.ACTION_APN_SETTINGS);
    }
}
