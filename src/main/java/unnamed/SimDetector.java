package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;

/**
 * Tells whether the device is of one dual-SIM platform: detect returns 1 for yes, 2 for a definite
 * no and -1 when it can't tell. The helpers probe for the platform's classes, members and columns.
 */
public abstract class SimDetector {

    public abstract int detect(Context context);

    protected String getManufacturer() {
        return Build.MANUFACTURER;
    }

    protected Uri getPhoneTypeOwner() {
        return CallLog.Calls.CONTENT_URI;
    }

    protected Uri getSimNumOwner() {
        return Uri.parse("content://sms");
    }

    protected boolean hasClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    protected boolean hasField(String className, String fieldName) {
        try {
            Class.forName(className).getDeclaredField(fieldName);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    protected boolean hasMethod(String className, String methodName, Class<?>[] parameterTypes) {
        try {
            Class.forName(className).getDeclaredMethod(methodName, parameterTypes);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * True when the provider at owner has the column.
     */
    protected boolean hasMember(Context context, Uri owner, String column) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(owner, new String[] {column}, null, null, null);
            return cursor != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
