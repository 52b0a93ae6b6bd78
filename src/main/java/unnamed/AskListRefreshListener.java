package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Refresh listener for the question list. A pull-down starts a network reload and a pull-up does
 * nothing.
 */
class AskListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final AskListFragment fragment;

	AskListRefreshListener(AskListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.requestData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Just do Nothing
	}
}
