package unnamed;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceUtil {

    /** The IMEI/MEID from TelephonyManager; null when the device reports none. */
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public static boolean isDeviceModel(String model) {
        return Build.MODEL.equals(model);
    }
}
