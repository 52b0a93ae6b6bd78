/*
 * Handler that shows the activity's progress dialog on message 0 and hides it on message 1; other
 * message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.pe.ui.WebLeiDianAcivity;

public class WebPageHandler extends Handler {
    final WebLeiDianAcivity activity;

    public WebPageHandler(WebLeiDianAcivity webLiDianAcivity) {
        super();
        this.activity = webLiDianAcivity;
    }

    @Override
    public void handleMessage(Message msg) {

        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {

                case 0:
                    // Showing checks only that the activity is not finishing, so progressDialog
                    // must already exist when message 0 arrives.
                    if (!this.activity.isFinishing()) {
                        this.activity.progressDialog.show();
                    }
                    break;
                case 1:
                    // Hiding is skipped when there is no dialog or it is not showing, so a
                    // repeated message 1 is harmless.
                    if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                        this.activity.progressDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
        super.handleMessage(msg);
    }
}
