/*
 * Holds one global, writable APK file path that the update checks read.
 */
package unnamed;

public class ApkPaths {
	
	public static String apkPath = "";
}
