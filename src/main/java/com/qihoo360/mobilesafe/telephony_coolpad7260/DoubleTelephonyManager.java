/*
 * Adapts the dual-SIM interface to a platform that keeps card identity in its own provider
 * columns. A static two-entry list of SimCard objects is shared by every instance and rebuilt by
 * initCards when its size is not 2; it answers which card carries data and supplies operators.
 * Each phone-state listener gets one holder, and the holder's two proxies are registered with
 * TelephonyManager. Card indices 0 and 1 are stored as 1 and 2 in the call log and in itemInfo
 * rows, which SMS and MMS rows reference by id. setSimId and setExpandValues write these values,
 * and getSimId and queryCardIndex read them back.
 */
package com.qihoo360.mobilesafe.telephony_coolpad7260;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.ServiceManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.SmsManager;

import com.android.internal.telephony.ITelephony;
import com.qihoo360.mobilesafe.telephonyInterface.DoubleTelephonyManagerInterface;
import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;
import com.qihoo360.mobilesafe.telephonyInterface.PhoneCardInterface;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.CoolpadSimHolder;
import unnamed.PhoneServiceType;
import unnamed.ReflectionInvoker;
import unnamed.SimCard;

public class DoubleTelephonyManager extends DoubleTelephonyManagerInterface {
    public static final int PHONE_TYPE_GSM = 1;
    public static final int PHONE_TYPE_CDMA = 2;

    public static final int DATA_DISCONNECTED = 0;
    public static final int DATA_CONNECTING = 1;
    public static final int DATA_CONNECTED = 2;

    public static final int CALL_STATE_IDLE = 0;
    public static final int CALL_STATE_RINGING = 1;
    public static final int CALL_STATE_OFFHOOK = 2;

    final Context context;

    public static final String sysSMSColumnName = "itemInfoid";
    public static final String sysCallColumnName = "moduletype";

    /**
     * Shared by all instances. Callers index 0 and 1 directly, which initCards makes sure exist.
     */
    public static ArrayList<SimCard> cardList = new ArrayList<SimCard>();
    /**
     * Returned by getCurrentNetCard when no card can be determined; it starts at -1.
     */
    public static int nowNetWorkCard = -1;  
    /**
     * Static, so each new instance replaces the manager that listen uses.
     */
    private static TelephonyManager telephonyManager;
    /**
     * One holder per listener, keyed by the listener's equals and hashCode.
     */
    private final Map<DualPhoneStateListener, CoolpadSimHolder> listenerMap = new HashMap<DualPhoneStateListener, CoolpadSimHolder>();

    public DoubleTelephonyManager(Context context) {
        this.context = context.getApplicationContext();
        telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        initCards();
    }

    /**
     * A list whose size is not 2 is discarded and refilled with new cards for slots 0 and 1; a
     * list of size 2 is kept as is.
     */
    protected void initCards() {
        if (cardList == null) {
            cardList = new ArrayList<SimCard>();
        }
        if (cardList.size() != 2) {
            cardList.clear();
            SimCard sim = new SimCard(0, context);
            SimCard sim1 = new SimCard(1, context);
            cardList.add(sim);
            cardList.add(sim1);
        }
    }

    @Override
    public ArrayList<PhoneCardInterface> getPhoneCardsList() {
        initCards();
        // ArrayList.clone is shallow, so callers get their own list but share the SimCard objects.
        return (ArrayList<PhoneCardInterface>) cardList.clone();
    }

    @Override
    public ITelephony getDefaultTelephonyService() {
        return ITelephony.Stub.asInterface(ServiceManager.checkService(Context.TELEPHONY_SERVICE));
    }

    @Override
    public int getCurrentNetCard(Context context) {
        // Only a -1 result is replaced by nowNetWorkCard.
        int idx = getCurrentNetCardWithUnknow(context);
        return idx == -1 ? nowNetWorkCard : idx;
    }

    /**
     * Checks in order whether card 0 has a data connection, then card 1, then whether card 0 has a
     * SIM, then card 1. The first hit wins, and -1 means none. Example: card 0 has a SIM but no
     * data and card 1 is connected, which gives 1.
     */
    public int getCurrentNetCardWithUnknow(Context context) {
        initCards();
        if (cardList.get(0).getDataState() == DATA_CONNECTED) {
            return 0;
        } else if (cardList.get(1).getDataState() == DATA_CONNECTED) {
            return 1;
        } else if (cardList.get(0).hasIccCard()) {
            return 0;
        } else if (cardList.get(1).hasIccCard()) {
            return 1;
        }
        return -1;
    }

    @Override
    public int getCurrentMobileState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports only whether mobile data is enabled (1 or 0), not whether a connection exists.
        if (manager.getMobileDataEnabled()) {
            return 1;
        }
        return 0;
    }

    @Override
    public Object getSmsFragmentText(String msg) {
        // Returns a copy of the list of parts, typed as Object to fit the interface.
        return SmsManager.getDefault().divideMessage(msg).clone();
    }

    @Override
    public void listen(DualPhoneStateListener listener, int events) {
        CoolpadSimHolder simEntry;

        // Both proxies of a listener's holder are registered with the same event mask, and the
        // holder's slot field keeps that mask. Example: a first call with mask 32 registers both
        // proxies, and repeating mask 32 returns early. Passing 0 drops the holder and, if the
        // stored mask was not 0, re-registers both proxies with 0.
        simEntry = listenerMap.get(listener);
        if (simEntry == null) {
            simEntry = new CoolpadSimHolder(this, listener, events);
            listenerMap.put(listener, simEntry);
        } else {
            // Removal happens before the mask comparison, so the next call for this listener
            // creates a fresh holder.
            if (events == 0) {
                listenerMap.remove(listener);
            }
            if (events == simEntry.slot) {
                return;
            } else {
                simEntry.slot = events;
            }
        }

        telephonyManager.listen(simEntry.sim0Proxy, events);
        telephonyManager.listen(simEntry.sim1Proxy, events);
    }

    @Override
    public boolean setMobileDataState(Context c, boolean state, boolean isChangeDefault) {
        ConnectivityManager cm = (ConnectivityManager) c
                .getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // isChangeDefault is ignored, and true is returned without checking the reflective call's
        // result.
        ReflectionInvoker.invokeMethod(cm, "setMobileDataEnabled", null, new Class[] {boolean.class}, state);
        return true;
    }

    @Override
    public int beginMMSConnectivity(Context c, int cardId) {
        ConnectivityManager cm = (ConnectivityManager) c
                .getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        int ret = 0;
        // Card 0 uses the public feature API. Other cards use a dual variant found by reflection,
        // and any failure there is printed and gives 0.
        if (cardId == 0) {
            ret = cm.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "enableMMS");
        } else {
            try {
                Method m = cm.getClass().getMethod("startUsingDualNetworkFeature", Integer.TYPE,
                        String.class);
                ret = (Integer) m.invoke(cm, ConnectivityManager.TYPE_MOBILE,
                        "enableMMS");
            } catch (Exception e) {
                e.printStackTrace();
                ret = 0;
            }
        }
        return ret;
    }

    @Override
    public void endMMSConnectivity(Context c, int cardId) {
        ConnectivityManager cm = (ConnectivityManager) c
                .getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mirrors beginMMSConnectivity; failures for the second card are only printed.
        if (cardId == 0) {
            cm.stopUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "enableMMS");
        } else {
            try {
                Method m = cm.getClass().getMethod("stopUsingDualNetworkFeature",
                        Integer.TYPE, String.class);
                m.invoke(cm, ConnectivityManager.TYPE_MOBILE, "enableMMS");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public int getConnectActionCardId(Intent in) {
        // The intent is ignored; the answer is the current data card.
        return getCurrentNetCard(context);
    }

    @Override
    public String[] addSimIdColumnToProjection(PhoneServiceType service, String[] projection) {
        // Copies the projection and appends the provider's card column for the service. Example:
        // {_id, date} for SMS gives {_id, date, itemInfoid}. A null projection gives null.
        if (projection != null) {
            String[] ret = new String[projection.length + 1];
            for (int i = 0; i < projection.length; i++) {
                ret[i] = projection[i];
            }
            switch (service) {
            case CALL:
                ret[ret.length - 1] = sysCallColumnName;
                break;
            case MMS:
            case SMS:
                ret[ret.length - 1] = sysSMSColumnName;
                break;
            }
            return ret;
        }
        return null;
    }

    @Override
    public int getSimId(PhoneServiceType service, Cursor cursor) {
        int index = 0;
        switch (service) {
        case CALL:
            // The call log column holds the card index plus 1, so a stored 2 becomes card 1.
            index = cursor.getInt(cursor.getColumnIndex(sysCallColumnName)) - 1;
            break;
        case MMS:
        case SMS:
            // The message column holds an itemInfo row id, which queryCardIndex resolves to a
            // card.
            index = queryCardIndex(cursor.getInt(cursor.getColumnIndex(sysSMSColumnName)));
            break;
        }
        return clampCardId(index);
    }

    /**
     * Reads network_type from the itemInfo row with this id and subtracts 1. A missing row or a
     * query failure leaves card 0.
     */
    private int queryCardIndex(int itemid) {
        Cursor cursor = null;
        int card = 0;
        try {
            cursor = context.getContentResolver().query(
                    Uri.parse("content://mms-sms/itemInfo"),
                    new String[] {
                        "network_type"
                    },
                    "_id=" + itemid,
                    null,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                int type = cursor.getInt(0);
                card = type - 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return card;
    }

    @Override
    public int getSimIdFromIntent(PhoneServiceType service, Intent in) {
        int simCard = 0;
        switch (service) {
        case CALL:
            // Calls always get -2 here, whatever the intent holds.
            simCard = -2;
            break;
        case SMS:
            // phoneIdKey counts from 1, so a missing extra gives 0 - 1 = -1 before clampCardId.
            simCard = clampCardId(in.getIntExtra("phoneIdKey", 0) - 1);
            break;
        case MMS:
            // WAP push intents return -1 directly, before any extra is read.
            if ("android.provider.Telephony.WAP_PUSH_RECEIVED".equals(in.getAction())) {
                return -1;
            }
            simCard = clampCardId(in.getIntExtra("phoneIdKey", 0) - 1);
            break;
        }
        return simCard;
    }

    @Override
    public void setSimId(PhoneServiceType service, ContentValues values, int cardId) {
        initCards();
        switch (service) {
        case CALL:
            // Stored plus 1, matching the minus 1 in getSimId.
            values.put(sysCallColumnName, cardId + 1);
            break;
        case MMS:
            // MMS gets the raw index in itemInfoid. setExpandValues later removes it and writes it
            // to the message's itemInfo row.
            values.put(sysSMSColumnName, cardId);
            break;
        case SMS:
            // cardId indexes cardList directly, so it must be 0 or 1.
            values.put("oper_id", cardList.get(cardId).getCardOperator());
            values.put("network_type", cardId + 1);
            break;
        }
    }

    @Override
    public void setExpandValues(PhoneServiceType service, Uri uri, ContentValues cv, String sender) {
        initCards();
        switch (service) {
        case MMS:
            // Requires the value that setSimId wrote for MMS; a missing key fails on unboxing. The
            // key is removed from cv before the lookup.
            int simId1 = (Integer)cv.get(sysSMSColumnName);
            cv.remove(sysSMSColumnName);

            Cursor c1 = null;
            try {
                // Reads the itemInfo id of the message at uri and updates that row with the card's
                // network_type (index plus 1) and operator. Nothing is updated when the query
                // returns no row.
                c1 = context.getContentResolver().query(uri, new String[] {sysSMSColumnName}, null,
                                                        null, null);
                if (c1 != null && c1.moveToFirst()) {
                    int id = c1.getInt(0);
                    ContentValues ncv = new ContentValues();
                    ncv.put("network_type", simId1 + 1);
                    ncv.put("oper_id", cardList.get(simId1).getCardOperator());
                    context.getContentResolver().update(Uri.parse("content://mms-sms/itemInfo"),
                                                        ncv,
                                                        "_id=" + id,
                                                        null);
                }
            } finally {
                if (c1 != null) {
                    c1.close();
                }
            }
            break;
        }
    }
}
