package unnamed;

import android.content.Context;

/**
 * MTK dual-SIM phones have the Gemini methods on TelephonyManager.
 */
public class MtkSimDetector extends SimDetector {

    @Override
    public int detect(Context context) {
        if (hasMethod("android.telephony.TelephonyManager", "getDeviceIdGemini", new Class[] {int.class})) {
            return 1;
        }
        return -1;
    }
}
