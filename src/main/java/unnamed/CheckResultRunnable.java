/*
 * Posted on the owner's handler, it starts one registration-status check per run. It builds the
 * check request from the owner's randCode on first use and reuses that request object on later
 * runs.
 */
package unnamed;

import android.util.Log;


class CheckResultRunnable implements Runnable {

    final SmsRegister owner;

    CheckResultRunnable(SmsRegister host) {
        owner = host;
    }

    @Override
    public void run() {
        if (AccountActionBase.DEBUG) {
            Log.d("ACCOUNT.UpSmsRegister", "[mCheckResult]start check...");
        }

        if (owner.checkRequest == null) {
            owner.checkRequest = new CheckSmsRegRequest(owner.mContext, owner.appInfo, owner.randCode);
        }
        CheckRegResultTask task = new CheckRegResultTask(owner, owner.mContext, owner.checkRequest);
        task.execute(new Void[0]);
    }
}
