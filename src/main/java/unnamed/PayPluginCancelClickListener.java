/*
 * Dismisses the PayInstaller's confirm dialog on a click, whichever button was pressed, and starts
 * nothing else.
 */
package unnamed;

import android.content.DialogInterface;

class PayPluginCancelClickListener implements DialogInterface.OnClickListener {
	final PayInstaller installer;

	PayPluginCancelClickListener(PayInstaller installer) {
		this.installer = installer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		installer.dismissConfirmDialog();
	}
}
