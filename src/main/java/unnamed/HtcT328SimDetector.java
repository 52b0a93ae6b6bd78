package unnamed;

import android.content.Context;

/**
 * HTC T328 phones name their two phones main and sub and reach them through the "Ext" methods.
 */
public class HtcT328SimDetector extends SimDetector {

    @Override
    public int detect(Context context) {
        String tm = "android.telephony.TelephonyManager";
        if (hasMethod(tm, "getMainPhoneType", null) && hasMethod(tm, "getSubPhoneType", null)
                && hasMethod(tm, "getSubscriberIdExt", new Class[] {int.class})) {
            return 1;
        }
        return -1;
    }
}
