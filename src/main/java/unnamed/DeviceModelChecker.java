/*
 * Reports whether Build.MODEL exactly matches one of the given names. A null or empty argument
 * gives false.
 */
package unnamed;

import android.os.Build;

/**
 * 设备模型判断工具
 */
public class DeviceModelChecker {

    /**
     * 根据设备模型判断设备类型
     *
     * @param models 设备模型
     *
     * @return 若是给定设备模型之一则返回true，否则返回false
     */
    public static boolean isDeviceModel(String... models) {
        if (models != null && models.length != 0) {
            String deviceModel = Build.MODEL;
            for (String m : models) {
                // The comparison is case-sensitive, and a null entry throws here.
                if (m.equals(deviceModel)) {
                    return true;
                }
            }
        }

        return false;
    }

}
