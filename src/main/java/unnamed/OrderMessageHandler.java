/*
 * Shows or hides the order activity's progress dialog from handler messages: code 0 shows it, 1
 * dismisses it, other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.pe.ui.OrderSuccessActivity;

public class OrderMessageHandler extends Handler {
    final OrderSuccessActivity activity;
    public OrderMessageHandler(OrderSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case 0:
                    // Both cases skip the dialog when it is null or the activity is finishing, so
                    // a closing window is never touched.
                    if ((activity.progressDialog != null) && (!activity.isFinishing())) {
                        activity.progressDialog.show();
                    }
                    break;
                case 1:
                    if ((activity.progressDialog != null) && (!activity.isFinishing())) {
                        activity.progressDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
        super.handleMessage(msg);
    }
}
