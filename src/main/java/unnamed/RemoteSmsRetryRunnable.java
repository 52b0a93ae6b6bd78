/*
 * Runnable that, when run, passes the stored phone string to the process method of RemoteSMSAuth's
 * stats helper.
 */
package unnamed;

import com.qihoo360.pe.ui.RemoteSMSAuth;

public class RemoteSmsRetryRunnable implements Runnable {
    final RemoteSMSAuth activity;
    final String phone;

    public RemoteSmsRetryRunnable(RemoteSMSAuth remoteSMSAuth, String str) {
        this.activity = remoteSMSAuth;
        this.phone = str;
    }

    @Override
    public void run() {
        RemoteSMSAuth.getStatsHelper(this.activity).process(this.phone);
    }
}
