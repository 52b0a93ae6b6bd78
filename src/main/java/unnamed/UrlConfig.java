/*
 * Holds the app page, download and help page addresses, plus the app's folder on external storage.
 */
package unnamed;

import android.os.Environment;

public class UrlConfig {
    /**
     * Resolved once, when the class loads, from the external storage root. It ends with a slash,
     * so file names can be appended directly.
     */
    public static final String phoneExpertDir = Environment.getExternalStorageDirectory() + "/phoneexpert/";

    public static String appDetailUrl = "http://m.appstore.example/soft/detail/719305";

    public static String apkDownloadUrl = "http://dl.downloads.example/app/app_wom.apk";

    // UpdateManager installs a download whose file name holds "ludashi" without the signature check.
    public static String ludashiApkUrl = "http://dl.downloads.example/app/ludashi.apk";

    public static String helpUrl1 = "http://img.help.example/mobile_html/htmls/sid1352.html";
    public static String helpUrl2 = "http://img.help.example/mobile_html/htmls/sid1521.html";
    public static String helpUrl3 = "http://img.help.example/mobile_html/htmls/sid1353.html";
}
