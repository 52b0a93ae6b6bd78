/*
 * Start button listener for the mobile-data dialog. It counts "2058" and dismisses the dialog. If
 * the remote app is missing it shows the download dialog; otherwise it starts selectedItem's
 * service, or launches the app when selectedItem is null.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class RemoteStartClickListener implements View.OnClickListener {
	final RemoteServiceFragment fragment;
	final Dialog dialog;

	RemoteStartClickListener(RemoteServiceFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		LogStatistics.incrementCount("2058", fragment.mContext);
		dialog.dismiss();

		// A non-null selectedItem means the flow began from a list item in onServiceSelected.
		if (fragment.selectedItem != null) {
			if (!this.fragment.isRemoteAppInstalled()) {
				fragment.showDownloadDialog();
			} else {
				fragment.startRemoteService(fragment.selectedItem);
			}
		} else {
			if (!this.fragment.isRemoteAppInstalled()) {
				fragment.showDownloadDialog();
			} else {
				fragment.launchRemoteApp();
			}
		}
	}
}
