/*
 * Implements AMapLocationListener with empty bodies for its AMapLocation callback and the platform
 * LocationListener callbacks, so a subclass overrides just the ones it uses.
 */
package unnamed;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * Location listener whose callbacks do nothing; subclasses override the ones they need.
 */
public class LocationCallback implements AMapLocationListener {

    /**
     * AMap's own fix callback; unless a subclass overrides it, each fix is dropped.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
