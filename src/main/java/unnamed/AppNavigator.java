/*
 * Static helpers that start the app's screens with explicit intents and pass each screen's inputs
 * as named extras. The extra key strings must match what each target activity reads. Only the
 * search path checks the network first, and only the main-tab path sets task flags.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.qihoo360.pe.settings.AdbActivity;
import com.qihoo360.pe.ui.BangMainActivity;
import com.qihoo360.pe.ui.MainActivity;
import com.qihoo360.pe.ui.RecycleWebviewActivity;
import com.qihoo360.pe.ui.ResultActivity;
import com.qihoo360.pe.ui.WebSearchMoreActivity;

public class AppNavigator {

	private static final String TAG = AppNavigator.class.getSimpleName();

	/**
	 * 进入设置adb页面
	 * 
	 * @param context
	 */
	public static void openAdbSettings(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, AdbActivity.class);
		context.startActivity(intent);
	}

	public static void startSearchResult(Context context, String query) {
		// Without a network the search screen is not opened at all, and the user gets a toast
		// instead.
		if (NetworkUtil.isNetworkAvailable(context)) {
			Intent intent = new Intent();
			intent.putExtra("custom_query", query);
			intent.setClass(context, ResultActivity.class);
			context.startActivity(intent);
		} else {
			UiUtils.showToast(context, "网络问题,请检查网络状态");
		}
	}

	public static void openMoreWebSearch(Context context, String moreUrl,
			boolean showLike) {
		Intent intent = new Intent();
		intent.putExtra("moreUrl", moreUrl);
		intent.putExtra("showLike", showLike);
		intent.setClass(context, WebSearchMoreActivity.class);
		context.startActivity(intent);
	}
	
	public static void openBangMain(Context context, String userQuery, boolean displayHint){
		Intent intent = new Intent(context, BangMainActivity.class);
		intent.putExtra("userQuery", userQuery);
		intent.putExtra("displayHint", displayHint);
		context.startActivity(intent);
	}
	
	public static void openPhoneExpertWeb(Context context) {
		Intent intent = new Intent(context, RecycleWebviewActivity.class);
		// The query string is built from these common params plus a from marker, then appended to
		// a fixed page address and passed as moreUrl.
		CommonRequestParams params = new CommonRequestParams(false);
		params.add("from", "phone_expert");
		intent.putExtra("moreUrl", "http://bang.example/m/hs?" + params.encodeParams(params.getParams()));
		context.startActivity(intent);
	}
	
	public static void openMainTab(Context context, int tabIndex) {
		Intent intent = new Intent(context, MainActivity.class);
		// NEW_TASK allows starting from a non-activity context, and CLEAR_TOP clears any
		// activities above an existing MainActivity in its task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("pe_tab_index", tabIndex);
		context.startActivity(intent);
	}

}
