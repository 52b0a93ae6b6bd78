/*
 * Shows shops on a 2D AMap map, found either by the keyword passed in or by a category, district
 * and radius search. onCreate reads the search terms from the intent, queues the first search and
 * then wires the map; results come back through the static showShops, which replaces all markers.
 * Location tracking takes one fix, moves the camera there and stops, and that fix enables
 * re-searching when the user zooms by a whole level. Each marker carries its ShopInfo, which the
 * info window views and the info-window click use to show the name and address and open the shop's
 * page. The activity forwards its lifecycle calls to the MapView.
 */
package com.qihoo360.pe.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.InfoWindowAdapter;
import com.amap.api.maps2d.AMap.OnCameraChangeListener;
import com.amap.api.maps2d.AMap.OnInfoWindowClickListener;
import com.amap.api.maps2d.AMap.OnMapClickListener;
import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.qihoo360.pe.R;
import com.qihoo360.pe.entity.ShopInfo;

import java.util.List;

import unnamed.BusinessResult;
import unnamed.GoDetailClickListener;
import unnamed.GoHereClickListener;
import unnamed.MapBackClickListener;
import unnamed.MarkerCameraCallback;
import unnamed.NearbySearchTask;
import unnamed.QuerySearchTask;
import unnamed.ShopSearchHelper;
import unnamed.TaskRunner;

public class BangMapActivity extends FragmentActivity implements
        LocationSource, AMapLocationListener, OnCameraChangeListener,
        InfoWindowAdapter, OnMapClickListener, OnMarkerClickListener,
        OnInfoWindowClickListener
{

    final private static String TAG = BangMapActivity.class.getSimpleName();

    private AMap aMap; // AmapAPI 的引用
    private MapView mapView;
    private OnLocationChangedListener locationChangedListener;
    private LocationManagerProxy locationManager;

    private View infoWindowView, infoContentView;
    private Marker selectedMarker; // 当前选中的标记点
    /**
     * When false, both info window callbacks return null.
     */
    private Boolean infoWindowEnabled = true;
    /**
     * Zoom used for camera moves and the baseline for zoom-triggered searches;
     * onCameraChangeFinish updates it.
     */
    private float zoomLevel = 12;

    /**
     * Null until the first location fix; zoom-triggered searches wait for it.
     */
    private AMapLocation lastLocation = null;
    /**
     * Gate checked first by onCameraChangeFinish before any zoom-triggered search.
     */
    private boolean searchOnCameraChange = true;

    private ShopSearchHelper shopRepository = new ShopSearchHelper();
    /** 用于异步执行操作的工具类。 */
    private TaskRunner taskRunner = new TaskRunner();

    /**
     * Search terms from the intent; a non-empty query wins over the category search.
     */
    private String query = null;
    private String district = "";
    private String category = "";
    private String subCategory = "";
    /**
     * Radius for the nearby search; -1 is also what the intent gives when it has no near extra.
     */
    private double nearRadius = -1;

    private ProgressDialog progressDialog;


    private void bindInfoWindow(Marker marker, View infoWindow)
    {

        // The ShopInfo was attached by addShopMarker through setObject.
        final ShopInfo info = (ShopInfo) marker.getObject();

        final String title = info.getName();
        final String address = info.getAddress();

        final double lat = Double.valueOf(info.getLatitude());
        final double lng = Double.valueOf(info.getLongitude());
        final String moreUrl = info.getMoreUrl();

        TextView titleText = (TextView) infoWindow.findViewById(R.id.title);
        TextView addressText = (TextView) infoWindow.findViewById(R.id.snippet);
        Button goHereBtn = (Button) infoWindow.findViewById(R.id.btn_go_here);
        Button goDetailBtn = (Button) infoWindow.findViewById(R.id.btn_go_detail);
        titleText.setText(title);
        addressText.setText(address);
        // The same view is reused across markers, so its text and listeners are rebound with this
        // marker's coordinates, address and link on each call.
        goHereBtn.setOnClickListener(new GoHereClickListener(this, lat, lng, address));
        goDetailBtn.setOnClickListener(new GoDetailClickListener(this, moreUrl));

    }

    private void addShopMarker(ShopInfo shopInfo)
    {
        // Any exception, such as unparsable coordinates, skips this shop without a marker.
        try
        {
            double lat = Double.valueOf(shopInfo.getLatitude());
            double lng = Double.valueOf(shopInfo.getLongitude());
            String title = shopInfo.getName();
            String address = shopInfo.getAddress();
            // Hue 210 sets the color of the default pin, and the ShopInfo is attached so marker
            // callbacks can read it back.
            aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(lat, lng)).title(title).snippet(address)
                    .icon(BitmapDescriptorFactory.defaultMarker(210))).setObject(shopInfo);
        }
        catch (Exception e)
        {}
    }

    /**
     * 打开网页详情窗口
     */
    private void startMoreWebPage(String urlStr)
    {
        // A missing or empty link only shows a toast; otherwise the page opens in
        // WebSearchMoreActivity under the moreUrl extra.
        if (urlStr == null || "".equals(urlStr))
        {
            Toast.makeText(this, "参数错误，不可访问！", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Intent i = new Intent();
            i.putExtra("moreUrl", urlStr);
            i.setClass(this, WebSearchMoreActivity.class);
            this.startActivity(i);
        }
    }

    /**
     * 按照关键词搜索
     */
    private void searchByQuery(final String query)
    {
        // Each search first shows a new loading dialog, which showShops dismisses.
        showLoadingDialog();
        taskRunner.execute(new QuerySearchTask(
                this, query));
    }

    /**
     * 执行周边查询
     */
    private void searchShops(String category, String shopCategory,
            String district, double near)
    {
        showLoadingDialog();
        taskRunner.execute(new NearbySearchTask(
                this, category, shopCategory, district, near));
    }

    private void showLoadingDialog()
    {
        // Each call builds a new dialog and replaces the field, so showShops dismisses the latest
        // one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("地图加载中...");
        showDialogSafely(progressDialog);

    }

    /**
     * 活动安全显示对话框，不抛出异常。
     */
    private void showDialogSafely(Dialog dialog)
    {
        // Any exception from show is swallowed, so the search goes on without the dialog.
        try
        {
            dialog.show();
        }
        catch (Exception ex)
        {}
    }

    /**
     * 初始化界面组件。
     */
    private void initViews()
    {

        ImageButton backBtn = (ImageButton) findViewById(R.id.btn_setting_back);
        backBtn.setOnClickListener(new MapBackClickListener(this));
    }

    private void initMap()
    {
        // Both info views are inflated here and reused by every info window afterwards.
        infoWindowView = getLayoutInflater().inflate(R.layout.map_custom_window, null);
        infoContentView = getLayoutInflater().inflate(R.layout.map_custom_content, null);
        // The map is fetched once; listeners are attached only if the MapView returned one.
        if (aMap == null)
        {
            // mapView是通过xml中的id定位的
            aMap = mapView.getMap();
            if (aMap != null)
            {
                setupMapListeners();
            }
        }
    }

    private void setupMapListeners()
    {
        // Enabling the location layer makes the map call activate with its own listener, which
        // starts the location requests.
        aMap.setLocationSource(this); // 设置了定位的监听
        aMap.setMyLocationEnabled(true); // 显示定位层并且可以触发定位
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnCameraChangeListener(this);
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener)
    {
        // The map's listener is stored for the next fix; the location proxy is created only if
        // none is running.
        locationChangedListener = listener;
        if (locationManager == null)
        {
            locationManager = LocationManagerProxy.getInstance(this);
            // 第一个参数是定位provider，第二个参数时间最短是5000毫秒，第三个参数距离间隔单位是米，第四个参数是定位监听者
            locationManager.requestLocationUpdates("lbs", 5000, 10,
                    this);
        }
    }

    @Override
    public void onLocationChanged(Location location)
    {
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation)
    {
        // A null listener means location was deactivated, so late fixes are ignored.
        if (locationChangedListener != null)
        {
            locationChangedListener.onLocationChanged(amapLocation);
            // 移动地图到定位点
            aMap.moveCamera(CameraUpdateFactory
                    .newLatLngZoom(new LatLng(amapLocation.getLatitude(),
                            amapLocation.getLongitude()), zoomLevel));
            // Recording the fix enables zoom-triggered searches in onCameraChangeFinish.
            lastLocation = amapLocation;
            deactivate(); // 定位一次，及时关闭定位
            if (selectedMarker != null) {
                selectedMarker.hideInfoWindow();
            }
        }
    }

    /** 销毁定位 */
    @Override
    public void deactivate()
    {
        // Clears the listener first so onLocationChanged ignores further fixes, then stops and
        // destroys the proxy; nulling it lets activate create a fresh one.
        locationChangedListener = null;
        if (locationManager != null)
        {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
    }

    @Override
    public void onProviderDisabled(String arg0)
    {}

    @Override
    public void onProviderEnabled(String arg0)
    {}

    @Override
    public void onStatusChanged(String arg0, int arg1, Bundle arg2)
    {}

    @Override
    public void onCameraChange(CameraPosition arg0)
    {
    }

    /**
     * onCameraChangeFinish re-searches only when searching is enabled, a location fix exists, the
     * zoom moved by at least one level since the last search, and the new zoom is in [11, 15). For
     * example, from 12 a move to 12.5 is ignored, while 13.2 searches and becomes the new
     * baseline. The search uses query when it is non-empty, and otherwise repeats the category
     * search.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition)
    {
        float newZoomLevel = cameraPosition.zoom;
        if (!searchOnCameraChange)
            return;
        // The gap is measured from the last search's zoom, not the previous camera position, so
        // several small zooms can add up to a search.
        if (Math.abs(newZoomLevel - zoomLevel) < 1)
            return;
        if (lastLocation == null)
            return;
        if (newZoomLevel >= 11 && newZoomLevel < 15)
        {
            zoomLevel = cameraPosition.zoom;
            if (query != null && !query.equals(""))
            {
                searchByQuery(query);
            }
            else
            {
                searchShops(category, subCategory, district, nearRadius);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        initViews();
        // The map view is told of each step of the screen's life, from onCreate on.
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Missing extras give null strings, and near falls back to -1.
        query = intent.getStringExtra("userQuery");
        district = intent.getStringExtra("district");
        category = intent.getStringExtra("fcate");
        subCategory = intent.getStringExtra("scate");
        nearRadius = intent.getDoubleExtra("near", -1);
        // A non-empty keyword takes precedence; otherwise the category, district and radius search
        // runs, the same choice onCameraChangeFinish makes.
        if (query != null && !query.equals(""))
        {
            searchByQuery(query);
        }
        else
        {
            searchShops(category, subCategory, district, nearRadius);
        }
        initMap();

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mapView.onDestroy();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause()
    {
        // Pausing also stops location updates and drops the map's listener.
        super.onPause();
        mapView.onPause();
        deactivate();
    }

    @Override
    public boolean onMarkerClick(Marker marker)
    {
        // Stores the marker so a map click or a location fix can hide its window; the camera
        // glides to it over 200 ms at the current zoom, and MarkerCameraCallback receives the
        // marker. Returning true marks the click as handled.
        selectedMarker = marker;
        aMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(marker.getPosition(), zoomLevel), 200L,
                new MarkerCameraCallback(this, marker));
        return true;
    }

    @Override
    public void onMapClick(LatLng location)
    {
        if (selectedMarker != null)
        {
            selectedMarker.hideInfoWindow();
        }
    }

    /**
     * Both info callbacks fill their view from the marker's ShopInfo through bindInfoWindow.
     */
    @Override
    public View getInfoWindow(Marker marker)
    {
        if (!infoWindowEnabled)
        {
            return null;
        }
        else
        {
            bindInfoWindow(marker, infoWindowView);
            return infoWindowView;
        }
    }

    @Override
    public View getInfoContents(Marker marker)
    {
        if (!infoWindowEnabled)
        {
            return null;
        }
        else
        {
            bindInfoWindow(marker, infoContentView);
            return infoContentView;
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker)
    {
        // The page link comes from the ShopInfo on the marker; any exception here is printed, not
        // thrown.
        ShopInfo shop = (ShopInfo) marker.getObject();
        try
        {
            startMoreWebPage(shop.getMoreUrl());

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Replaces the markers with the shops found. A failed search keeps the old markers and shows a
     * toast.
     */
    private void showShops(BusinessResult result, List<ShopInfo> shops)
    {
        // The loading dialog is closed whether or not the search worked.
        progressDialog.dismiss();
        if (!result.isSuccess())
        {
            Toast.makeText(this, "网络问题，请重新尝试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Success removes everything drawn on the map before adding one marker per shop, so an
        // empty list leaves the map without markers.
        aMap.clear();
        for (ShopInfo shop : shops)
        {
            addShopMarker(shop);
        }
    }

    /**
     * Static accessors let code outside the class reach the private helper and methods.
     */
    public static ShopSearchHelper getShopSearchHelper(BangMapActivity thiz)
    {
        return thiz.shopRepository;
    }

    public static void openWebPage(BangMapActivity thiz, String url)
    {
        thiz.startMoreWebPage(url);
    }

    public static void showShops(BangMapActivity thiz, BusinessResult result, List<ShopInfo> shops)
    {
        thiz.showShops(result, shops);
    }
}
