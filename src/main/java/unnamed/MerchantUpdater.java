/*
 * Drives an APK update for a merchant code. startCheck runs a CheckTask thread that posts device
 * and version details to a fixed endpoint, and startDownload runs a DownloadTask thread; both
 * report through the Handler given at construction. needsUpdate and isArchiveNewer compare a
 * version number with the versionCode inside an APK file on disk.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MerchantUpdater {

	private static final String TAG = MerchantUpdater.class.getSimpleName();

	Context mContext;
	Handler mHandler;
	/**
	 * Stays null until a CheckTask has run; needsUpdate parses it.
	 */
	String localVersionCode;

	public MerchantUpdater(Context context, Handler uiHandler) {
		mContext = context;
		mHandler = uiHandler;
	}

	public void startCheck(String mercode) {
		new Thread(new CheckTask(this, mercode)).start();
	}

	/**
	 * os_version carries the SDK level as text, for example "19", and phone_type carries the
	 * device model string.
	 */
	final JSONObject requestMerchantCheck(String code, String version) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("platform", "android");
		params.put("mer_code", code);
		params.put("os_version", Build.VERSION.SDK_INT + "");
		params.put("phone_type", Build.MODEL);
		params.put("version", version);
		params.put("channel_id", "0001");
		JSONObject dataJs = this.postParams(params);
		return dataJs;
	}

	/**
	 * Returns null when the POST fails, since a null body makes the JSONObject constructor throw.
	 * It also returns null when the body isn't valid JSON.
	 */
	private JSONObject postParams(Map<String, String> params) {

		final HttpHelper httpHelper = new HttpHelper(mContext);
		try {
			String result;
			synchronized (httpHelper) {
				String url = "https://api.payment.example/app/merapkCheck";
				result = httpHelper.postForm(params, url);
			}
			return new JSONObject(result);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	public void startDownload(String url, String savePath) {
		new Thread(new DownloadTask(this, url, savePath)).start();
	}

	public boolean needsUpdate(Context ctx) {

		// Throws NumberFormatException while localVersionCode is still null.
		int processVersionCode = Integer.parseInt(localVersionCode);
		String apkFileName = ApkPaths.apkPath;
		return isArchiveNewer(processVersionCode, ctx, apkFileName);

	}

	/**
	 * A missing or unreadable archive gives null package info and so returns false. With 0 passed
	 * in and an archive versionCode of 3, 0 < 3 gives true.
	 */
	public boolean isArchiveNewer(int processVersionCode, Context ctx,
			String apkArchivePath) {

		PackageManager pm = ctx.getPackageManager();

		PackageInfo pinfo = pm.getPackageArchiveInfo(apkArchivePath,
				PackageManager.GET_ACTIVITIES);

		if (pinfo != null) {
			int latestVersionCode = pinfo.versionCode;
			return processVersionCode < latestVersionCode;
		}

		return false;
	}

}
