/*
 * Drives the activity's progressDialog field directly; any message code other than 0 or 1 is
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.pe.ui.WebSearchMoreActivity;

/**
 * Message 0 shows and message 1 hides the page's progress dialog.
 */
public class SearchMoreHandler extends Handler {
	final WebSearchMoreActivity activity;

	public SearchMoreHandler(WebSearchMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Nothing is shown once the activity is finishing, and message 1 hides the dialog only if
		// it exists and is on screen, so a late message 1 does nothing.
		if (msg.what == 0 && !activity.isFinishing()) {
			activity.progressDialog.show();
		} else if (msg.what == 1 && activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
}
