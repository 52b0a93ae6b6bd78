package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Refresh listener for the question list. d starts a network reload and e does nothing.
 */
class AskListRefreshListener implements ma<ListView> {

	final AskListFragment fragment;

	AskListRefreshListener(AskListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void d(PullToRefreshBase<ListView> refreshView) {
		fragment.requestData();
	}

	@Override
	public void e(PullToRefreshBase<ListView> refreshView) {
		// Just do Nothing
	}
}
