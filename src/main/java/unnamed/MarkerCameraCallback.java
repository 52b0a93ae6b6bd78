package unnamed;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;

import com.qihoo360.pe.ui.BangMapActivity;

/**
 * Opens the shop marker's info window once the camera has moved onto it. A cancelled move leaves
 * it closed.
 */
public class MarkerCameraCallback implements AMap.CancelableCallback {
    final BangMapActivity activity;
    final Marker marker;

    public MarkerCameraCallback(BangMapActivity activity, Marker marker) {
        this.activity = activity;
        this.marker = marker;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFinish() {
        marker.showInfoWindow();
    }
}
