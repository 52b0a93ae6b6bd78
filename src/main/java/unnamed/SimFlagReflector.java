/*
 * Overrides the SimSlotConfig id mapping for calls only; SMS and MMS defer to the superclass. For
 * calls it reflects on the default TelephonyManager: mapSimSlot calls getSimSubByFlag and mapSubId
 * calls getSimFlag. The subscription field name is "subtype".
 */
package unnamed;

import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

class SimFlagReflector extends SimSlotConfig{

    @Override
    public String getSubIdField() {
        return "subtype";
    }

    @Override
    public int mapSimSlot(PhoneServiceType type, int mappedSlotId) {
        if (!type.equals(PhoneServiceType.CALL)) {
            return super.mapSimSlot(type, mappedSlotId);
        }
        try {
            TelephonyManager teleMgr = TelephonyManager.getDefault();
            Method m = teleMgr.getClass().getDeclaredMethod("getSimSubByFlag", int.class);
            int flag = (int) m.invoke(teleMgr, mappedSlotId);
            // Any result other than 1, and any reflection failure, becomes 0, so calls only ever
            // map to 0 or 1.
            return flag == 1 ? 1 : 0;
        }
        catch (Exception ignored) {
            return 0;
        }
    }
    
    @Override
    public int mapSubId(PhoneServiceType type, int flag) {
        if (!type.equals(PhoneServiceType.CALL)) {
            return super.mapSubId(type, flag);
        }
        try {
            TelephonyManager teleMgr = TelephonyManager.getDefault();
            Method m = teleMgr.getClass().getDeclaredMethod("getSimFlag", int.class);
            int slotId = (int) m.invoke(teleMgr, flag);
            return slotId;
        }
        catch (Exception ignored) {
            // 反射失败时保持原值
            return flag;
        }
    }

}
