package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on the install progress dialog stops the install task and closes the dialog.
 */
class PluginInstallBackKeyListener implements DialogInterface.OnKeyListener {
	final RemoteServiceFragment fragment;

	PluginInstallBackKeyListener(RemoteServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			fragment.cancelRefresh();
			fragment.dismissProgress();
			return true;
		}
		return false;
	}
}
