/*
 * After refreshList, scrolls the product list back to one past the first visible position saved by
 * ShopScrollListener, if there are products.
 */
package unnamed;

import android.widget.ListView;

class ScrollToLastTask implements Runnable {
    final ShopListFragment fragment;

    ScrollToLastTask(ShopListFragment f) {
        fragment = f;
    }

    public void run() {
        if (fragment.products.size() > 0) {
            ((ListView) fragment.listView.getRefreshableView()).setSelection(fragment.scrollPosition + 1);
        }
    }
}
