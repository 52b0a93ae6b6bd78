/*
 * Receives the result broadcast for the registration SMS. Success starts the timeout clock and
 * schedules the first status check five seconds later; any other result code reports a send
 * failure. Either way the receiver then unregisters itself, so one registration handles at most
 * one result.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;


class SmsSendResultReceiver extends BroadcastReceiver {

    final SmsRegister owner;

    SmsSendResultReceiver(SmsRegister host) {
        owner = host;
    }

    public IntentFilter getFilter() {
        IntentFilter intentFilter = new IntentFilter("SENT_SMS_ACTION");
        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AccountActionBase.DEBUG) {
            Log.d("ACCOUNT.UpSmsRegister",
                    "[SMSSendResultReceiver|onReceive]ResultCode:" + getResultCode() + " action:" + intent.getAction());
        }

        switch (getResultCode()) {
            case Activity.RESULT_OK:
                // sendTime is critical, is used to control timeout
                if (AccountActionBase.DEBUG) {
                    Log.d("ACCOUNT.UpSmsRegister",
                            "[SMSSendReceiver|onReceive]send success, will check result after 5s!");
                }
                // Set before posting, so the 35-second window in the polling task is measured from
                // the moment sending succeeded.
                owner.sendTime = System.currentTimeMillis();
                owner.mHandler.postDelayed(owner.checkRunnable, 5 * 1000);
                break;
            default:
                if (owner.callback != null) {
                    owner.callback.onError(10002, 20005, null, null);
                }
                break;
        }

        // Clearing the owner's field lets the next send register a fresh receiver.
        if (owner.sentReceiver != null) {
            context.unregisterReceiver(owner.sentReceiver);
            owner.sentReceiver = null;
        }
    }
}
