/*
 * Click listener for the start button of the network warning dialog: it increments statistics
 * counter "2056" and then dismisses that dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class CloseLaunchDialogListener implements View.OnClickListener {
	final RemoteServiceFragment fragment;
	final Dialog dialog;

	CloseLaunchDialogListener(RemoteServiceFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		LogStatistics.incrementCount("2056", fragment.mContext);
		dialog.dismiss();
	}
}
