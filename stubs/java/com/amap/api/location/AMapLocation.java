/*
 * Stand-in for AMap's old location API (not served by any registry): a platform Location with the
 * city and district that AMap's service would add. Here they come from the platform Geocoder.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String city;
    private String district;

    public AMapLocation(Location location, String city, String district) {
        super(location);
        this.city = city;
        this.district = district;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
