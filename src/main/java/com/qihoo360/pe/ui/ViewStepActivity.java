/*
 * Shows one fixed web page in a WebView. onCreate binds the views, builds a spinner dialog and
 * loads the page, attaching ViewStepWebClient. ViewStepHandler is built with this activity and is
 * reachable through getHandler. onDestroy dismisses the dialog if it is showing and destroys the
 * WebView.
 */
package com.qihoo360.pe.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.qihoo360.pe.R;

import unnamed.ViewStepHandler;
import unnamed.ViewStepWebClient;

public class ViewStepActivity extends Activity implements View.OnClickListener {
	
	private static final String TAG = ViewStepActivity.class.getSimpleName();
	
	//top
	private ImageButton backButton;
	
	private WebView webView;
	
	/**
	 * Public. It is built in initLoadingDialog, but this class never shows it.
	 */
	public ProgressDialog loadingDialog;
	
	private Handler handler = new ViewStepHandler(this);
	
	private final String url = "http://phone.ask.example:443/apposucc/detail.html";

	@SuppressLint("SetJavaScriptEnabled")
	private void loadPage(String url) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		if (url.startsWith("intent:")) {
		} else {
			// The fixed url passed from onCreate starts with "http", so it takes this branch.
			webView.loadUrl(url);
			webView.setWebViewClient(new ViewStepWebClient(this));
		}
	}
	
	private void initViews () {
		backButton = (ImageButton) findViewById(R.id.btn_back);
		webView = (WebView) findViewById(R.id.wv);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_step);
		initViews();
		initLoadingDialog();
		loadPage(url);
		backButton.setOnClickListener(this);
	}
	
	
	private void initLoadingDialog() {
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage("页面加载中，请稍候");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (webView != null) {
			// Releases the WebView. The field is then cleared, so no later code in this class can
			// use the destroyed view.
			webView.destroy();
			webView = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}
	
	public static Handler getHandler(ViewStepActivity thiz) {
		return thiz.handler;
	}

}
