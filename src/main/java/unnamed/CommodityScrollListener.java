/*
 * Scroll listener for the commodity list that reacts only to scroll-state changes; onScroll is
 * left empty.
 */
package unnamed;

import android.widget.AbsListView;

import com.qihoo360.pe.ui.BangCommodityActivity;

/**
 * Hides the soft keyboard of the search box once the list starts scrolling.
 */
public class CommodityScrollListener implements AbsListView.OnScrollListener {
    final BangCommodityActivity activity;

    public CommodityScrollListener(BangCommodityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch scrolling and flinging both count as non-idle, so the keyboard hides at the first
        // movement; returning to idle does nothing.
        if (scrollState != SCROLL_STATE_IDLE) {
            UiUtils.hideKeyboard(activity, view);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
