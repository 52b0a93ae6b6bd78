package unnamed;

/**
 * Posted 100 ms after the view is created: shows the list refreshing and starts its first load.
 */
class RefreshStopTask implements Runnable {

	final AskListFragment fragment;

	RefreshStopTask(AskListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.listView.setRefreshing(false);
		fragment.requestData();
	}

}
