/*
 * Shows the appointment-success web page and lets its script cancel the appointment through the
 * orderApp bridge. Each cancel runs as an OrderSuccessCancelTask started by StatusTaskStarter on
 * the main thread. OrderWebViewClient and OrderMessageHandler share this activity's progress
 * dialog, handler and OrderApi, which the static accessors expose.
 */
package com.qihoo360.pe.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.qihoo360.pe.R;

import unnamed.OrderSuccessCancelTask;
import unnamed.OrderApi;
import unnamed.OrderMessageHandler;
import unnamed.OrderWebViewClient;
import unnamed.StatusTaskStarter;

/**
 * Page of a successful appointment. The page may cancel the appointment through
 * orderApp.cancelOrder(orderId); a cancelled appointment closes the screen.
 */
public class OrderSuccessActivity extends Activity implements View.OnClickListener {

	/**
	 * Shown and dismissed by OrderMessageHandler as the page loads.
	 */
	public ProgressDialog progressDialog;

	/**
	 * Handler that the page-load callbacks post to; it updates progressDialog.
	 */
	private Handler handler = new OrderMessageHandler(this);

	private OrderApi orderDataLoader = new OrderApi();

	private StatusTaskStarter taskStarter = new StatusTaskStarter();

	/**
	 * Fixed HTTPS page that onCreate loads.
	 */
	private final String url = "https://service.example:443/apposucc/index.html";

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_step);
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("页面加载中，请稍候");
		WebView webView = (WebView) findViewById(R.id.wv);
		webView.getSettings().setJavaScriptEnabled(true);
		// The page reaches cancelOrder through the name orderApp, so renaming it breaks the page's
		// script.
		webView.addJavascriptInterface(this, "orderApp");
		webView.setWebViewClient(new OrderWebViewClient(this));
		webView.loadUrl(url);
		findViewById(R.id.btn_back).setOnClickListener(this);
	}

	@JavascriptInterface
	public void cancelOrder(final String orderId) {
		// Script calls come on the WebView's thread; the task starts from the main thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				taskStarter.executeTask(new OrderSuccessCancelTask(OrderSuccessActivity.this, orderId));
			}
		});
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a dialog still showing from outliving the activity's window.
		progressDialog.dismiss();
	}

	public static Handler getHandler(OrderSuccessActivity thiz) {
		return thiz.handler;
	}

	public static OrderApi getOrderDataLoader(OrderSuccessActivity thiz) {
		return thiz.orderDataLoader;
	}
}
