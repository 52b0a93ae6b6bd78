/*
 * Adapts PhoneStateListener callbacks to a DualPhoneStateListener, whose methods take an extra
 * card id. Each callback passes its arguments on unchanged and appends the fixed cardId, so one
 * listener can serve several cards and still tell their events apart.
 */
package com.qihoo360.mobilesafe.telephonydefault;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;

/**
 * Passes the phone state events of one card on to a DualPhoneStateListener, with that card's id.
 */
public class PhoneStateListenerProxy extends PhoneStateListener {
    private final DualPhoneStateListener listener;
    /**
     * Fixed at construction. It must match the card the proxy is registered on, or the listener
     * sees the events under the wrong card.
     */
    private final int cardId;

    public PhoneStateListenerProxy(DualPhoneStateListener listener, int cardId) {
        this.listener = listener;
        this.cardId = cardId;
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        listener.onServiceStateChanged(serviceState, cardId);
    }

    @Override
    public void onSignalStrengthChanged(int asu) {
        // The older integer signal callback is forwarded as well as onSignalStrengthsChanged, so
        // the listener receives whichever of the two the platform delivers.
        listener.onSignalStrengthChanged(asu, cardId);
    }

    @Override
    public void onMessageWaitingIndicatorChanged(boolean mwi) {
        listener.onMessageWaitingIndicatorChanged(mwi, cardId);
    }

    @Override
    public void onCallForwardingIndicatorChanged(boolean cfi) {
        listener.onCallForwardingIndicatorChanged(cfi, cardId);
    }

    @Override
    public void onCellLocationChanged(CellLocation location) {
        listener.onCellLocationChanged(location, cardId);
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // incomingNumber is passed on exactly as received.
        listener.onCallStateChanged(state, incomingNumber, cardId);
    }

    @Override
    public void onDataConnectionStateChanged(int state) {
        listener.onDataConnectionStateChanged(state, cardId);
    }

    @Override
    public void onDataActivity(int direction) {
        listener.onDataActivity(direction, cardId);
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        listener.onSignalStrengthsChanged(signalStrength, cardId);
    }
}
