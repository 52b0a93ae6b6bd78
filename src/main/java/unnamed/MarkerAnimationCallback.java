/*
 * Camera-animation callback that opens the tapped marker's info window once the move finishes; a
 * cancelled animation leaves the window closed.
 */
package unnamed;

import com.amap.api.maps2d.model.Marker;

class MarkerAnimationCallback implements
		com.amap.api.maps2d.AMap.CancelableCallback {

	final ProductMapFragment fragment;
	final Marker marker;

	MarkerAnimationCallback(ProductMapFragment fragment, Marker marker) {
		this.fragment = fragment;
		this.marker = marker;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onFinish() {
		this.marker.showInfoWindow();
	}

}
