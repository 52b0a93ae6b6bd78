/*
 * Lazily created singleton that owns one account-service client. init must store a Context before
 * start, which builds the client on the main looper with a listener that writes connected,
 * retryCount and ssoClient back into this object. getAccounts returns an empty array until that
 * listener reports a connection, and stop closes and drops the client so that a later start
 * creates a new one.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.qihoo360.accounts.QihooAccount;

public class SsoManager {

	private static SsoManager instance;
	
	static final String TAG = SsoManager.class.getSimpleName();
	static boolean DEBUG = false;
	
	QihooAccountManager ssoClient;
	boolean connected;
	int retryCount = 3;
	
	private Context mContext;
	
	private SsoManager() { }
	
	public void init(Context context) {
		mContext = context;
	}
	
	public static SsoManager getInstance() {
		if (instance == null) {
			instance = new SsoManager();
		}
		return instance;
	}
	
	private final ServiceListener listener = new SsoServiceListener(this); 

	public QihooAccount[] getAccounts() {
		QihooAccount[] accounts = null;
		if (connected == false) {
			if (DEBUG) Log.d(TAG, "SSO未连接成功");
			return new QihooAccount[0];
		}
		
		// Checked separately because stop clears the client without resetting connected.
		if (ssoClient == null) {
			return new QihooAccount[0];
		}
		
		accounts = ssoClient.getAccounts();
		
		if (DEBUG) Log.d(TAG, "accounts: " + accounts);
		return accounts;
	}
	
	public void start() {
		if (ssoClient == null) {
			// Needs init to have run first; with mContext still null, getMainLooper throws.
			ssoClient = new QihooAccountManager(mContext, listener, mContext.getMainLooper(),
					"APP_ID_PLACEHOLDER", "APP_KEY_PLACEHOLDER", "APP_SECRET_PLACEHOLDER");
			
			if (DEBUG) Log.d(TAG, "============== SsoManager start =============");
		}
	}
	
	public void stop() {
		if (ssoClient != null) {
			ssoClient.close();
			ssoClient = null;
			
			if (DEBUG) Log.d(TAG, "============== SsoManager stop =============");
		}
	}

}
