/*
 * Runs 30 seconds after SMS listening starts unless cancelled. It unregisters the receiver if
 * still registered, then calls the listener's onSuccess with no captcha.
 */
package unnamed;

import android.util.Log;

import com.qihoo360.accounts.api.auth.BaseSmsRegister;

class TimeoutRunnable implements Runnable {

	final RegisterManager owner;

	TimeoutRunnable(RegisterManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (BaseSmsRegister.DEBUG) {
			Log.d("ACCOUNT.DownSmsRegister", "[mCheckTimeOutRunnable]Timeout, stop listening!");
		}
		if (owner.receiver != null) {
			owner.mContext.unregisterReceiver(owner.receiver);
			owner.receiver = null;
		}
		if (owner.listener != null) {
			owner.listener.onSuccess();
		}
	}

}
