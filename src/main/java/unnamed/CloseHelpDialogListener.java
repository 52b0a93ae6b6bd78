/*
 * Click listener that dismisses the dialog it was built with; RemoteServiceFragment.showHelpDialog
 * attaches it to that dialog's close button.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class CloseHelpDialogListener implements View.OnClickListener {
	final RemoteServiceFragment fragment;
	final Dialog dialog;

	CloseHelpDialogListener(RemoteServiceFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
