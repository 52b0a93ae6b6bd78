/*
 * Keeps usage counters and values as strings in a private preferences file named log.
 * buildLogReport turns them into a query-style report, prefixed with device and app fields, some
 * of them encrypted with AesUtil. Callers increment or save entries over time, read them with
 * buildLogReport and wipe them with clearLogs. postLog separately sends a request on a background
 * task.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class LogStatistics {

	private static final String TAG = LogStatistics.class.getSimpleName();
	
	public static void incrementCount(String columnName, Context context) {

		SharedPreferences prefs = getLogPrefs(context);
		// A missing key counts from 0, so the first call stores 1. A stored value that is not an
		// integer makes parseInt throw; the exception is swallowed and the entry stays as it was.
		String oldStr = prefs.getString(columnName, "0");
		try {
			int old = Integer.parseInt(oldStr);

			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(columnName, String.valueOf(old + 1));
			editor.commit();
		} catch (Exception e) {}
	}

	private static SharedPreferences getLogPrefs(Context context) {
		return context.getSharedPreferences("log", Context.MODE_PRIVATE);
	}

	public static void saveLog(String key, String value, Context context) {
		SharedPreferences prefs = getLogPrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public static void postLog(String url, RequestParams params){
		if(url != null && params != null){
			// The request runs through SendRequestTask, whose result is ignored.
			new StatusTaskStarter().executeTask(new SendRequestTask(url, params));
		}
	}
	
	public static String buildLogReport(Context context) {
		SharedPreferences prefs = getLogPrefs(context);
		Map<String, ?> map = prefs.getAll();
		// An empty store yields an empty report, with no device header either.
		if (map.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		
		String appId = AesUtil.encryptAes(SharedStores.pushCounter
				.getDeviceId());
		String mac = AesUtil.encryptAes(
				SuggestionIo.getMacAddress2(context));
		String androidId = AesUtil.encryptAes(
				SuggestionIo.getAndroidId(context));
		String appVersion = String.valueOf(SuggestionIo
				.getAppVersionCode(context));
		String appVersionName = SuggestionIo.getAppVersionName(context);
		String token = String.valueOf(AccountManager.getInstance()
				.getToken());
		String model = SharedStores.pushCounter
				.getModel();
		String manufacturer = SharedStores.pushCounter.getManufacturer();
		String status = String.valueOf(NetworkUtil.getNetworkType(context));
		String channel = SharedStores.pushCounter.getChannelId();
		String phoneMid = SharedStores.pushCounter.getPhoneMid();
		sb.append("000=").append(appId).append("&");
		sb.append("001=").append(androidId)
				.append("&");
		sb.append("002=").append(mac).append("&");
		sb.append("0002=")
				.append(appVersion).append("&");
		sb.append("0003=")
				.append(appVersionName).append("&");
		sb.append("0001=").append(token)
				.append("&");
		sb.append("0006=")
				.append(model).append("&");
		sb.append("0005=")
				.append(manufacturer).append("&");
		sb.append("0004=").append(status)
				.append("&");
		sb.append("0007=").append(channel)
		.append("&");
		sb.append("0008=").append(phoneMid)
		.append("&");
		// The header already ends in &, so the first stored pair needs no separator; e.g. entries
		// {a=3} give ...0008=<mid>&a=3.
		Set<String> set = map.keySet();
		int size = set.size();
		String[] keys = new String[size];
		set.toArray(keys);

		for (int i = 0; i < size; i++) {
			if (i != 0) {
				sb.append("&");
			}
			sb.append(keys[i]).append("=");
			// The cast holds because every entry this class writes is a String; any other type in
			// the file would throw ClassCastException.
			sb.append((String) map.get(keys[i]));
		}

		return sb.toString();
	}
	
	/**
	 * 清空统计日志
	 * 
	 * @param context
	 */
	public static void clearLogs(Context context) {
		SharedPreferences prefs = getLogPrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
	}
}
