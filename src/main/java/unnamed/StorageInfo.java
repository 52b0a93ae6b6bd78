/*
 * Reads capacity figures for external and internal storage through StatFs, picks and creates a
 * file cache directory, checks for a su binary and gives the database directory path. Sizes come
 * back in MB, computed as block count times block size divided by 1024 twice. The root check
 * caches its answer in rootStatus for the life of the process.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageInfo {

    /**
     * isDeviceRooted sets this on every first call, so the su lookup runs only once.
     */
    private static int rootStatus = -1;// -1:not checked;1:has root;0:not root

    /** SD卡是否可用 */
    public static boolean isExternalStorageMounted() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /** 获取外部存储的总容量(SD卡)，单位MB */
    @SuppressWarnings("deprecation")
    public static int getExternalStorageTotal() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // E.g. 262144 blocks of 4096 bytes is 1073741824 bytes; /1024 gives 1048576 KB, and /1024
        // again gives 1024 MB.
        return (int) (totalBlocks * blockSize / 1024) / 1024;
    }


    /** 获取外部存储的剩余大小(SD卡)，单位MB */
    @SuppressWarnings("deprecation")
	public static int getExternalStorageAvailable(){
    	int size = 0;
    	String status = Environment.getExternalStorageState();
    	// When external storage is not mounted, the size stays 0 and StatFs is never queried.
    	if(Environment.MEDIA_MOUNTED.equals(status)){
    		File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
	        size = (int) (availableBlocks * blockSize / 1024) / 1024;
    	}
    	return size;
    }

    /** 获取手机内部存储的总容量，单位MB */
    @SuppressWarnings("deprecation")
	public static int getDataStorageTotal() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return (int) (totalBlocks * blockSize / 1024) / 1024;
    }

    /** 获取手机内部存储的剩余大小，单位MB */
    public static int getDataStorageAvailable(){
    	int size = 0;
    	File root = Environment.getDataDirectory();
    	String sdcard = root.toString();
        try {
            StatFs sf = new StatFs(sdcard);
            long blockSize = sf.getBlockSize();
            long availCount = sf.getAvailableBlocks();
            size = (int) (availCount * blockSize / 1024 /1024);
        } catch (RuntimeException e) {}
        return size;
    }


    /**
     * 获取文件缓存的目录
     */
    public static String getFileCacheDir(Context ctx) {
        String dir=null;
        // If external storage is not mounted, the cache goes to a filecache folder in the app's
        // own cache dir; otherwise a fixed folder tree on external storage is used. Both paths end
        // with a separator.
        if (!isExternalStorageMounted()) {// the directory is from the data dir.
            dir=ctx.getCacheDir().getAbsolutePath() + File.separator + "filecache" + File.separator;
        } else {// use the sdcard
            dir=Environment.getExternalStorageDirectory().getPath() + File.separator
                + "phoneexpert" + File.separator
                + "cache" + File.separator 
                + "filecache" + File.separator;
        }
        try {
            FileUtil.createDirectories(dir);
        } catch (SecurityException e) {
            // A security failure while creating the folders makes the method return null, so
            // callers must check for it.
            dir=null;
        }
        return dir;
    }

    /** 判断是否拥有root权限 */
    public static boolean isDeviceRooted() {
        if (rootStatus == 1) {
            return true;
        }
        if (rootStatus == 0) {
            return false;
        }
        // The device counts as rooted when a file named su exists in any of these folders; the
        // first hit ends the search.
        String[] places = new String[] {
                "/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"
        };
        try {
            for (String place : places) {
                File f = new File(place + "su");
                if (f != null && f.exists()) {
                    rootStatus = 1;
                    return true;
                }
            }
        } catch (Exception e) {}
        rootStatus = 0;
        return false;
    }

    /** 获取数据库目录的位置 */
    public static String getDatabaseDir(Context context) {
        // Mode 0 is MODE_PRIVATE, and getDir creates the folder if it is absent.
        return context.getDir("databases", 0).getAbsolutePath();
    }

    /** 获取外部存储的剩余大小(SD卡)，单位MB */
    public static int getExternalStorageAvailableSize(){
    	// Same computation as getExternalStorageAvailable, returning 0 when not mounted.
    	int size = 0;
    	String status = Environment.getExternalStorageState();
    	if(Environment.MEDIA_MOUNTED.equals(status)){
    		File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
	        size = (int) (availableBlocks * blockSize / 1024) / 1024;
    	}
    	return size;
    }

}
