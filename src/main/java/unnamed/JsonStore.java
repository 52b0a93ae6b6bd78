/*
 * Persists a list of JsonAccount objects as one encrypted JSON array in the app's files directory.
 * save converts each account to JSON against the currently installed packages and encrypts the
 * text with a per-device key. It then writes the result to a temporary file, which is renamed over
 * the main one. load reads the file back and decrypts it, then appends to the caller's list only
 * the accounts that still have at least one verified package. Both entry points call initKey
 * first, and the key is kept in a static field shared by all calls.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class JsonStore {

	/**
	 * Set once by initKey and reused for the life of the process.
	 */
	private static String key;

	/**
	 * Appends to miAccounts rather than replacing its contents. A missing file, an empty decrypt
	 * result, or unparseable or empty JSON returns without adding anything.
	 */
	public static void load(final Context context, final ArrayList<JsonAccount> miAccounts) {
		initKey(context);
		final String rawData = readDatabaseFile(context);
		if (TextUtils.isEmpty(rawData)) {
			return;
		}
		final String data = CryptoUtil.decrypt(rawData, key);
		if (TextUtils.isEmpty(data)) {
			if (LogConfig.LOG_ERROR) {
				Log.e("ACCOUNT.JsonStore", "decrypt is empty");
			}
			return;
		}
		if (LogConfig.LOG_DEBUG) {
			Log.d("ACCOUNT.JsonStore", "decrypt length: " + data.length());
		}
		JSONArray jAcctList = null;
		// Any Throwable from parsing is logged and treated like an empty database.
		try {
			jAcctList = new JSONArray(data);
		} catch (final Throwable t) {
			if (LogConfig.LOG_ERROR) {
				Log.e("ACCOUNT.JsonStore", t.getMessage(), t);
			}
		}
		if ((jAcctList == null) || (jAcctList.length() <= 0)) {
			if (LogConfig.LOG_DEBUG) {
				Log.d("ACCOUNT.JsonStore", "empty json database");
			}
			return;
		}
		parseAccounts(miAccounts, context.getPackageManager().getInstalledPackages(0), jAcctList);
	}

	public final static void save(final Context context, final ArrayList<JsonAccount> miAccounts) {
		initKey(context);
		// A null account list yields an empty array.
		final JSONArray accountsArray = buildJsonArray(context, miAccounts);
		String data = accountsArray.toString();
		if (TextUtils.isEmpty(data)) {
			return;
		}
		if (LogConfig.LOG_DEBUG) {
			Log.d("ACCOUNT.JsonStore", "encrypt length: " + data.length());
		}
		data = CryptoUtil.encrypt(data, key);
		if (TextUtils.isEmpty(data)) {
			if (LogConfig.LOG_ERROR) {
				Log.e("ACCOUNT.JsonStore", "encrypt is empty");
			}
			return;
		}
		writeDatabaseFile(context, data);
	}

	private final static void writeDatabaseFile(final Context context, final String data) {
		// Data goes to a temporary file first, so the existing database is replaced only after the
		// new data has been fully written.
		final File fTmp = new File(context.getFilesDir().getPath() + "/qihoo360_accounts_db.new");
		if (fTmp.exists()) {
			fTmp.delete();
		}
		// Any leftover temporary file is removed before the new one is opened.
		context.deleteFile("qihoo360_accounts_db.new");
		OutputStream out = null;
		try {
			out = context.openFileOutput("qihoo360_accounts_db.new", Context.MODE_PRIVATE);
			out.write(data.getBytes("UTF-8"));
		} catch (final Throwable e) {
			if (LogConfig.LOG_ERROR) {
				Log.e("ACCOUNT.JsonStore", e.getMessage(), e);
			}
			// A failed write deletes the partial temporary file, and the exists check below then
			// stops.
			fTmp.delete();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (final Throwable e) {
					if (LogConfig.LOG_ERROR) {
						Log.e("ACCOUNT.JsonStore", e.getMessage(), e);
					}
				}
			}
		}
		if (!fTmp.exists()) {
			if (LogConfig.LOG_ERROR) {
				Log.e("ACCOUNT.JsonStore", "can't create temp json database");
			}
			return;
		}
		final File dest = new File(context.getFilesDir().getPath() + "/qihoo360_accounts_db.dat");
		// If the process stops after this delete and before the rename, readDatabaseFile still
		// finds the data in the temporary file.
		if (dest.exists()) {
			dest.delete();
		}
		fTmp.renameTo(dest);
	}

	private final static String readDatabaseFile(final Context context) {
		String result = null;
		String fileName = "qihoo360_accounts_db.dat";
		final String path = context.getFilesDir().getPath() + "/qihoo360_accounts_db.dat";
		final File f = new File(path);
		// When the main file is missing, the temporary file is read instead, which covers a save
		// interrupted between delete and rename.
		if (!f.exists()) {
			if (LogConfig.LOG_DEBUG) {
				Log.d("ACCOUNT.JsonStore", "json database not found");
			}
			final File fTmp = new File(context.getFilesDir().getPath() + "/qihoo360_accounts_db.new");
			if (fTmp.exists()) {
				if (LogConfig.LOG_DEBUG) {
					Log.d("ACCOUNT.JsonStore", "use temp json database");
				}
				fileName = "qihoo360_accounts_db.new";
			} else {
				if (LogConfig.LOG_DEBUG) {
					Log.d("ACCOUNT.JsonStore", "temp json database not found");
				}
				return result;
			}
		}
		final Writer writer = new StringWriter();
		final char[] buffer = new char[1024];
		InputStream is = null;
		try {
			is = context.openFileInput(fileName);
			final Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			int n;
			// Copies the file into a string in 1024-char chunks, decoded as UTF-8.
			while ((n = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, n);
			}
			result = writer.toString();
		} catch (final Throwable e) {
			if (LogConfig.LOG_ERROR) {
				Log.e("ACCOUNT.JsonStore", e.getMessage(), e);
			}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (final Throwable e) {
					if (LogConfig.LOG_ERROR) {
						Log.e("ACCOUNT.JsonStore", e.getMessage(), e);
					}
				}
			}
		}
		return result;
	}

	private final static JSONArray buildJsonArray(final Context context,
			final ArrayList<JsonAccount> miAccounts) {
		final JSONArray accountsArray = new JSONArray();
		if (miAccounts != null) {
			// Installed packages are read once and shared by all accounts.
			final List<PackageInfo> infoList = context.getPackageManager().getInstalledPackages(0);
			for (int i = 0; i < miAccounts.size(); i++) {
				accountsArray.put((miAccounts.get(i)).toJsonObject(infoList));
			}
		}
		return accountsArray;
	}

	private final static void parseAccounts(final ArrayList<JsonAccount> miAccounts,
			final List<PackageInfo> infoList,
			final JSONArray jAcctList) {
		for (int i = 0; i < jAcctList.length(); i++) {
			final JSONObject jAcct = jAcctList.optJSONObject(i);
			if (jAcct != null) {
				final JsonAccount acct = new JsonAccount(infoList, jAcct);
				// Accounts whose packages all failed the name and uid check are dropped.
				if (acct.getPackageCount() > 0) {
					miAccounts.add(acct);
				}
			}
		}
	}

	private final static void initKey(final Context context) {
		// Runs only while key is empty, so the key is derived once per process.
		if (TextUtils.isEmpty(key)) {
			final String devID = DeviceUtil.getDeviceId(context);
			final int uid = context.getApplicationInfo().uid;
			// The uid is appended as decimal text to the device id before hashing, and the first
			// eight characters of the digest become the key. As a result, the same app on the same
			// device derives the same key for load and save.
			final String md5 = Md5Util.md5(devID + uid);
			if (md5.length() >= 8) {
				key = md5.substring(0, 8);
			} else {
				// A fixed eight-character fallback is used if the digest is shorter than eight
				// characters.
				key = "qihoo360";
			}
			if (LogConfig.LOG_DEBUG) {
				Log.d("ACCOUNT.JsonStore", "buildKey: uid=" + uid);
			}
		}
	}

}
