/*
 * Dialog button handler that starts the system installer for the APK at ApkPaths.apkPath, using
 * the context captured when the prompt was built.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

class InstallClickListener implements DialogInterface.OnClickListener {
	final PayInstaller installer;

	final Context appContext;

	InstallClickListener(PayInstaller installer, Context appContext) {
		this.installer = installer;
		this.appContext = appContext;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		installer.installApk(appContext);
	}
}
