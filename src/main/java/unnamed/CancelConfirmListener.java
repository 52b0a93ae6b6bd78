/*
 * Handles the positive button of the cancel dialog: starts cancelling the fragment's stored
 * orderId, then counts key 0303 with LogStatistics.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 确认取消预约按钮
 *
 */
class CancelConfirmListener implements DialogInterface.OnClickListener {
	final AppointmentFragment fragment;

	CancelConfirmListener(AppointmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.cancelOrder(fragment.orderId);
		LogStatistics.incrementCount("0303", fragment.mContext);
	}
}
