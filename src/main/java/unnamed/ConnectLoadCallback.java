package unnamed;

/**
 * Copies the bundled plugin and opens the system installer in the background, then closes the
 * progress dialog. PackageAddedReceiver goes on once the plugin is installed.
 */
class ConnectLoadCallback implements TaskCallback {
	final RemoteServiceFragment fragment;

	ConnectLoadCallback(RemoteServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public BusinessResult compute() {
		// installApk swallows a missing or unreadable asset; then no installer opens.
		fragment.installApk(fragment.mContext);
		return BusinessResult.ok;
	}

	@Override
	public void onResult(BusinessResult result) {
		fragment.dismissProgress();
	}
}
