/*
 * Provides the APN environment for one dual-card platform. Both cards query the same carriers
 * table, while the preferred APN lives at a separate URI and column for each card. Operator
 * numerics come from one system property per card. Card types depend on a device-model check, APN
 * setting is reported as unsupported, and the APN intent opens the phone app's network choice
 * screen.
 */
package com.qihoo360.mobilesafe.telephony_coolpad7260;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemProperties;
import android.util.Log;

import com.qihoo360.mobilesafe.telephonyInterface.OperatorInterface;
import com.qihoo360.mobilesafe.telephonyInterface.PhoneCardInterface;
import com.qihoo360.mobilesafe.telephonyInterface.TelephoneEnvInterface;

import unnamed.DeviceModelChecker;

public class TelephoneEnv extends TelephoneEnvInterface {

    private final Uri carriersUri = Uri.parse("content://telephony/carriers");
    private final Uri carriersUriAlt = Uri.parse("content://telephony/carriers");
    private final Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");
    private final Uri preferApnUri2 = Uri.parse("content://telephony/carriers/preferapn_2");

    /**
     * The context is not used.
     */
    public TelephoneEnv(Context context) {
    }

    @Override
    public int getCardType(int cardIndex) {
        // On the matching model, card 0 is CDMA and any other index GSM. Otherwise index 1 is
        // CARD2 and any other index CARD1.
        if (DeviceModelChecker.isDeviceModel("5832")) {
            return cardIndex == CARD_ID1 ? CARDTYPE_CDMA : CARDTYPE_GSM;
        } else {
            return cardIndex == CARD_ID2 ? CARDTYPE_CARD2 : CARDTYPE_CARD1;
        }
    }

    @Override
    public Intent getApnSetIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName("com.android.phone", "com.android.phone.NetworkChoosePreferenceActivity");
        return intent;
    }

    @Override
    public String getOperatorNumeric(int cardIndex) {
        // Index 0 reads one property and every other index reads the other.
        return cardIndex==0?SystemProperties.get("cdma.ruim.operator.numeric"):SystemProperties.get("gsm.sim.operator.numeric");
    }

    @Override
    public Uri getCarrierUri(int cardIndex) {
        return cardIndex == 0 ? carriersUri : carriersUriAlt;
    }

    @Override
    public Uri getPreferAPNUri(int cardIndex) {
        return cardIndex==0?preferApnUri:preferApnUri2;
     }

    @Override
    public Cursor getApnCursor(Context context, int cardIndex, String url,
            String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ContentResolver resolver = context.getContentResolver();
        // The url argument is ignored; every query goes to the shared carriers table.
        Uri uri = carriersUri;

        // cardIndex indexes the card list directly, so it must be a valid slot.
        String numeric = ((PhoneCardInterface) OperatorInterface.getDefault(context).getPhoneCardsList().get(cardIndex))
                .getCardOperator();

        // With no selection, filters on numeric given as an argument. A selection that already
        // mentions numeric is used unchanged. Otherwise a quoted filter is appended. Example:
        // "type='mms'" with 46003 gives "type='mms' and numeric='46003'".
        String apnsSelection = selection==null?"numeric=?":(selection.contains("numeric")?selection:selection+" and numeric='"+numeric+"'");
        // selectionArgs are replaced with the numeric only when selection is null; otherwise the
        // caller's args pass through unchanged.
        Cursor apnCursor = resolver.query(uri,
                projection, apnsSelection,
                selection==null?new String[] {numeric}:selectionArgs, sortOrder);
        
        return apnCursor;
    }


    @Override
    public void setPrefApn(Context context, int cardIndex, int apnId) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        String id = String.valueOf(apnId);
        // Index 0 writes apn_id and any other index writes apn_id_2, each to the matching
        // preferapn URI from getPreferAPNUri.
        if (cardIndex == 0) {
            values.put("apn_id", id);
        }else values.put("apn_id_2", id);

        // Update failures are logged and swallowed, so callers get no signal.
        try {
            resolver.update(getPreferAPNUri(cardIndex), values, null, null);
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
    }
    
    @Override
    public boolean isSupportApnSet() {
        return false;
    }

}
