package unnamed;

import android.util.Log;

import com.qihoo360.accounts.api.auth.BaseSmsRegister;

class CheckResultRunnable implements Runnable {

    final SmsRegister owner;

    CheckResultRunnable(SmsRegister host) {
        owner = host;
    }

    @Override
    public void run() {
        if (BaseSmsRegister.DEBUG) {
            Log.d("ACCOUNT.UpSmsRegister", "[mCheckResult]start check...");
        }

        // Built once, on the first poll, with the randCode current at that moment. Later polls
        // reuse it.
        if (owner.checkRequest == null) {
            owner.checkRequest = new CheckRegRequest(owner.mContext, owner.fS, owner.randCode);
        }
        CheckRegResultTask task = new CheckRegResultTask(owner, owner.mContext, owner.checkRequest);
        task.execute(new Void[0]);
    }
}
