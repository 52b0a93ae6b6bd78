package unnamed;

/**
 * Loads the service list and the supported brands into fragment.serviceInfo, then shows the list,
 * or the error view when the request fails or brings no service.
 */
class ListLoadCallback implements TaskCallback {
	final RemoteServiceFragment fragment;

	ListLoadCallback(RemoteServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public BusinessResult compute() {
		return fragment.workTimeQuery.fetchServices(fragment.serviceInfo);
	}

	@Override
	public void onResult(BusinessResult result) {
		// The parser clears and refills the adapter's own list, so the list view is told in any case.
		fragment.adapter.notifyDataSetChanged();
		if (result.isSuccess() && !fragment.serviceInfo.getItems().isEmpty()) {
			// Only a good load starts the 30-minute pause; after a failure the refresh button
			// retries at once.
			fragment.lastRefreshTime = System.currentTimeMillis();
			fragment.showStatus(LoadStatus.STATUS_GOT_DATA);
		} else {
			fragment.showStatus(LoadStatus.STATUS_NO_NETWORK_OR_DATA);
		}
	}
}
