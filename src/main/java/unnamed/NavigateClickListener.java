/*
 * Opens an external map app with the navigation URI last filled into the fragment's info window.
 */
package unnamed;

import android.view.View;

class NavigateClickListener implements View.OnClickListener {
	final ProductMapFragment fragment;

	NavigateClickListener(ProductMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.openMapApp(this.fragment.navigateUri);
	}

}
