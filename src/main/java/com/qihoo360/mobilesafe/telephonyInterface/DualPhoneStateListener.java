/*
 * Base listener for phone-state events on either SIM card. Every callback is an empty default that
 * receives the cardId it concerns, so a subclass overrides only the events it handles. Each
 * instance takes a distinct id from a shared counter.
 */
package com.qihoo360.mobilesafe.telephonyInterface;

import android.telephony.CellLocation;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

public abstract class DualPhoneStateListener {
    /**
     * The LISTEN_ values other than LISTEN_NONE are distinct powers of two, so they combine with
     * bitwise OR. For example, LISTEN_CALL_STATE | LISTEN_DATA_CONNECTION_STATE is 96.
     */
    public static final int LISTEN_CALL_FORWARDING_INDICATOR = 8;
    public static final int LISTEN_CALL_STATE = 32;
    public static final int LISTEN_CELL_LOCATION = 16;
    public static final int LISTEN_DATA_ACTIVITY = 128;
    public static final int LISTEN_DATA_CONNECTION_STATE = 64;
    public static final int LISTEN_MESSAGE_WAITING_INDICATOR = 4;
    public static final int LISTEN_NONE = 0;
    public static final int LISTEN_SERVICE_STATE = 1;
    public static final int LISTEN_SIGNAL_STRENGTH = 2;
    public static final int LISTEN_SIGNAL_STRENGTHS = 256;
    private static int nextListenerId = 1;
    /**
     * Set once per construction from the static counter. The first listener gets 1 and the next
     * gets 2.
     */
    public final int mId = nextListenerId++;

    public void onCallForwardingIndicatorChanged(boolean cfi, int cardId) {
    }

    public void onCellLocationChanged(CellLocation location, int cardId) {
    }

    public void onCallStateChanged(int state, String incomingNumber, int cardId) {
    }

    public void onDataConnectionStateChanged(int state, int cardId) {
    }

    public void onDataActivity(int direction, int cardId) {
    }

    public void onSignalStrengthsChanged(SignalStrength signalStrength, int cardId) {
    }

    public void onServiceStateChanged(ServiceState serviceState, int cardId) {
    }

    public void onMessageWaitingIndicatorChanged(boolean mwi, int cardId) {
    }

    public void onSignalStrengthChanged(int asu, int cardId) {
    }
}
