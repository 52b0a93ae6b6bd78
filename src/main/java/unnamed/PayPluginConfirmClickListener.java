/*
 * A click closes the PayInstaller's confirm dialog, shows its progress, then downloads the plugin
 * from the URL given at construction.
 */
package unnamed;

import android.content.DialogInterface;

class PayPluginConfirmClickListener implements DialogInterface.OnClickListener {
	final PayInstaller installer;

	final String pluginUrl;

	PayPluginConfirmClickListener(PayInstaller installer, String pluginUrl) {
		this.installer = installer;
		this.pluginUrl = pluginUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The confirm dialog goes before the progress is shown.
		installer.dismissConfirmDialog();
		installer.showProgress();
		installer.downloadPlugin(pluginUrl);
	}
}
