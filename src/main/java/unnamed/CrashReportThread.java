/*
 * Thread that opens the crash report activity from the handler's stored context.
 */
package unnamed;

import android.content.Intent;

import com.qihoo360.pe.ui.CrashReportActivity;

class CrashReportThread extends Thread {
	
	final CrashHandler crashHandler;

	CrashReportThread(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	@Override
	public void run() {
		Intent intent = new Intent(crashHandler.mContext, CrashReportActivity.class);
		// A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start one; CLEAR_TOP
		// removes the activities above an existing instance.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		crashHandler.mContext.startActivity(intent);
	}
}
