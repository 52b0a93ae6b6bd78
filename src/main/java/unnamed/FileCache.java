/*
 * Caches text values as files under the app's file cache directory, with one subdirectory per
 * lifetime in days and one file per key named by its MD5 hash. save writes the file; load searches
 * the subdirectories and checks the file's age against a TimeSpan chosen by the network type,
 * deleting it when too old; clearExpired removes files older than the days their subdirectory
 * names. I/O failures are swallowed or printed, so callers see only a value or null.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class FileCache {
	private static final String TAG = FileCache.class.getSimpleName();

	public static void saveDefault(Context context, String key, String value) {
		// The default lifetime is 30 days, so the file goes into a subdirectory named "30".
		save(context, key, value, 30);
	}
	
	public static void save(Context context, String key, String value, int days) {
		String dir = StorageInfo.getFileCacheDir(context);
		if (dir != null) {
			try {
				// deleteExpired later parses this directory name back as the lifetime, so it must
				// stay a plain number.
				String subDir = dir + File.separator + String.valueOf(days);
				FileUtil.createDirectories(subDir);
				File file = new File(subDir, Md5Util.md5(key));
				FileUtil.writeTextToFile(file, value);
			} catch (IOException ex) {

			}
		}
	}

	public static String load(Context context, String key, TimeSpan timeSpan) {
		String value = null;
		String dir = StorageInfo.getFileCacheDir(context);
		if (dir != null) {
			File file = new File(dir);
			if (file.exists() && file.isDirectory()) {
				value = loadFrom(context, key, timeSpan, file.listFiles());
			}
		}
		return value;
	}

	private static String loadFrom(Context context, String key, TimeSpan timeSpan, File[] files) {
		String value = null;
		if (files == null) {
			return value;
		}

		for (File dir : files) {
			if (dir.isDirectory()) {
				try {
					File f = new File(dir, Md5Util.md5(key));
					if (f != null && f.exists()) {
						long lastModified = f.lastModified();
						long currentTime = System.currentTimeMillis();
						long period = currentTime - lastModified;
						boolean isEffective = false;
						// Type -1 accepts any age; 1 and 2 compare against the first and second
						// span, e.g. shortSpan allows 60,000 ms on type 1. Any other type leaves
						// isEffective false, so the file is deleted.
						switch (NetworkUtil.getNetworkType(context)) {
						case -1:
							isEffective = true;
							break;
						case 1:
							isEffective = (period < timeSpan.getFirstMillis()) ? true : false;
							break;
						case 2:
							isEffective = (period < timeSpan.getSecondMillis()) ? true : false;
							break;
						}

						if (!isEffective) {
							// delete expired file
							f.delete();
							value = null;
							// An expired copy ends the scan and returns null even if another
							// subdirectory holds the same key; otherwise a later valid copy
							// overwrites an earlier one.
							break;
						}

						value = FileUtil.readFileText(f);
					}
				} catch (UnsupportedEncodingException ex) {
					ex.printStackTrace();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}

		return value;
	}

	public static void clearExpired(Context context) {
		String dir = StorageInfo.getFileCacheDir(context);
		if (dir != null) {
			File file = new File(dir);
			if (file.exists()) {
				deleteExpired(context, file.listFiles());
			}
		}
	}

	private static void deleteExpired(Context context, File[] files) {
		if (files == null) {
			return;
		}

		long currentTime = System.currentTimeMillis();
		for (File dir : files) {
			if (dir.exists() && dir.isDirectory()) {
				File[] fs = dir.listFiles();
				if (fs != null) {
					int dataExpire = 0;
					try {
						dataExpire = Integer.parseInt(dir.getName());
					} catch (NumberFormatException ex) {
						continue;
					}

					for (File f : fs) {
						long lastModified = f.lastModified();
						// The 24L keeps the product in long arithmetic: a directory named 30
						// allows 86,400,000 × 30 = 2,592,000,000 ms, beyond int range.
						if ((currentTime - lastModified) > 24L * 60 * 60 * 1000 * dataExpire) {
							f.delete();
						}
					}

					PreferenceHelper.putLong(context, "last_clear_time", System.currentTimeMillis());
				}
			}
		}
	}
}
