/*
 * Runs one page of a product search for the shop list fragment on a background thread and applies
 * the result to the fragment's list state. A load-more search appends to the existing products. A
 * fresh search replaces them and resets the page to 1. Whatever the outcome, it notifies the
 * fragment's session listener and ends the list's refresh state.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;

import com.qihoo360.pe.entity.Product;

import java.util.ArrayList;
import java.util.List;

class ProductSearchTask extends AsyncTask<Void, Void, String> {
	final ShopListFragment fragment;
	final String district;
	final String category;
	final String keyword;	
	final int pageIndex;
	final int pageSize;
	
	ProductSearchTask(ShopListFragment fragment, String district, String category, String keyword, int pageIndex, int pageSize) {
		this.fragment = fragment;
		this.district = district;
		this.category = category;
		this.keyword = keyword;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}
	
	@Override
	protected void onPreExecute() {
		this.fragment.progressDialog.show();
	}

	@Override
	protected String doInBackground(Void... params) {
		return queryProducts(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		showProducts(result);
	}	

	protected String queryProducts(Void... params) {
		String proversion = this.fragment.productFilter.searchProducts(this.district, this.category, this.keyword, this.pageIndex, this.pageSize);
		return proversion;
	}

	protected void showProducts(String result) {
		// Dismissed here because onPreExecute showed it.
		if (this.fragment.progressDialog.isShowing())
			this.fragment.progressDialog.dismiss();

		if (this.fragment.productFilter.isSuccess(result)) {
			List<Product> data = new ArrayList<Product>();
			this.fragment.productFilter.parseProducts(result, data);

			// Example: with loadingMore true, 10 new items are appended; with it false, they
			// replace the list and the page is set to 1.
			if (data != null && data.size() != 0) {
				if (this.fragment.loadingMore)
					this.fragment.products.addAll(data);
				else {
					this.fragment.products = data;
					this.fragment.page = 1;
				}

				this.fragment.refreshList();
			} else {
				// An empty page while loading more means the end was reached. An empty fresh
				// search clears the list and shows the no-results text with the query.
				if (this.fragment.loadingMore) {
					UiUtils.showToast(this.fragment.mContext, "已经没有数据了哦！");
				} else {					
					this.fragment.products.clear();
					Spanned title = Html.fromHtml(String.format(this.fragment.mContext.getResources().getString(R.string.product_noresults), this.fragment.query));
					this.fragment.emptyText.setText(title);
					
					this.fragment.refreshList();
				}
			}
			// Reset only after a successful response; on failure loadingMore keeps its value.
			this.fragment.loadingMore = false;
		} else {
			// On failure with nothing listed, the empty view is shown. If products are already
			// listed, they stay and a toast names the query.
			if (this.fragment.products == null || this.fragment.products.size() == 0) {
				this.fragment.showEmptyView();
			} else {
				UiUtils.showToast(this.fragment.mContext, "查找" + this.fragment.query + "相关信息失败");
			}
		}

		if (this.fragment.sessionListener != null)
			this.fragment.sessionListener.onLoadFinished();

		this.fragment.listView.onRefreshComplete();
	}	
}
