package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Once the remote-assistance plugin is installed, goes on as the start buttons do: the selected
 * service, or the plugin itself when none is selected.
 */
class PackageAddedReceiver extends BroadcastReceiver {
	final RemoteServiceFragment fragment;

	PackageAddedReceiver(RemoteServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The filter's "package" scheme gives every broadcast a package: URI.
		if (!"com.raltetix.rs.activity.qihoo360".equalsIgnoreCase(intent.getData().getSchemeSpecificPart())) {
			return;
		}
		if (fragment.selectedItem != null) {
			fragment.startRemoteService(fragment.selectedItem);
		} else {
			fragment.launchRemoteApp();
		}
	}
}
