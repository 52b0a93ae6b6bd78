/*
 * Handles the negative button of the cancel dialog by doing nothing, so the dialog closes and the
 * appointment stays.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 取消取消预约按钮
 *
 */
class CancelDeclineListener implements DialogInterface.OnClickListener {

	final AppointmentFragment fragment;

	CancelDeclineListener(AppointmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
