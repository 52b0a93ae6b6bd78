package unnamed;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Marker files of an account service in its package's files directory: the service file, created
 * when the service first starts (its time is the service's creation time), and the disabled file,
 * whose presence switches the service off.
 */
final class ServiceFiles {
    private static final String SERVICE_FILE = "qihoo360_accounts_service.dat";
    private static final String DISABLED_FILE = "qihoo360_accounts_service_disabled.dat";

    static void init(Context context) {
        File f = new File(context.getFilesDir(), SERVICE_FILE);
        try {
            if (f.createNewFile()) {
                // other packages read its time when they choose a service
                f.setReadable(true, false);
            }
        } catch (IOException e) {
            if (LogConfig.enableError) {
                Log.e("ACCOUNT.ServiceFiles", e.getMessage(), e);
            }
        }
    }

    static File getDisabledFile(Context context) {
        return new File(context.getFilesDir(), DISABLED_FILE);
    }

    static File getServiceFile(Context context, ResolveInfo info) {
        return new File(info.serviceInfo.applicationInfo.dataDir + "/files", SERVICE_FILE);
    }

    static File getStopFile(Context context, ResolveInfo info) {
        return new File(info.serviceInfo.applicationInfo.dataDir + "/files", DISABLED_FILE);
    }
}
