/*
 * Reads display metrics, preferring the full physical screen size over the area left after system
 * bars where the API level allows. It also converts dp values to pixels using the display density.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 屏幕尺寸相关工具
 * 
 */
public class ScreenUtil {

    public static float getScreenWidth(final Context context) {
        final DisplayMetrics metrics = getDisplayMetrics(context);
        // Returned as float, although widthPixels is an int.
        return metrics.widthPixels;
    }

    @TargetApi(17)
    public static DisplayMetrics getDisplayMetrics(final Context context) {
        final DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        // API 14-16: read the raw size through the hidden getters
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
            try {
                // If reflection fails, the sizes from getMetrics stay in place.
                metrics.widthPixels = (Integer)Display.class.getMethod("getRawWidth").invoke(display);
                metrics.heightPixels = (Integer)Display.class.getMethod("getRawHeight").invoke(display);
            } catch (final Exception e) {
            }
        }
        // API 17+: use the real metrics
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                // Overwrites all fields with the real metrics; on failure the getMetrics values
                // are kept.
                display.getRealMetrics(metrics);
            } catch (final Exception e) {
            }
        }
        return metrics;
    }

    public static int dpToPx(final Context context, final float pixel) {
        final DisplayMetrics metrics = getDisplayMetrics(context);
        // Adding 0.5 rounds positive input to the nearest pixel: 7 at density 1.5 gives 10.5 + 0.5
        // = 11.
        return (int)(pixel * metrics.density + 0.5f);
    }

}
