package unnamed;

import android.os.Build;

/**
 * Platform checks of the account pager: before Android 3.0 views are drawn without hardware
 * acceleration, so those devices get the classic page curve and shorter page animations.
 */
public class DeviceCompat {

    public static boolean isLegacyPlatform() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean shouldShortenAnimation() {
        return isLegacyPlatform();
    }
}
