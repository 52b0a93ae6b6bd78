/*
 * Updates AppointmentFragment's views from messages: what 0 shows the empty placeholder and hides
 * the web page, and what 1 does the reverse. Both refocus the content layout and scroll to the
 * top; other values change nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AppointmentHandler extends Handler {
	final AppointmentFragment fragment;

	AppointmentHandler(AppointmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// If the handling thread is interrupted the switch is skipped, but the message still
		// reaches Handler.handleMessage at the end.
		boolean isInterrupted = Thread.currentThread().isInterrupted();
		if (!isInterrupted) {
			switch (msg.what) {
			case 0: // show empty view, hide page
				fragment.emptyLayout.setVisibility(View.VISIBLE);
				fragment.webView.setVisibility(View.GONE);
				fragment.contentLayout.requestFocus();
				fragment.scrollView.scrollTo(0, 0);
				break;
			case 1: // show page
				fragment.emptyLayout.setVisibility(View.GONE);
				fragment.webView.setVisibility(View.VISIBLE);
				fragment.webView.setFocusable(false);
				fragment.contentLayout.requestFocus();
				fragment.scrollView.scrollTo(0, 0);
				break;
			}
		}
		super.handleMessage(msg);
	}
}
