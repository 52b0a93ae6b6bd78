package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Close button of the download dialog. It only dismisses.
 */
class DialogDismissListener implements View.OnClickListener {
	final RemoteServiceFragment fragment;
	final Dialog dialog;

	DialogDismissListener(RemoteServiceFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
