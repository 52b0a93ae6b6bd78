package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Start button of the download dialog: watches for the plugin's installation, then installs it.
 */
class RemoteConnectClickListener implements View.OnClickListener {
	final RemoteServiceFragment fragment;
	final Dialog dialog;

	RemoteConnectClickListener(RemoteServiceFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		fragment.registerPackageReceiver();
		fragment.installPlugin();
	}
}
