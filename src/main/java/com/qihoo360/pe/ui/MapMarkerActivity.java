/*
 * Shows the places from the extra dataExtraKey as markers on an AMap map and serves as the map's
 * own location source. onCreate forwards the lifecycle to the MapView, registers the listeners,
 * then parses the JSON and puts the camera on the first place. activate starts location updates
 * through LocationManagerProxy into MapLocationListener, and deactivate, also called from onPause,
 * stops them. The static accessors let the separate listener classes read the location fields and
 * store the zoom the user chooses, which later marker taps reuse.
 */
package com.qihoo360.pe.ui;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.qihoo360.pe.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CameraChangeListener;
import unnamed.FinishClickListener;
import unnamed.MapLocationListener;

/**
 * Map with the places passed in the extra dataExtraKey, a JSON array of
 * {"name", "address", "latitude", "longitude"}, and the user's own location. The camera starts on
 * the first place; a tapped marker is centred at the zoom the user last chose.
 */
public class MapMarkerActivity extends Activity implements LocationSource, AMap.OnMarkerClickListener {

    public static final String dataExtraKey = "map_marker_data";
    private static final boolean DEBUG = false;

    private MapView mapView;
    private AMap aMap;
    private OnLocationChangedListener locationChangedListener;
    private LocationManagerProxy locationManager;
    private AMapLocationListener locationListener = new MapLocationListener(this);
    /**
     * Zoom for the first camera move and for every marker tap; it starts at 14 and changes only
     * through setZoomLevel.
     */
    private float zoomLevel = 14;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        findViewById(R.id.btn_setting_back).setOnClickListener(new FinishClickListener(this));
        mapView = (MapView) findViewById(R.id.map);
        // MapView needs the activity's lifecycle calls, starting with this one before getMap, and
        // later in onResume, onPause, onSaveInstanceState and onDestroy.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        aMap.setOnCameraChangeListener(new CameraChangeListener(this));
        aMap.setOnMarkerClickListener(this);
        addMarkers(getIntent().getStringExtra(dataExtraKey));
    }

    private void addMarkers(String json) {
        try {
            // A malformed array, or a place without latitude or longitude, throws JSONException
            // and stops the loop: the places before it keep their markers and later ones get none.
            // A missing name or address shows as an empty string.
            JSONArray places = new JSONArray(json);
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                LatLng position = new LatLng(place.getDouble("latitude"), place.getDouble("longitude"));
                aMap.addMarker(new MarkerOptions().position(position)
                        .title(place.optString("name")).snippet(place.optString("address")));
                // Only the first place moves the camera, so with three places the map opens on
                // index 0 at the current zoomLevel.
                if (i == 0) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, zoomLevel));
                }
            }
        } catch (JSONException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true marks the tap as handled, so centring and the info window both happen
        // here.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), zoomLevel));
        marker.showInfoWindow();
        return true;
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationChangedListener = listener;
        // The null check keeps a repeated activate from requesting a second stream of updates.
        // Updates arrive at most every 5000 ms or after 10 m of movement.
        if (locationManager == null) {
            locationManager = LocationManagerProxy.getInstance(this);
            locationManager.requestLocationUpdates("lbs", 5000, 10, locationListener);
        }
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            locationManager.destory();
        }
        // Clearing the field lets the next activate create a fresh manager.
        locationManager = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops location updates while the screen is not in front.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * These static accessors give the helper listeners access to private fields without widening
     * them.
     */
    public static OnLocationChangedListener getLocationChangedListener(MapMarkerActivity thiz) {
        return thiz.locationChangedListener;
    }

    public static AMapLocationListener getLocationListener(MapMarkerActivity thiz) {
        return thiz.locationListener;
    }

    public static LocationManagerProxy getLocationManager(MapMarkerActivity thiz) {
        return thiz.locationManager;
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    public static void setZoomLevel(MapMarkerActivity thiz, float zoom) {
        thiz.zoomLevel = zoom;
    }
}
