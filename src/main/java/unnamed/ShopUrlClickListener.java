/*
 * Opens the shop URL last filled into the fragment's info window in the in-app web page.
 */
package unnamed;

import android.view.View;

class ShopUrlClickListener implements View.OnClickListener {
	final ProductMapFragment fragment;

	ShopUrlClickListener(ProductMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.openWebPage(this.fragment.shopUrl);
	}

}
