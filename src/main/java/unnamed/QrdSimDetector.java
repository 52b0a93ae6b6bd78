package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * QRD multi-SIM phones have the ITelephonyMSim service interface (in the msim package from 4.1).
 */
public class QrdSimDetector extends SimDetector {

    @Override
    public int detect(Context context) {
        String className = Build.VERSION.SDK_INT >= 16 ? "com.android.internal.telephony.msim.ITelephonyMSim"
                : "com.android.internal.telephony.ITelephonyMSim";
        if (hasClass(className)) {
            return 1;
        }
        return -1;
    }
}
