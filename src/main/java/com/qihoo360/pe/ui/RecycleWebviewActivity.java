/*
 * Web page screen built on WebSearchMoreActivity that shows the header, hides the share and
 * operator panels, and gives page scripts access to a RecycleWebviewBridge.
 */
package com.qihoo360.pe.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;

import unnamed.RecycleWebviewBridge;

public class RecycleWebviewActivity extends WebSearchMoreActivity {

	private static final String TAG = RecycleWebviewActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setHeaderVisible(true);
		setShareVisible(false);
		setOperatorPanelVisible(false);
		setTitle("二手机回收");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onContentReady() {
		getWebView().getSettings().setJavaScriptEnabled(true); 
		// Page scripts reach the bridge as the global object "recycleApp". JavaScript is switched
		// on first, because the bridge is only callable from script when JavaScript is enabled.
		getWebView().addJavascriptInterface(new RecycleWebviewBridge(this, null), "recycleApp");
		super.onContentReady();
	}
	
}
