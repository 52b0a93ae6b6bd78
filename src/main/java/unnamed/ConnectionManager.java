/*
 * Static holder for the account login flow. startService stores the listener and context and
 * creates one AccountServiceClient, whose ConnectionListener calls connectWithAccount once
 * connected. That reads the current account and starts a RefreshUserClient; PushCallbackImpl then
 * clears the connecting flag, closes the service client and reports the outcome to resultListener.
 * All state is static and shared with those two listener classes.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public class ConnectionManager {
	static AccountServiceClient serviceClient;
	public static RefreshUserClient pushClient;
	private static Context mContext;
	private static ApiRequest sessionConfig;
	private static final String TAG = ConnectionManager.class.getSimpleName();
	
	public static boolean connecting;
	static int retryCount = 3;
	private static AccountInfo account;
	static RefreshResultListener resultListener;

	private static final ServiceListener serviceListener = new ConnectionListener();
	private static RefreshUserListener pushCallback = new PushCallbackImpl();
	
	public static void startService(Context context, RefreshResultListener listener) {
		ConnectionManager.resultListener = listener;
		Log.d(TAG, "try");
		mContext = context;
		// The client is created only once; stopPushClient nulls it, so a later call builds a fresh
		// one.
		if (serviceClient == null) {
			serviceClient = new AccountServiceClient(context, serviceListener, context.getMainLooper(), "<app_id>", "<app_key>", "<app_secret>");
		}
	}
	
	public static void connectWithAccount() {
		account = AccountManager.getInstance().getAccountInfo();
		startPushClient(account, pushCallback);
	}
	
	public static final void startPushClient(AccountInfo accountInfo, RefreshUserListener listener) {
		// The connecting flag stops a second refresh from starting while one is pending; the
		// refresh callbacks clear it.
		if (connecting) {
			return;
		}
		connecting = true;
		if (pushClient != null) {
		}
		sessionConfig = new ApiRequest("<app_id>", "<app_key>", "<app_secret>");
		// Needs startService to have run first, since mContext supplies both the context and the
		// main looper.
		pushClient = new RefreshUserClient(mContext, sessionConfig, mContext.getMainLooper(), listener);
		pushClient.refreshUser(accountInfo.getAccount(), accountInfo.getAuthToken(), accountInfo.getAuthSecret(), null, "m");
	}
	
	static void stopPushClient() {
		connecting = false;
		// Closes the account service client, not the push client.
		if (serviceClient != null) {
			serviceClient.close();
			serviceClient = null;
		}
	}
}
