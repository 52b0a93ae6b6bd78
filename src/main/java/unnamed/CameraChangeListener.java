/*
 * Copies the map camera's zoom into the activity on every camera move, so the activity's zoom
 * level follows the map; the finish callback does nothing.
 */
package unnamed;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.CameraPosition;
import com.qihoo360.pe.ui.MapMarkerActivity;

public class CameraChangeListener implements AMap.OnCameraChangeListener {
    final MapMarkerActivity activity;
    public CameraChangeListener(MapMarkerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        MapMarkerActivity.setZoomLevel(activity, cameraPosition.zoom);
    }
}
