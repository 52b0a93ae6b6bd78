/*
 * Runnable that, when run, passes the stored phone string to the process method of the
 * RemoteAppointActivity's state helper.
 */
package unnamed;

import com.qihoo360.pe.ui.RemoteAppointActivity;

public class RemoteAppointRetryRunnable implements Runnable {
    final RemoteAppointActivity activity;
    final String phone;

    public RemoteAppointRetryRunnable(RemoteAppointActivity remoteAppointActivity, String str) {
        this.activity = remoteAppointActivity;
        this.phone = str;
    }

    @Override
    public void run() {
        RemoteAppointActivity.getStateHelper(this.activity).process(this.phone);
    }
}
