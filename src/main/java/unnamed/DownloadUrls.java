/*
 * Static holders for download and help page addresses and the app storage folder; the addresses
 * are not final, so any code can reassign them.
 */
package unnamed;

import android.os.Environment;

public class DownloadUrls {
	public static String downloadPageUrl = "http://store.example/soft/detail/719305";
	public static String apkDownloadUrl = "http://download.example/files/app.apk";	
	public static String helpPageUrl = "http://help.example/mobile_html/htmls/sid1352.html";
	public static String helpPageUrl2 = "http://help.example/mobile_html/htmls/sid1521.html";
	public static String helpPageUrl3 = "http://help.example/mobile_html/htmls/sid1353.html";
	
	/**
	 * Evaluated once, when the class loads, as the external storage root plus phoneexpert/.
	 */
	public static final String storageDir = Environment.getExternalStorageDirectory() + "/phoneexpert/";
}
