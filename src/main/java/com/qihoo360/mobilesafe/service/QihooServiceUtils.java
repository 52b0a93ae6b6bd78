/*
 * Reads the app's own signing certificate and sets the current window's brightness, as two
 * independent static helpers. getSignatureMd5 digests the first certificate the package manager
 * reports and turns the 16-byte MD5 into lower-case hex, returning null on any failure.
 * refreshScreenBrightness clamps a 0-255 level and writes it to the activity window as a fraction.
 */
package com.qihoo360.mobilesafe.service;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.WindowManager;

import java.security.MessageDigest;

public class QihooServiceUtils {

    /**
     * MD5 (lower-case hex) of the installed package's first signing certificate, or null when the
     * package carries no signature.
     */
    public static String getSignatureMd5(Context context) {
        try {
            // GET_SIGNATURES makes the PackageInfo carry the signatures array; only element 0 is
            // digested below.
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two hex digits, so the 16-byte digest yields 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, such as the package not being found or MD5 being unavailable, ends in
            // null, as the unsigned case does.
            return null;
        }
    }

    /**
     * Applies a brightness level of 0-255 to the activity's window.
     */
    public static void refreshScreenBrightness(Activity activity, int level) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Example: 128 gives 128/255 ≈ 0.50, 300 is capped to 1.0, and 0 or a negative level
        // becomes 1/255. The value stays positive because a negative screenBrightness makes the
        // window follow the system setting.
        params.screenBrightness = Math.max(1, Math.min(level, 255)) / 255f;
        // Changed params take effect only when they are written back through setAttributes.
        activity.getWindow().setAttributes(params);
    }
}
