/*
 * Passes each location fix to the map's location-changed listener, then re-registers the
 * activity's location listener with the location manager.
 */
package unnamed;

import com.amap.api.location.AMapLocation;
import com.qihoo360.pe.ui.MapMarkerActivity;

public class MapLocationListener extends LocationCallback {
    final MapMarkerActivity activity;
    public MapLocationListener(MapMarkerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        super.onLocationChanged(aLocation);
        // A null fix is not forwarded, but the re-registration below still runs.
        if ((aLocation != null) && (MapMarkerActivity.getLocationChangedListener(activity) != null)) {
            MapMarkerActivity.getLocationChangedListener(activity).onLocationChanged(aLocation);
        }
        if (MapMarkerActivity.getLocationManager(activity) != null) {
            try {
                MapMarkerActivity.getLocationManager(activity).removeUpdates(MapMarkerActivity.getLocationListener(activity));
                // Removing first and then requesting leaves one registration on the "lbs" provider
                // with a minimum interval of 3600000 ms (one hour) and distance 1000; failures are
                // printed only in debug mode.
                MapMarkerActivity.getLocationManager(activity).requestLocationUpdates("lbs", 3600000, 1000.0F, MapMarkerActivity.getLocationListener(activity));
            } catch (Exception e) {
                if (MapMarkerActivity.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
    }
}
