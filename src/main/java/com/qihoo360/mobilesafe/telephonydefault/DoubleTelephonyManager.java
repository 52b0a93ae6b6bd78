/*
 * Manages a fixed list of phone cards and the per-card listener proxies for each registered
 * DualPhoneStateListener. The constructor fills the card list through newCard. listen creates
 * proxies through newProxies once per listener and hands the i-th proxy to card i. Subclasses
 * change the card count, the card class and the proxy set by overriding these two hooks.
 * Network-card queries are answered from card states, while data and MMS calls go to
 * ConnectivityManager.
 */
package com.qihoo360.mobilesafe.telephonydefault;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.ServiceManager;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.qihoo360.mobilesafe.telephonyInterface.DoubleTelephonyManagerInterface;
import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;
import com.qihoo360.mobilesafe.telephonyInterface.PhoneCardInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.DefaultSimHolder;
import unnamed.ReflectionInvoker;
import unnamed.SimCard;

/**
 * Manager for a phone without platform adaption: one card on the standard telephony services.
 * Platform packages extend it with their own cards and listener proxies.
 */
public class DoubleTelephonyManager extends DoubleTelephonyManagerInterface {
    /**
     * Holds the application context. It is assigned before the card loop because the default
     * newCard reads it.
     */
    public final Context context;
    /**
     * Built once in the constructor and indexed by card id; listen and getCurrentNetCard rely on
     * position i being card i.
     */
    private final ArrayList<PhoneCardInterface> cards = new ArrayList<PhoneCardInterface>();
    /**
     * Maps each listener to the proxies made for it, so repeated listen calls reuse them and
     * events 0 can stop exactly those.
     */
    private final Map<DualPhoneStateListener, PhoneStateListener[]> proxies = new HashMap<DualPhoneStateListener, PhoneStateListener[]>();

    public DoubleTelephonyManager(Context context) {
        this(context, 1);
    }

    protected DoubleTelephonyManager(Context context, int cardCount) {
        this.context = context.getApplicationContext();
        for (int i = 0; i < cardCount; i++) {
            // newCard is a virtual call made during construction, so a subclass override runs
            // before the subclass's own constructor body, while its fields are still unset.
            cards.add(newCard(i));
        }
    }

    protected PhoneCardInterface newCard(int cardId) {
        return new SimCard(cardId, context);
    }

    /**
     * One proxy per card, in card order.
     */
    protected PhoneStateListener[] newProxies(DualPhoneStateListener listener, int events) {
        // Rule for overrides: the array must be no longer than the card list, because listen uses
        // the array position as the card index.
        return new PhoneStateListener[] {new DefaultSimHolder(this, listener, events).proxy};
    }

    @Override
    public ArrayList<PhoneCardInterface> getPhoneCardsList() {
        // Returns a copy, so callers can change the list without touching the cards that listen
        // and getCurrentNetCard use.
        return new ArrayList<PhoneCardInterface>(cards);
    }

    @Override
    public ITelephony getDefaultTelephonyService() {
        // checkService looks up the binder without waiting; when the service is absent, the AIDL
        // asInterface returns null.
        return ITelephony.Stub.asInterface(ServiceManager.checkService(Context.TELEPHONY_SERVICE));
    }

    /**
     * A data-connected card wins, then the first card holding an ICC card; -1 when neither.
     */
    @Override
    public int getCurrentNetCard(Context context) {
        // Example: card 0 holds an ICC card but has no data link, and card 1 is DATA_CONNECTED.
        // The loop returns 1 before the ICC loop runs.
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getDataState() == TelephonyManager.DATA_CONNECTED) {
                return i;
            }
        }
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).hasIccCard()) {
                return i;
            }
        }
        return CARD_UNKNOWN;
    }

    @Override
    public int getCurrentMobileState(Context context) {
        return connectivity(context).getMobileDataEnabled() ? MOBILE_STATE_CONNECTED : MOBILE_STATE_DISCONNECTED;
    }

    @Override
    public Object getSmsFragmentText(String msg) {
        return SmsManager.getDefault().divideMessage(msg);
    }

    /**
     * Registers the listener's proxies on their cards. Events 0 stops them and forgets the listener.
     */
    @Override
    public void listen(DualPhoneStateListener listener, int events) {
        // Events 0 takes the proxies out of the map, while any other value leaves them mapped. A
        // listener that was never registered is ignored when events is 0.
        PhoneStateListener[] listenerProxies = events == 0 ? proxies.remove(listener) : proxies.get(listener);
        if (listenerProxies == null) {
            if (events == 0) {
                return;
            }
            // Proxies are created only on the first nonzero registration; later calls pass the new
            // events to the same proxies.
            listenerProxies = newProxies(listener, events);
            proxies.put(listener, listenerProxies);
        }
        for (int i = 0; i < listenerProxies.length; i++) {
            // Pairs proxy i with card i. With events 0, this tells each card to stop the proxy
            // removed above.
            cards.get(i).listen(listenerProxies[i], events);
        }
    }

    @Override
    public boolean setMobileDataState(Context c, boolean state, boolean isChangeDefault) {
        // Calls ConnectivityManager's setMobileDataEnabled(boolean) by reflection, passing state,
        // and reports true after the call.
        ReflectionInvoker.invokeMethod(connectivity(c), "setMobileDataEnabled", null, new Class[] {boolean.class}, state);
        return true;
    }

    @Override
    public int beginMMSConnectivity(Context c, int cardId) {
        // Returns whatever ConnectivityManager gives for the enableMMS feature request on the
        // mobile network; endMMSConnectivity releases the same feature.
        return connectivity(c).startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "enableMMS");
    }

    @Override
    public void endMMSConnectivity(Context c, int cardId) {
        connectivity(c).stopUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "enableMMS");
    }

    @Override
    public int getConnectActionCardId(Intent in) {
        // The card is picked from current card states through getCurrentNetCard, using the
        // manager's own context.
        return getCurrentNetCard(context);
    }

    private static ConnectivityManager connectivity(Context c) {
        return (ConnectivityManager) c.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
