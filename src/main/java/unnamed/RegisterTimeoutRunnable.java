/*
 * Timeout action posted by DownSmsRegister.startListenSms. When it runs, it unregisters the SMS
 * receiver if one is still registered, clears the field, and tells the listener the attempt was
 * cancelled.
 */
package unnamed;

import android.util.Log;

class RegisterTimeoutRunnable implements Runnable {
    final DownSmsRegister owner;

    RegisterTimeoutRunnable(DownSmsRegister downSmsRegister) {
        this.owner = downSmsRegister;
    }

    @Override
    public void run() {
        if (AccountActionBase.DEBUG) {
            Log.d("ACCOUNT.DownSmsRegister", "[mCheckTimeOutRunnable]Timeout, stop listening!");
        }
        if (this.owner.smsReceiver != null) {
            this.owner.mContext.unregisterReceiver(this.owner.smsReceiver);
            this.owner.smsReceiver = null;
        }
        if (this.owner.listener != null) {
            this.owner.listener.onCancel();
        }
    }
}
