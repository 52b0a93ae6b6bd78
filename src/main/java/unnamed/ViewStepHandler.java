/*
 * Handler, bound to the looper of the thread that creates it, that shows or hides the activity's
 * loading dialog. ViewStepWebClient sends what 0 when a page starts and 1 when it finishes.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.pe.ui.ViewStepActivity;

public class ViewStepHandler extends Handler {
    final ViewStepActivity activity;

    public ViewStepHandler(ViewStepActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Both cases skip when the dialog is null or the activity is finishing, so a closing
        // window's dialog is left alone. Other what values are ignored.
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case 0:
                    if (this.activity.loadingDialog != null && !this.activity.isFinishing()) {
                        this.activity.loadingDialog.show();
                    }
                    break;
                case 1:
                    if (this.activity.loadingDialog != null && !this.activity.isFinishing()) {
                        this.activity.loadingDialog.dismiss();
                    }
            }
        }

        super.handleMessage(msg);
    }
}
