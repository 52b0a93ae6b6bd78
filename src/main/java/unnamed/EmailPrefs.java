/*
 * Stores and reads three email-related strings in the app's private shared preferences file, and
 * every accessor opens that file through getPrefs. A key that was never set reads back as an empty
 * string.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class EmailPrefs {

	/*
	 * email url
	 */
	public final static void setEmailUrl(final Context context, final String url) {
		// commit writes to storage synchronously before returning.
		getPrefs(context).edit().putString("emailUrl", url).commit();
	}

	public final static String getEmailUrl(final Context context) {
		return getPrefs(context).getString("emailUrl", "");
	}

	/*
	 * email name
	 */
	public final static void setEmailName(final Context context, final String name) {
		getPrefs(context).edit().putString("emailName", name).commit();
	}

	public final static String getEmailName(final Context context) {
		return getPrefs(context).getString("emailName", "");
	}

	/*
	 * email passwd
	 */
	public final static void setEmailPasswd(final Context context, final String passwd) {
		getPrefs(context).edit().putString("emailPasswd", passwd).commit();
	}

	public final static String getEmailPasswd(final Context context) {
		return getPrefs(context).getString("emailPasswd", "");
	}

	public final static SharedPreferences getPrefs(final Context context) {
		return context.getSharedPreferences("qihoo360_accounts_ui", Context.MODE_PRIVATE);
	}
}
