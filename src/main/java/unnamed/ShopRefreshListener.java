/*
 * Pull-up loads the next product page using the fragment's current filters.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ShopRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ShopListFragment fragment;

    ShopRefreshListener(ShopListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page is incremented before the request, and loadingMore marks it as a follow-on page.
        // reloadFirstPage resets both.
        fragment.page++;
        fragment.loadingMore = true;
        fragment.loadProducts(fragment.query, fragment.areaCode, fragment.priceLimit, fragment.page, fragment.sortType);
    }
}
