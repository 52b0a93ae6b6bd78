/*
 * Main-thread handler that shows the detail activity's progress dialog on message 0, dismisses it
 * on message 1 and ignores other codes.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.pe.ui.DetailUrlWebActivity;

public class ProgressHandler extends Handler {
	final DetailUrlWebActivity activity;

	public ProgressHandler(DetailUrlWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case 0:
				// Skipped when the dialog is missing or the activity is finishing, so a closing
				// window's dialog is left alone.
				if(activity.progressDialog != null&&(!activity.isFinishing())){
					activity.progressDialog.show();
				}
				break;
			case 1:
				if (activity.progressDialog != null&&(!activity.isFinishing())) {
					activity.progressDialog.dismiss();
				}
				break;
			}
		}
		super.handleMessage(msg);
	}
}
