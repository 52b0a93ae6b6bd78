/*
 * Returns 1 only on API level 15 or later, when the inherited getManufacturer gives exactly
 * "samsung" and all five platform checks pass. Those checks are the ITelephonyExt class, the
 * phonetype and simnum members, TELEPHONY_SERVICE_1 on Context, and
 * TelephonyManager.isSingleChinaSim. Every other case returns -1.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class SamsungSimDetector extends SimDetector {

    @Override
    public int detect(Context context) {

        int API_VER = Build.VERSION.SDK_INT;
        if (API_VER >= 15) {

            String venderString = getManufacturer();

            if (!TextUtils.isEmpty(venderString) && "samsung".equals(venderString)) {
                if (hasClass("com.android.internal.telephony.ITelephonyExt") 
                        && hasMember(context, getPhoneTypeOwner(), "phonetype")
                        && hasMember(context, getSimNumOwner(), "simnum")
                        && hasField("android.content.Context", "TELEPHONY_SERVICE_1")
                        && hasMethod("android.telephony.TelephonyManager", "isSingleChinaSim", null)
                        
                    ) {
                    return 1;
                }
            }
        }

        // 未检测到
        return -1;

    }

}
