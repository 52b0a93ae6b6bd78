/*
 * Describes a two-card phone whose card types depend on a probe that starts at construction. Until
 * setPhoneType is called, phoneType stays DUAL_CARD and getCardType falls back to the default
 * mapping. Once it is DUAL_MODEL, the first card reports CDMA and the others GSM. Static accessors
 * read and write phoneType and probeCount on a given env from outside the instance.
 */
package com.qihoo360.mobilesafe.telephony_qrd;

import android.content.Context;

import unnamed.PhoneTypeProbeThread;

/**
 * Two cards. A probe thread finds out whether they are two GSM cards (DUAL_CARD) or a CDMA and a
 * GSM card (DUAL_MODEL).
 */
public class TelephoneEnv extends com.qihoo360.mobilesafe.telephonydefault.TelephoneEnv {
    private static final String[] SERVICE_NAMES = {"phone_msim", Context.TELEPHONY_SERVICE};
    private int phoneType = DUAL_CARD;
    private int probeCount;

    public TelephoneEnv(Context context) {
        super(context);
        // This is the last step of the constructor, so the env handed to the probe already has its
        // fields set.
        probePhoneType(this, context);
    }

    public static String[] getServiceNames() {
        return SERVICE_NAMES;
    }

    public static void setPhoneType(TelephoneEnv env, int phoneType) {
        env.phoneType = phoneType;
    }

    public static int getProbeCount(TelephoneEnv env) {
        return env.probeCount;
    }

    public static void setProbeCount(TelephoneEnv env, int probeCount) {
        env.probeCount = probeCount;
    }

    public static void probePhoneType(TelephoneEnv env, Context context) {
        new PhoneTypeProbeThread(env, context).start();
    }

    @Override
    public int getCardCount() {
        return 2;
    }

    @Override
    public int getCardType(int cardIndex) {
        if (phoneType == DUAL_MODEL) {
            // Example: under DUAL_MODEL, CARD_ID1 gives CARDTYPE_CDMA, and any other index,
            // CARD_ID2 included, gives CARDTYPE_GSM.
            return cardIndex == CARD_ID1 ? CARDTYPE_CDMA : CARDTYPE_GSM;
        }
        return super.getCardType(cardIndex);
    }
}
