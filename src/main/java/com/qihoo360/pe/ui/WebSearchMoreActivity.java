/*
 * Shows a web page from the "moreUrl" extra with the same toolbar as the plain web screen. It adds
 * like and unlike feedback, a launch path from a notification that loads a daily push, and two
 * ways of opening a map app from location strings. onCreate sets the title in rising priority: a
 * URL substring, then the "web_title" extra, then the push head. It then applies the visibility
 * flags from the extras and builds the WebView only when the URL is non-empty. initWebView,
 * onContentReady, exitPage, setTitle and the set*Visible methods are protected hooks a subclass
 * can override. fromNotification, set in onCreate, decides whether leaving starts MainActivity.
 */
package com.qihoo360.pe.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qihoo360.pe.R;

import java.lang.reflect.Method;

import unnamed.SearchQueryTask;
import unnamed.SearchMoreHandler;
import unnamed.DownloadListenerImpl;
import unnamed.SearchChromeClient;
import unnamed.SearchMoreWebViewClient;
import unnamed.LogStatistics;
import unnamed.StringUtils;
import unnamed.UiUtils;
import unnamed.AppDataHolder;
import unnamed.RequestParams;
import unnamed.AskApi;

public class WebSearchMoreActivity extends Activity implements OnClickListener {
	private ImageButton detailBackButton;
	private ImageButton detailShareButton;
	private WebView webView;
	private static final String TAG = WebSearchMoreActivity.class.getSimpleName();
	public Context mContext;
	public ProgressDialog progressDialog;
	private Button searchBackButton;
	private Button searchForwardButton;
	private Button searchRefreshButton;
	/**
	 * Receives message 0 from loadUrlSafely before every load attempt.
	 */
	private Handler handler = new SearchMoreHandler(this);
	private String url;
	private TextView linkTitle;
	private Button likeButton;
	private Button unlikeButton;
	private TextView thanksText;
	private boolean fromNotification;
	private View rightSeparator;
	private View headerView;
	private View operatorPanel;
	
	/**
	 * Hides both vote buttons and shows the thanks text, so one vote ends voting on the screen. It
	 * then posts t=34, the vote type and the opening URL through LogStatistics.
	 */
	private void sendFeedback(boolean good) {
		thanksText.setVisibility(View.VISIBLE);
		likeButton.setVisibility(View.GONE);
		unlikeButton.setVisibility(View.GONE);
		RequestParams params = new RequestParams();
		params.putInt("t", 34);
		params.put("type", good ? "like" : "unlike");
		params.put("url", url);
		LogStatistics.postLog("http://stats.example/sns/mobile_url_solution.html", params);
	}

	public static Handler getHandler(WebSearchMoreActivity activity) {
		return activity.handler;
	}

	/**
	 * Static entry points for outside code to reach the private map helpers.
	 */
	public static void openLocation(WebSearchMoreActivity activity, String intentSrt) {
		activity.openGeoLocation(intentSrt);
	}

	private void loadUrlSafely(WebView webView, String url) {
		// Message 0 is sent even for an "intent:" URL, which is then not loaded.
		handler.sendEmptyMessage(0);
		if (!url.startsWith("intent:"))
			webView.loadUrl(url);
	}

	public static void updateNavButtons(WebSearchMoreActivity activity) {
		activity.updateNavButtons();
	}

	public static void openShopLocation(WebSearchMoreActivity activity, String geo) {
		activity.openShopMap(geo);
	}

	private void share(String url) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, url);
		startActivity(Intent.createChooser(sharingIntent, getTitle()));
	}

	private void loadDailyPush(String tid) {
		AskApi api = new AskApi();
		new SearchQueryTask(this, api, tid).execute();
	}

	/**
	 * Expects "longitude;latitude;label", for example "121.4;31.2;Park", which becomes
	 * geo:31.2,121.4?q=31.2,121.4(Park). Parts are passed as text without parsing. With fewer than
	 * three non-empty parts nothing happens, and a missing map app produces a toast.
	 */
	private void openGeoLocation(String textLocation) {
		String[] locationArray = StringUtils.splitNonEmpty(textLocation, ";");
		if (locationArray != null && locationArray.length >= 3) {
			String longitude = locationArray[0];
			String latitude = locationArray[1];
			Uri geoTest = Uri.parse("geo:" + latitude + "," + longitude + "?q="
					+ latitude + "," + longitude + "(" + locationArray[2] + ")");
			Intent intent = new Intent(Intent.ACTION_VIEW, geoTest);
			try {
				startActivity(intent);
			} catch (Exception e) {
				UiUtils.showToast(this, "使用该功能请先安装手机地图");
			}
		}
	}

	/**
	 * The first "&" part must carry a "q=" prefix. Otherwise it is replaced by an empty string,
	 * and fewer than two coordinates end the method silently.
	 */
	private void openShopMap(String geoMessage) {
		String[] geoParams = StringUtils.splitNonEmpty(geoMessage, "&");
		if (geoParams != null) {
			String locationSrc = geoParams[0];
			if (locationSrc.startsWith("q=")) {
				locationSrc = locationSrc.substring(2);
			} else {
				locationSrc = "";
			}
			String[] latLon = StringUtils.splitNonEmpty(locationSrc, ",");
			if (latLon == null || latLon.length < 2) {
				return;
			}
			// Expects "q=lat,lon&name=...&shopAddr=...". geoParams[2] is read first when present.
			// For "q=31.2,121.4&name=Cafe&shopAddr=Road 1" the result
			// is geo:31.2,121.4?q=31.2,121.4(Road 1), since shopAddr is preferred over name.
			double latitude;
			double longitude;
			try {
				// Parsing normalises the numbers, since the URI uses Double.toString: "31.20"
				// becomes 31.2. Non-numeric input returns without any action.
				latitude = Double.valueOf(latLon[0]);
				longitude = Double.valueOf(latLon[1]);
			} catch (NumberFormatException e) {
				return;
			}
			String shopName = "";
			if (geoParams.length > 2 && geoParams[2].contains("shopAddr=")) {
				// The value is taken by cutting off 9 or 5 leading characters, the lengths of
				// "shopAddr=" and "name=".
				shopName = geoParams[2].substring(9);
			} else if (geoParams.length > 1 && geoParams[1].contains("name=")) {
				shopName = geoParams[1].substring(5);
			}
			Uri geoTest = Uri.parse("geo:" + latitude + "," + longitude + "?q="
					+ latitude + "," + longitude
					+ "(" + shopName + ")");
			Intent intent = new Intent(Intent.ACTION_VIEW, geoTest);
			try {
				startActivity(intent);
			} catch (Exception e) {
				UiUtils.showToast(this, "使用该功能请先安装手机地图");
			}
		}
	}

	// Removes the searchBoxJavaBridge_ interface that older WebViews expose by default.
	@TargetApi(11)
	private void removeJsBridge() {	
		try {
			if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 17) {
				Method method = webView.getClass().getMethod(
						"removeJavascriptInterface", String.class);
				method.invoke(webView, "searchBoxJavaBridge_");
			}
		} catch (Exception e) {

		}
	}

	private void updateNavButtons() {
		if (webView.canGoBack()) {
			searchBackButton.setBackgroundResource(R.drawable.btn_web_back);
		} else {
			searchBackButton
					.setBackgroundResource(R.drawable.btn_web_back_invalid);
		}
		if (webView.canGoForward()) {
			searchForwardButton
					.setBackgroundResource(R.drawable.btn_web_prev);
		} else {
			searchForwardButton
					.setBackgroundResource(R.drawable.btn_web_prev_invalid);
		}
	}

	/**
	 * The share button and its separator are always toggled together so that no stray divider
	 * remains.
	 */
	protected void setShareVisible(boolean isShow) {
		detailShareButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
		rightSeparator.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	protected void setHeaderVisible(boolean isShow) {
		headerView.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	protected void setOperatorPanelVisible(boolean isShow) {
		operatorPanel.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	public void findViews() {
		detailBackButton = (ImageButton) findViewById(R.id.btn_detail_back);
		detailShareButton = (ImageButton) findViewById(R.id.btn_detail_share);
		rightSeparator = findViewById(R.id.right_seperator);
		webView = (WebView) findViewById(R.id.wv_web_search_more);
		searchBackButton = (Button) findViewById(R.id.btn_web_search_more_back);
		searchForwardButton = (Button) findViewById(R.id.btn_web_search_more_forward);
		searchRefreshButton = (Button) findViewById(R.id.btn_web_search_more_refresh);
		linkTitle = (TextView) findViewById(R.id.tv_link_title);
		likeButton = (Button) findViewById(R.id.btn_like);
		unlikeButton = (Button) findViewById(R.id.btn_unlike);
		thanksText = (TextView) findViewById(R.id.tv_thanks);
		headerView = findViewById(R.id.header);
		operatorPanel = findViewById(R.id.operator_panel);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	protected void initWebView(String url) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setLoadsImagesAutomatically(true);

		removeJsBridge();

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setDownloadListener(new DownloadListenerImpl(this));
		webView.setWebViewClient(new SearchMoreWebViewClient(this));
		webView.setWebChromeClient(new SearchChromeClient(this));
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("网页载入中，请稍候！");
		loadUrlSafely(webView, url);
	}

	public WebView getWebView() {
		return webView;
	}

	/**
	 * An empty hook called near the end of onCreate. It runs after the WebView is set up (or
	 * skipped), but before url is stored and before the click listeners are attached.
	 */
	protected void onContentReady() {

	}

	/**
	 * When opened from a notification, leaving starts MainActivity so the user lands on the main
	 * screen rather than outside the app.
	 */
	protected void exitPage() {
		finish();
		if (fromNotification) {
			startActivity(new Intent(this, MainActivity.class));
		}
	}

	/**
	 * In the usual key handling this is reached only when onKeyDown hands the back key to the
	 * superclass, that is, when the WebView has no history left.
	 */
	public void onBackPressed() {
		exitPage();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_detail_back:
			// progressDialog stays null when the URL was empty and initWebView never ran.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			exitPage();
			break;
		case R.id.btn_detail_share:
			share(url + ".来自手机专家提供的方案.下载地址：http://download.example/app");
			break;
		case R.id.btn_web_search_more_back:
			if (webView.canGoBack())
				webView.goBack();
			break;
		case R.id.btn_web_search_more_forward:
			if (webView.canGoForward())
				webView.goForward();
			break;
		case R.id.btn_web_search_more_refresh:
			webView.reload();
			break;
		case R.id.btn_like:
			sendFeedback(true);
			break;
		case R.id.btn_unlike:
			sendFeedback(false);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_search_more_view);
		mContext = AppDataHolder.appData.getContext();
		findViews();
		Intent from = getIntent();
		String moreWebUrl = from.getStringExtra("moreUrl");
		// Only when openFrom is "from_notification" and all three of these are non-null does the
		// push path run.
		String openFrom = from.getStringExtra("start_ask_activity_from");
		String dailyPushId = from.getStringExtra("dailyPushId");
		String dailyPushHead = from.getStringExtra("dailyPushHead");
		boolean showLike = from.getBooleanExtra("showLike", false);
		boolean showShare = from.getBooleanExtra("show_web_share", true);
		// Same first-match rule as the plain web screen, with more patterns and onebox_result as
		// the fallback. An empty or null URL leaves the layout title.
		if (!TextUtils.isEmpty(moreWebUrl)) {
			if (moreWebUrl.contains("shopid")) {
				linkTitle.setText(R.string.shop_info);
			} else if (moreWebUrl.contains("wenda")) {
				linkTitle.setText(R.string.wenda_result);
			} else if (moreWebUrl.contains("leidian")) {
				linkTitle.setText(R.string.search_result);
			} else if (moreWebUrl
					.contains("http://static.example/mobile_html/htmls/pc/")) {
				linkTitle.setText(R.string.tool_computerbook);
			} else if (moreWebUrl
					.contains("http://forum.example:443/forum/forum.html?q=")) {
				linkTitle.setText(R.string.tool_mybbs);
			} else if (moreWebUrl
					.contains("http://static.example/mobile_html/how_to_bind.html")) {
				linkTitle.setText(R.string.how_to_bind);
			} else if (moreWebUrl.contains("bang")) {
				linkTitle.setText(R.string.app_name);
			} else {
				linkTitle.setText(R.string.onebox_result);
			}
		}
		// A "web_title" extra overrides any URL-based title.
		String title = from.getStringExtra("web_title");
		if (title != null) {
			linkTitle.setText(title);
		}
		// The push head overrides every other title. The daily push is loaded in addition to any
		// moreUrl page.
		if (openFrom != null && dailyPushId != null && dailyPushHead != null
				&& openFrom.equals("from_notification")) {
			fromNotification = true;
			loadDailyPush(dailyPushId);
			linkTitle.setText(dailyPushHead);
		}
		if (!showShare) {
			setShareVisible(false);
		}
		// The vote buttons are only ever made visible here, and only when showLike is true.
		if (showLike) {
			likeButton.setVisibility(View.VISIBLE);
			unlikeButton.setVisibility(View.VISIBLE);
		}
		// With no URL, the WebView is never configured and progressDialog stays null, which is why
		// onClick and onDestroy check for null.
		if (!TextUtils.isEmpty(moreWebUrl)) {
			initWebView(moreWebUrl);
		}
		onContentReady();
		// May be null or empty. Sharing and the feedback log use this value as it stands.
		url = moreWebUrl;
		detailBackButton.setOnClickListener(this);
		detailShareButton.setOnClickListener(this);
		searchBackButton.setOnClickListener(this);
		searchForwardButton.setOnClickListener(this);
		searchRefreshButton.setOnClickListener(this);
		likeButton.setOnClickListener(this);
		unlikeButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Dismissed before the window goes away. Loading is stopped before destroy, and both
		// happen before super.onDestroy.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		if (webView != null) {
			// Called directly here, pausing the WebView before the activity's own pause; onResume
			// reverses the order.
			webView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (webView != null) {
			webView.onResume();
		}
		super.onResume();
	}
	/**
	 * Takes a String, so calls with a String argument come here and change the bar text. Calls
	 * with a CharSequence still reach Activity's setTitle.
	 */
	protected void setTitle(String title) {
		linkTitle.setText(title);
	}
}
