package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class PackageSignatures {

    /**
     * MD5 (lower-case hex) of each signing certificate of the package, in the order the package
     * manager gives them; null when the package is not installed or carries no signature.
     */
    public static String[] getSignatures(Context context, String packageName) {
        Signature[] sigs;
        try {
            sigs = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES).signatures;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (sigs == null) {
            return null;
        }
        String[] result = new String[sigs.length];
        for (int i = 0; i < sigs.length; i++) {
            result[i] = Md5Util.md5Hex(sigs[i].toByteArray());
        }
        return result;
    }
}
