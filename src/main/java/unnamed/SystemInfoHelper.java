/*
 * Base for device-specific probes. Subclasses supply getSimState, while the shared methods return
 * default call-log and SMS content URIs and read the brand system property. The remaining methods
 * test by reflection or by a content query whether a class, field, method or set of columns
 * exists, reporting a missing one as false rather than throwing.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemProperties;
import android.provider.CallLog;

public abstract class SystemInfoHelper {

    public abstract int getSimState(Context context);

    public Uri getCallLogUri() {
        return CallLog.Calls.CONTENT_URI;
    }

    public boolean isClassAvailable(String className) {
        boolean flag = false;
        try {
            // Class.forName also initializes the class, so its static initializers run as a side
            // effect of the check.
            flag = Class.forName(className) != null;
        } catch (ClassNotFoundException cnfe) {
        }
        return flag;
    }

    public boolean hasField(String className, String fieldName) {
        boolean hasField = false;
        try {
            Class<?> clazz = Class.forName(className);

            // getDeclaredField sees only fields declared on that class itself, private ones
            // included, not inherited ones.
            if (clazz != null && clazz.getDeclaredField(fieldName) != null) {
                hasField = true;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return hasField;
    }

    public boolean hasMethod(String className, String methodName, Class<?>[] parameterTypes) {
        boolean hasMethod = false;
        try {
            Class<?> clazz = Class.forName(className);

            // Matching is by exact parameter types and ignores inherited methods.
            if (clazz != null && clazz.getDeclaredMethod(methodName, parameterTypes) != null) {
                hasMethod = true;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return hasMethod;
    }

    public Uri getSmsUri() {
        return SMS_URI_DEFAULT;
    }


    public static boolean hasColumns(Context ctx, Uri uri, String... requiredColumns) {
        int requiredColumnsCount = requiredColumns.length;
        int foundCount = 0;
        Cursor c = null;
        try {
            // Queries every column just to read the column names; the finally block closes the
            // cursor even when the query throws.
            c = ctx.getContentResolver().query(uri, null, null, null, null);
            if (c != null) {
                int columnsCount = c.getColumnCount();
                // Example: required a,b against columns b,c,a finds a at index 2 and b at index 0,
                // so foundCount is 2 of 2 and the result is true.
                for (int i = 0; i < requiredColumnsCount; i++) {
                    for (int j = 0; j < columnsCount; j++) {
                        if (c.getColumnName(j).equals(requiredColumns[i])) {
                            foundCount++;
                            break;
                        }
                    }
                }
                // An empty requiredColumns returns true whenever the query yields a cursor, since
                // 0 equals 0.
                if (foundCount == requiredColumnsCount) {
                    return true;
                }
            }
        } catch (Exception e) {
            // do nothing
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return false;
    }

    private static final Uri SMS_URI_DEFAULT = Uri.parse("content://sms");
    public String getBrand() {
        return SystemProperties.get("ro.product.brand");
    }
}
