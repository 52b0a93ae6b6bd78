package unnamed;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {
	final PayInstaller installer;

	CancelClickListener2(PayInstaller installer) {
		this.installer = installer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		installer.dismissConfirmDialog();
	}
}
