/*
 * Shows the products from the main activity's shared list as markers on a 2D map, finds the user
 * once to place an animated marker there, and shows a product card when a marker is tapped.
 * Tapping a marker moves the camera, and MarkerAnimationCallback then opens the info window.
 * Filling that window stores the product's navigation URI and shop URL in fields that the card's
 * two button listeners read. Location updates start when the map activates this location source
 * and stop after the first fix or on destroy. Map lifecycle calls are forwarded to the MapView.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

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
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.qihoo360.pe.entity.Product;
import com.qihoo360.pe.ui.BangMainActivity;
import com.qihoo360.pe.ui.PayableWebviewActivity;

import java.util.ArrayList;
import java.util.List;

public class ProductMapFragment extends
		BaseFragment implements AMapLocationListener, InfoWindowAdapter,
		OnCameraChangeListener, OnInfoWindowClickListener, OnMapClickListener,
		OnMarkerClickListener, LocationSource {
	private static final String TAG = ProductMapFragment.class.getSimpleName();
	private AMap aMap;
	private MapView mapView;
	private OnLocationChangedListener locationListener;
	private LocationManagerProxy locationManager;
	private View infoContentView, infoWindowView;;
	private Marker selectedMarker, loadingMarker;
	private Boolean infoWindowEnabled = true;
	/**
	 * Zoom used when centring on a tapped marker; onCameraChangeFinish may replace it with the
	 * user's own zoom.
	 */
	private float zoomLevel = 12;
	/**
	 * Null until the first fix arrives, and until then the user's zoom changes are not remembered.
	 */
	private AMapLocation lastLocation = null;
	private boolean autoZoom = true;
	/**
	 * addProductMarkers points this at the main activity's shared list; it does not keep a
	 * separate list.
	 */
	private List<Product> products = new ArrayList<Product>();
	private ProgressDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_map, container,
				false);

		// Uses mContext, which BaseFragment sets in onCreate before this method runs.
		initProgressDialog();

		// 获取地图控件引用
		initMapView(rootView, savedInstanceState);
		return rootView;
	}

	private void initMapView(View rootView, Bundle savedInstanceState) {
		mapView = (MapView) rootView.findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);

		// setupMap runs only when aMap was not yet obtained and the view returned a map.
		if (aMap == null) {
			aMap = mapView.getMap();
			if (aMap != null) {
				setupMap();
			}
		}

		// These two views are reused for every marker: the loading layout serves as the whole
		// window and the custom layout as its contents. fillInfoView refills them for each marker.
		infoWindowView = getActivity().getLayoutInflater().inflate(
				R.layout.loading, null);
		infoContentView = getActivity().getLayoutInflater().inflate(
				R.layout.custom_info_contents, null);
	}

	/**
	 * Adds a six-frame animated marker that onLocationChanged later moves to the user's position.
	 * It then styles the my-location layer, registers this fragment for all map events and adds
	 * one marker per product.
	 */
	private void setupMap() {
		ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.loading5));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.loading0));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.loading1));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.loading2));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.loading3));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.loading4));

		loadingMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
				.icons(giflist).period(50));

		// 自定义系统定位小蓝点
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
		myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
		myLocationStyle.strokeWidth(5.0f);// 设置圆形的边框粗细
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setCompassEnabled(true);
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setInfoWindowAdapter(this);
		aMap.setOnMapClickListener(this);
		aMap.setOnCameraChangeListener(this);

		addProductMarkers();
	}

	private void addProductMarkers() {
		this.products = BangMainActivity.products;
		if (this.products != null) {
			for (Product p : this.products) {
				addProductMarker(p);
			}
		}
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		return super.onCreateAnimation(transit, enter, nextAnim);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * aMap.clear removes every marker, including the loading one, so setupMap rebuilds them all
	 * and picks up any change in the shared product list. This runs on both hide and show.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		aMap.clear();
		setupMap();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops and releases the location manager before the MapView is destroyed.
		deactivate();
		if (mapView != null)
			mapView.onDestroy();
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

	/**
	 * Acts only while the map has an active listener. After passing on the fix, it moves the
	 * loading marker there, turns the location icon to the camera bearing and calls deactivate, so
	 * no further fixes are handled.
	 */
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		if (locationListener != null) {
			locationListener.onLocationChanged(aLocation);// 显示系统小蓝点
			lastLocation = aLocation;
			loadingMarker.setPosition(new LatLng(aLocation.getLatitude(),
					aLocation.getLongitude()));

			float rotateAngle = aMap.getCameraPosition().bearing;
			aMap.setMyLocationRotateAngle(rotateAngle);
			// Stopping after one fix means the position is not tracked. A later activate call
			// creates a new manager, because deactivate sets it to null.
			deactivate();
			if (selectedMarker != null) {
				selectedMarker.hideInfoWindow();
			}
		}
	}

	/**
	 * Called by the map because this fragment is its location source. A manager is created only if
	 * none exists, so repeated calls keep a single update request.
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		this.locationListener = listener;
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(getActivity());
			// 定位 provider，最短间隔 5000 毫秒，距离间隔 10 米
			locationManager.requestLocationUpdates(
					"lbs", 5000, 10, this);
		}
	}

	/**
	 * With no manager it only clears the listener, so repeated calls do nothing more.
	 */
	@Override
	public void deactivate() {
		this.locationListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
	}

	@Override
	public void onCameraChange(CameraPosition position) {

	}

	/**
	 * Remembers the user's zoom only when auto zoom is on, a location is known, the zoom moved by
	 * at least one level and the new zoom is in [11, 15). Example with a stored zoom of 12: a new
	 * zoom of 13.5 is stored; 12.6 differs by only 0.6, so 12 is kept; 16 is out of range, so 12
	 * is kept.
	 */
	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		float curZoom = position.zoom;
		if (autoZoom && Math.abs(curZoom - zoomLevel) >= 1.0
				&& lastLocation != null) {
			if (curZoom >= 11 && curZoom < 15) {
				this.zoomLevel = position.zoom;
			}
		}
	}

	/**
	 * Tapping empty map closes the last opened info window.
	 */
	@Override
	public void onMapClick(LatLng arg0) {
		if (selectedMarker != null) {
			selectedMarker.hideInfoWindow();
		}
	}

	/**
	 * Returns null when info windows are disabled or the marker carries no product, as the
	 * location marker does. Otherwise the shared view is filled for this marker.
	 */
	@Override
	public View getInfoContents(Marker marker) {
		View view = null;
		if (!infoWindowEnabled || marker.getObject() == null) {
			return view;
		}
		fillInfoView(marker, infoContentView);
		return infoContentView;
	}

	/**
	 * Same rule as getInfoContents, but fills and returns the loading-layout view.
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		View view = null;
		if (!infoWindowEnabled || marker.getObject() == null) {
			return view;
		}
		fillInfoView(marker, infoWindowView);
		return infoWindowView;
	}

	/**
	 * Only product markers show a window, so the marker object is a Product. A null or empty URL
	 * ends in the toast from openWebPage, and any exception is printed and swallowed.
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {
		Product product = (Product) marker.getObject();
		try {
			openWebPage(product.getUrl());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Remembers the marker so it can be hidden later, animates to it at zoomLevel over 200 ms and
	 * returns true to mark the click as handled. The callback then opens the marker's window.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		selectedMarker = marker;
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
				marker.getPosition(), this.zoomLevel), 200,
				new MarkerAnimationCallback(this, marker));
		return true;
	}

	/**
	 * Coordinates are parsed from strings. If parsing fails or a value is null, the exception is
	 * caught and that product gets no marker. The product is attached as the marker object so info
	 * windows and clicks can read it.
	 */
	private void addProductMarker(Product product) {
		try {
			aMap.addMarker(
					new MarkerOptions()
							.position(
									new LatLng(Double.valueOf(product
											.getMapLat()), Double
											.valueOf(product.getMapLon())))
							.title(product.getShopName())
							.snippet(product.getShopAddr())
							.icon(BitmapDescriptorFactory
									.defaultMarker(210.0F))).setObject(product);
		} catch (Exception e) {
		}
	}

	/**
	 * Opens the URL in the in-app payable web view; a null or empty URL shows an error toast
	 * instead.
	 */
	final void openWebPage(String uri) {
		if (uri != null && !"".equals(uri)) {
			Intent intent = new Intent();
			intent.putExtra("moreUrl", uri);
			intent.setClass(mContext, PayableWebviewActivity.class);
			mContext.startActivity(intent);
		} else {
			UiUtils.showToast(mContext, "参数错误，不可访问！");
		}
	}

	/**
	 * Does nothing for an empty URI. If no installed app can view the geo URI, starting it throws,
	 * and a toast asks the user to install a map app.
	 */
	final void openMapApp(String uri) {
		if (!StringUtils.isStringEmpty(uri)) {
			Uri mapUri = Uri.parse(uri);
			Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapUri);
			try {
				startActivity(mapIntent);
			} catch (Exception e) {
				UiUtils.showToast(getActivity(), "使用该功能请先安装手机地图");
			}
		}
	}

	/**
	 * fillInfoView sets these for the last marker shown, and NavigateClickListener and
	 * ShopUrlClickListener read them. The buttons therefore act on whichever product was filled
	 * most recently.
	 */
	String navigateUri, shopUrl;

	private void fillInfoView(Marker marker, View view) {
		Product product = (Product) marker.getObject();
		// Example: lat "31.2", lon "121.5" and address "Main St 1" give
		// "geo:31.2,121.5?q=31.2,121.5(Main St 1)".
		this.navigateUri = "geo:" + product.getMapLat() + ","
				+ product.getMapLon() + "?q=" + product.getMapLat() + ","
				+ product.getMapLon() + "(" + product.getShopAddr() + ")";
		this.shopUrl = product.getUrl();

		TextView name = (TextView) view
				.findViewById(R.id.custom_info_shopname_view);
		TextView address = (TextView) view
				.findViewById(R.id.custom_info_address_view);
		TextView price = (TextView) view
				.findViewById(R.id.custom_info_price_view);
		RatingBar rating = (RatingBar) view.findViewById(R.id.custom_info_score_bar);
		Button navigate = (Button) view
				.findViewById(R.id.custom_info_navigate_btn);
		Button shopUrl = (Button) view
				.findViewById(R.id.custom_info_shopurl_btn);

		name.setText(product.getpName());
		address.setText(product.getShopAddr());
		// The price is inserted into the product_detail_price string and rendered as HTML.
		price.setText(Html.fromHtml(String.format(mContext.getResources()
				.getString(R.string.product_detail_price), product.getPrice())));
		// A score that does not parse becomes a rating of 0.
		rating.setRating((float) StringUtils.parseDoubleOrZero(product
				.getScores()));

		// New listeners are set each time the view is filled. They read the fields above at click
		// time, not values captured now.
		navigate.setOnClickListener(new NavigateClickListener(this));
		shopUrl.setOnClickListener(new ShopUrlClickListener(this));
	}

	/**
	 * Created here but never shown by this fragment.
	 */
	private void initProgressDialog() {
		this.progressDialog = new ProgressDialog(mContext);
		this.progressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setMessage("载入商铺中 ...");
	}

}
