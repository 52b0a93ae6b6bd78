package unnamed;

/**
 * Posted 100 ms after the view is created to set refreshing to false.
 */
class RefreshStopTask implements Runnable {

	final AskListFragment fragment;

	RefreshStopTask(AskListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.listView.setRefreshing(false);
	}

}
