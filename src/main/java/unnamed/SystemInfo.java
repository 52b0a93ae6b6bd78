/*
 * Reports device figures as whole MB or MHz. Available memory comes from ActivityManager and total
 * memory from /proc/meminfo. Storage sizes are delegated to StorageInfo, and the maximum CPU
 * frequency is read by running cat on a sysfs file.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

public class SystemInfo {

	private static final String TAG = SystemInfo.class.getSimpleName();

	/** 获取当前可用内存大小，以Mb为单位 */
	public static int getAvailableMemoryMb(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo meminfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(meminfo);
		int availMemoryMB = (int) (meminfo.availMem / 1024 / 1024);

		return availMemoryMB;
	}

	/** 获取内存总大小，以Mb为单位 */
	public static int getTotalMemoryMb() {
		String memInfoPath = "/proc/meminfo";
		int initial_memory = 0;
		try {
			FileReader localFileReader = new FileReader(memInfoPath);
			BufferedReader bufferedReader = new BufferedReader(localFileReader,
					8192);
			String mTotal = bufferedReader.readLine();// meminfo第一行为内存总大小
			// The first line looks like "MemTotal: 2048000 kB", so index 1 is the kB figure, and
			// 2048000 / 1024 gives 2000 MB.
			String[] arrayOfString = mTotal.split("\\s+");
			long totalMemory = Integer.valueOf(arrayOfString[1]).intValue();// 获得系统总内存，单位是KB
			initial_memory = (int) (totalMemory / 1024);
			bufferedReader.close();
		} catch (IOException e) {}
		return initial_memory;
	}
	
	/** 获取外部存储的总容量(SD卡)，单位MB */
	public static int getExternalStorageTotal() {
        return StorageInfo.getExternalStorageTotal();
    }


    /** 获取外部存储的剩余大小(SD卡)，单位MB */
    public static int getExternalStorageAvailable() {
        return StorageInfo.getExternalStorageAvailable();
    }
	
	/**
	 * 获取CPU最大工作频率，以MHz为单位
	 * */
    public static int getMaxCpuFreqMhz() {
    	String result = "";
    	int maxCpuFreqMHz = 0;
        ProcessBuilder cmd;
        try {
            String[] args = {
                "/system/bin/cat",
                "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"
            };
            cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            InputStream in = process.getInputStream();
            // Output is read in 24-byte chunks, and trim later strips the trailing newline and
            // zero padding.
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            in.close();
            // The file holds kHz, so e.g. 1512000 / 1000 gives 1512 MHz. Any failure leaves the
            // result at 0.
            if (!result.equals(""))
            	maxCpuFreqMHz = (int)((Long.parseLong(result.trim()) / 1000));
        } catch (Exception e) {
        }
        return maxCpuFreqMHz;
    }
}
