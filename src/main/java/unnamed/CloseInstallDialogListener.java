/*
 * Click listener that dismisses the dialog it was built with;
 * RemoteServiceFragment.showMobileDataDialog attaches it to the default install button.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class CloseInstallDialogListener implements View.OnClickListener {
	final RemoteServiceFragment fragment;
	final Dialog dialog;

	CloseInstallDialogListener(RemoteServiceFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
