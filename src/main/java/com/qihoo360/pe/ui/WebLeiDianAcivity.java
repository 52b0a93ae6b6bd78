/*
 * Shows the web page passed in the "moreUrl" extra in a WebView, under a title bar with back and
 * share buttons and above a back, forward and refresh toolbar. onCreate finds the views and picks
 * a title from substrings of the URL. It then configures the WebView, attaches the download
 * listener, the page client and the chrome client, and loads the page. The static accessors expose
 * the handler, the WebView and updateNavButtons to code outside the class. wasPaused links onPause
 * to onResume, so the WebView is resumed only after a pause call that succeeded.
 */
package com.qihoo360.pe.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qihoo360.pe.R;

import java.lang.reflect.Method;

import unnamed.WebPageHandler;
import unnamed.WebPageTimeoutTask;
import unnamed.DownloadListenerImpl;
import unnamed.WebPageChromeClient;
import unnamed.LeiDianWebViewClient;
import unnamed.SuggestionIo;
import unnamed.AppDataHolder;
import unnamed.UrlConfig;

public class WebLeiDianAcivity extends Activity implements OnClickListener {
	private ImageButton detailBackButton;
	private ImageButton detailShareButton;
	private WebView webView;
	private static final String TAG = WebLeiDianAcivity.class.getSimpleName();
	public Context mContext;
	public ProgressDialog progressDialog;
	private Button searchBackButton;
	private Button searchForwardButton;
	private Button searchRefreshButton;
	private boolean wasPaused = false;
	/**
	 * Built during field initialisation with this activity, so the handler exists before onCreate
	 * runs.
	 */
	private Handler handler = new WebPageHandler(this);
	private String url;
	private TextView linkTitle;
	
	public static Handler getHandler(WebLeiDianAcivity activity) {
		return activity.handler;
	}

	/**
	 * Replaces the WebView the activity works on and returns it. Every later call in this class,
	 * such as navigation, key handling and onDestroy, uses whichever WebView was set last.
	 */
	public static WebView setWebView(WebLeiDianAcivity activity, WebView webView) {
		return activity.webView = webView;
	}

	/**
	 * URLs beginning with "intent:" are not loaded and nothing else is done with them. Every other
	 * URL goes straight to loadUrl.
	 */
	private void loadUrlSafely(WebView webView, String url) {
		if (!url.startsWith("intent:"))
			webView.loadUrl(url);
	}

	public static void updateNavButtons(WebLeiDianAcivity activity) {
		activity.updateNavButtons();
	}

	public static WebView getWebView(WebLeiDianAcivity activity) {
		return activity.webView;
	}

	/**
	 * Sends the text as a plain-text ACTION_SEND with a fixed subject, through a chooser titled
	 * with the activity title. Any exception while starting it is swallowed, so a failed share
	 * shows nothing.
	 */
	private void share(String url) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, url);
		try {
			
			startActivity(Intent.createChooser(sharingIntent, getTitle()));
		} catch (Exception e) {
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(String url) {
		// JavaScript and plugins are on, file access is off, and text defaults to UTF-8.
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(PluginState.ON);
		webSettings.setAllowFileAccess(false);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setLoadsImagesAutomatically(true);

		// Runs before the clients are attached and before the first load, so the first page never
		// sees the removed interface.
		removeJsBridge();

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setDownloadListener(new DownloadListenerImpl(this));

		// Each load bypasses the cache and goes to the network.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new LeiDianWebViewClient(this));
		webView.setWebChromeClient(new WebPageChromeClient(this));

		// The dialog is created only here and is not shown in this class. The back button and
		// onDestroy dismiss it, so initWebView must have run before either of them.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("网页载入中，请稍候！");
		loadUrlSafely(webView, url);
	}

	// Removes the searchBoxJavaBridge_ interface that older WebViews expose by default.
	@TargetApi(11)
	private void removeJsBridge() {
		try {
			// Limited to API 11 to 16 and called by reflection. Any exception is swallowed, so the
			// page still loads if removal fails.
			if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 17) {
				Method method = webView.getClass().getMethod("removeJavascriptInterface", String.class);
				method.invoke(webView, "searchBoxJavaBridge_");
			}
		} catch (Exception e) {

		}
	}

	private void enableHardwareAcceleration() {
		// The window flag is set only when SuggestionIo reports 14 or above.
		if (SuggestionIo.getSdkVersion() >= 14) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
	}
	/**
	 * Order matters here: findViews must run before the title is set and before initWebView,
	 * because both use the fields it fills.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_search_more_view);
		mContext = AppDataHolder.appData.getContext();
		enableHardwareAcceleration();
		findViews();
		Intent from = getIntent();
		String moreWebUrl = from.getStringExtra("moreUrl");
		// The first matching substring wins, so a URL with both "shopid" and "wenda" gets
		// shop_info. If nothing matches, the title keeps its layout text.
		if(moreWebUrl.contains("shopid")){
			linkTitle.setText(R.string.shop_info);
		}
		else if(moreWebUrl.contains("wenda")){
			linkTitle.setText(R.string.wenda_result);
		}
		else if(moreWebUrl.contains("leidian")){
			linkTitle.setText(R.string.search_result);
		}
		else if(moreWebUrl.contains("http://static.example/mobile_html/htmls/pc/")){
			linkTitle.setText(R.string.tool_computerbook);
		}
		else if(moreWebUrl.contains("http://forum.example:443/forum/forum.html?q=")){
			linkTitle.setText(R.string.tool_mybbs);
		}
		initWebView(moreWebUrl);
		// Stored after loading and never updated, so sharing sends the URL the activity was opened
		// with, not the current page.
		url = moreWebUrl;
		detailBackButton.setOnClickListener(this);
		detailShareButton.setOnClickListener(this);
		searchBackButton.setOnClickListener(this);
	    searchForwardButton.setOnClickListener(this);
	    searchRefreshButton.setOnClickListener(this);
	}	
	protected void onDestroy() {
		super.onDestroy();
		progressDialog.dismiss();
		if (webView != null) {
			webView.getSettings().setBuiltInZoomControls(true);
			webView.setVisibility(View.GONE);
			// The WebView is hidden here and handed to WebPageTimeoutTask after a 200 ms delay,
			// on the main thread, as WebView methods must be called there.
			new Handler().postDelayed(new WebPageTimeoutTask(this), 200);
		}
		// Cleared so that a stale pause flag is not carried past destruction.
		wasPaused = false;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps back through the WebView history. Only when there is no history does
		// the key reach the superclass and leave the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onPause() {
		super.onPause();
		try {
			if (webView != null) {
				Method method = webView.getClass().getMethod("onPause");
				method.invoke(webView, (Object[]) null);
				// Set only after the reflective onPause call returns. If lookup or invocation
				// throws, the flag stays false and onResume skips the WebView.
				wasPaused = true;
			}
		} catch (Exception e) {
		}
	}

	protected void onResume() {
		super.onResume();
		try {
			if (wasPaused) {
				if (webView != null) {
					Method method = webView.getClass().getMethod("onResume");
					method.invoke(webView, (Object[]) null);
				}
				// Cleared even when webView is null, so one pause yields at most one resume.
				wasPaused = false;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Swaps drawables instead of disabling the buttons, so they stay clickable. onClick therefore
	 * checks canGoBack and canGoForward itself.
	 */
	private void updateNavButtons() {
		if (webView.canGoBack()) {
			searchBackButton.setBackgroundResource(R.drawable.btn_web_back);
		} else {
			searchBackButton.setBackgroundResource(R.drawable.btn_web_back_invalid);
		}
		if (webView.canGoForward()) {
			searchForwardButton.setBackgroundResource(R.drawable.btn_web_prev);
		} else {
			searchForwardButton.setBackgroundResource(R.drawable.btn_web_prev_invalid);
		}
	}
	public void findViews() {
		detailBackButton = (ImageButton) findViewById(R.id.btn_detail_back);
		detailShareButton = (ImageButton) findViewById(R.id.btn_detail_share);
		webView = (WebView)findViewById(R.id.wv_web_search_more);
		searchBackButton = (Button) findViewById(R.id.btn_web_search_more_back);
		searchForwardButton = (Button) findViewById(R.id.btn_web_search_more_forward);
		searchRefreshButton = (Button) findViewById(R.id.btn_web_search_more_refresh);
	    linkTitle = (TextView) findViewById(R.id.tv_link_title);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_detail_back:
			// Dismissed before finish so the dialog does not outlive the window.
			progressDialog.dismiss();
			finish();
			break;
		case R.id.btn_detail_share:
			// The shared text is the opening URL followed by a fixed suffix and
			// UrlConfig.appDetailUrl.
			share(url + ".来自手机专家提供的方案.下载地址：" + UrlConfig.appDetailUrl);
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
		}
	}
}
