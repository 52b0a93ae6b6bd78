/*
 * Records the first visible row each time the product list stops scrolling. refreshList later uses
 * it, through ScrollToLastTask, to put the user back where they were.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.ListView;

class ShopScrollListener implements AbsListView.OnScrollListener {
    final ShopListFragment fragment;

    ShopScrollListener(ShopListFragment f) {
        this.fragment = f;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A state of 0 is AbsListView.SCROLL_STATE_IDLE, so the position is saved only when
        // scrolling has stopped, not during a fling.
        if (scrollState == 0) {
            fragment.scrollPosition = ((ListView) fragment.listView.getRefreshableView()).getFirstVisiblePosition();
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
