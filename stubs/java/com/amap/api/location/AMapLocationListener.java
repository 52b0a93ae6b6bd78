/*
 * Stand-in for AMap's old location API (not served by any registry): the listener the app
 * implements. A location fix arrives as an AMapLocation.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
