/*
 * Forwards each ACCOUNTS_UPDATED broadcast to the listener as a reason and a changed-account
 * value, each 0 when its extra is absent. It registers itself when constructed, so close must run
 * once to unregister it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Listens for the account service's ACCOUNTS_UPDATED broadcast from creation until close.
 */
class AccountObserver extends BroadcastReceiver {
	private final Context mContext;
	private final AccountsChangeListener listener;

	AccountObserver(Context context, AccountsChangeListener listener) {
		mContext = context;
		this.listener = listener;
		mContext.registerReceiver(this, new IntentFilter("com.qihoo360.accounts.action.ACCOUNTS_UPDATED"));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		listener.onAccountsChanged(intent.getIntExtra("reason", 0), intent.getIntExtra("key_accounts_changed_account", 0));
	}

	/**
	 * A second call throws IllegalArgumentException from the platform.
	 */
	final void close() {
		mContext.unregisterReceiver(this);
	}
}
