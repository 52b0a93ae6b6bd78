/*
 * Answers connectivity questions from the active network, counting it only once it is connected.
 * The type and 2G/3G checks all go through getActiveNetwork, so a network that is still connecting
 * counts as offline. Only isMobileDataEnabled reads the mobile data switch instead.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, no active network, or a network not yet connected all give null.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    /**
     * True only for a connected active network.
     */
    public static boolean isNetworkAvailable(Context context) {
        return getActiveNetwork(context) != null;
    }

    /**
     * -1 when offline, 1 (ConnectivityManager.TYPE_WIFI) on wifi, 2 on any other network.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null) {
            return -1;
        }
        // Example: a mobile network gives 2, and so does any other non-wifi network such as
        // ethernet.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Wifi gives false even when mobile data is switched on.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** Whether the mobile data switch is on, whatever network is active. */
    public static boolean isMobileDataEnabled(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // Any exception from this call is reported as false.
            return cm != null && cm.getMobileDataEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    /** The mobile network subtype, or -1 when the active network is not mobile. */
    private static int getMobileSubtype(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // -1 matches no subtype case, so is2gNetwork and is3gNetwork both return false on wifi or
        // offline.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE ? info.getSubtype() : -1;
    }

    public static boolean is2gNetwork(Context context) {
        switch (getMobileSubtype(context)) {
        case TelephonyManager.NETWORK_TYPE_GPRS:
        case TelephonyManager.NETWORK_TYPE_EDGE:
        case TelephonyManager.NETWORK_TYPE_CDMA:
        case TelephonyManager.NETWORK_TYPE_1xRTT:
        case TelephonyManager.NETWORK_TYPE_IDEN:
            return true;
        default:
            return false;
        }
    }

    /**
     * Only the listed subtypes count, so LTE, for one, makes both this method and is2gNetwork
     * return false.
     */
    public static boolean is3gNetwork(Context context) {
        switch (getMobileSubtype(context)) {
        case TelephonyManager.NETWORK_TYPE_UMTS:
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
        case TelephonyManager.NETWORK_TYPE_EHRPD:
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        case TelephonyManager.NETWORK_TYPE_HSUPA:
        case TelephonyManager.NETWORK_TYPE_HSPA:
        case TelephonyManager.NETWORK_TYPE_HSPAP:
            return true;
        default:
            return false;
        }
    }
}
